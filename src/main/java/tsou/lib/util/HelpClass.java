/*
 * Static helpers for UI code: lenient int parsing, null-aware string checks, hiding the soft
 * keyboard, formatting durations and clock time, and an approximate distance in km. showPrice and
 * showDistance set list-row text, and showDistance measures against device coordinates held in
 * StaticConstant. stringForTime and getTime reuse static buffers, which each of them clears at the
 * start of a call.
 */
package tsou.lib.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

import tsou.lib.config.StaticConstant;

public class HelpClass {
	
	private static final double PI = Math.PI;
	/**
	 * Radius in metres used by distance; dividing the result by 1000 gives km.
	 */
	private static final double R = 6371229;
	private static StringBuffer strBuffer = new StringBuffer();
	/**
	 * mFormatter appends into this builder, so stringForTime must clear it before each format.
	 */
	private static StringBuilder mFormatBuilder = new StringBuilder();
	private static java.util.Formatter mFormatter = new java.util.Formatter(mFormatBuilder, java.util.Locale.getDefault());

	/**
	 * Returns 0 for null (the NullPointerException is caught) and for non-integer text: "12" gives
	 * 12, while "1.5" gives 0.
	 */
	public static int toInt(Object tag) {
		int i = 0;
		try {
			i = Integer.parseInt(tag.toString());
		} catch (Exception e) {
		}
		return i;
	}

	public static boolean isEmpty(CharSequence str) {
        if (str == null || str.equals(""))
            return true;
        else
            return false;
    }
	
	public static  boolean isEqual(String string1, String string2){
		// The reference check makes two nulls equal; null compared with a non-null string gives
		// false.
		if(string1 == string2 || (string1 != null && string1.equals(string2))){
			return true;
		}
		return false;
	}
	
	/**
     * 隐藏Android输入键盘
     * @param context
     * @param view
     */
    public static void hideTheKeyboard(Context context,View view){
        //隐藏键盘
        InputMethodManager mInputMethodManger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);  
        mInputMethodManger.hideSoftInputFromWindow(view.getWindowToken(), 0);  
    }
    
    /**
     * Takes milliseconds. For example, 3,725,000 ms gives 3725 s, which is 1 h 2 min 5 s and
     * formats as "1:02:05", while 65,000 ms gives "01:05".
     */
    public static String stringForTime(int timeMs) {  
        int totalSeconds = timeMs / 1000;  
  
        int seconds = totalSeconds % 60;  
        int minutes = (totalSeconds / 60) % 60;  
        int hours = totalSeconds / 3600;  
  
        mFormatBuilder.setLength(0);  
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : mFormatter.format("%02d:%02d", minutes, seconds).toString();  
    } 
    
    /**
     * Takes seconds, not milliseconds. For example, 3725 gives "01:02:05" and 65 gives "01:05";
     * the hour is zero-padded here, unlike in stringForTime.
     */
    public static String getFormattedTime(long time) {  
        int hour = (int) time / 3600;
        int minute = (int)(time % 3600 / 60);
        int second = (int) time % 60;
  
        if (hour == 0) {  
            return String.format("%02d:%02d", minute, second);  
        } else {  
            return String.format("%02d:%02d:%02d", hour, minute, second);  
        }  
    }
    
    /**
     * Builds HHmmss without separators and with an unpadded hour. For example, 9:05:07 gives
     * "90507" and 14:30:09 gives "143009".
     */
    public static String getTime() {
    	strBuffer.setLength(0); 
    	Calendar c = Calendar.getInstance();
    	int hour = c.get(Calendar.HOUR_OF_DAY);
    	int minute = c.get(Calendar.MINUTE);
    	int second = c.get(Calendar.SECOND);
    	strBuffer.append(hour);
    	if(minute < 10){
    		strBuffer.append(0).append(minute);
    	} else {
    		strBuffer.append(minute);
    	}
    	if(second < 10){
    		strBuffer.append(0);
    	}
    	strBuffer.append(second);
		return strBuffer.toString();
	}
    
    /**
     * Flat-earth approximation: x is the east-west metres, scaled by the cosine of the mean
     * latitude, and y is the north-south metres. For example, 1° of longitude at the equator gives
     * about 111,199 m, which becomes 111.2 km. Formatting with US symbols keeps "." as the decimal
     * separator, so Double.valueOf can parse the two-decimal text back.
     */
    public static double distance(double lat1, double longt1, double lat2, double longt2) throws Exception { 
		double x = (longt2 - longt1) * PI * R * Math.cos(((lat1 + lat2) / 2) * PI / 180) / 180;
		double y = (lat2 - lat1) * PI * R / 180;
		double distance = Math.hypot(x, y) / 1000;   
		return Double.valueOf(new DecimalFormat( "0.00", DecimalFormatSymbols.getInstance(Locale.US) ).format(distance));  
	}  

    /**
     * A list row's price: "0.0" means no quote, and a null price hides the view, which a
     * recycled row may have shown.
     */
    public static void showPrice(TextView view, String price) {
        if (price != null) {
            view.setVisibility(View.VISIBLE);
            if ("0.0".equals(price)) {
                view.setText("暂无报价");
            } else {
                // Only the exact text "0.0" counts as no quote; "0" or "0.00" are shown with the
                // currency sign.
                view.setText("￥" + price);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * A list row's distance from the device in km; missing or unparsable coordinates clear the
     * text, which a recycled row may have set.
     */
    public static void showDistance(TextView view, String maplat, String maplng) {
        // Stays -1 when either coordinate is null or unparsable, and that value selects the empty
        // text below.
        double c = -1;
        try {
            c = distance(Double.valueOf(maplat), Double.valueOf(maplng), StaticConstant.latitude,
                    StaticConstant.longitude);
        } catch (Exception e) {
        }
        if (c >= 0) {
            // Double.toString is used here, so 111.2 shows as "111.2km", not with two decimals.
            view.setText(c + "km");
        } else {
            view.setText("");
        }
    }
}
