/*
 * Looks up the device's city through two web pages and fetches its weather, either from a SOAP
 * service or from a JSON endpoint, and maps weather text to a drawable. getWeatherInfo chains the
 * steps: getCityIP reads an address from a page, getCityByIp turns it into a city name, getWeather
 * stores the SOAP reply in the static detail, and parseWeather reads weather and temperature from
 * it. Every network call blocks, and the lookups print and swallow their failures, so callers get
 * empty strings or null instead of exceptions. getTemp formats the list from getWeatherInfo, while
 * getWeatherJson and getWeatherImage stand alone.
 */
package tsou.lib.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import tsou.lib.R;
import tsou.lib.bean.WeatherBean;
import tsou.lib.protocol.Protocol;

/**
 * getWeather stores its SOAP result in the static detail, and parseWeather reads it from there. So
 * getWeather must run first. If that call fails, detail is null and nothing is parsed.
 */
public class WeatherUtil {
	
	private static String URL = "http://www.webxml.com.cn/webservices/weatherwebservice.asmx";    
	private static String SOAP_ACTION = "http://WebXml.com.cn/getWeatherbyCityName";    
	private static final String METHOD_NAME = "getWeatherbyCityName";    
	private static final String NAMESPACE = "http://WebXml.com.cn/";
	/**
	 * Static and shared by all callers, so two lookups running at once overwrite each other's
	 * result.
	 */
	private static SoapObject detail; 
	/**
	 * Only appended to and printed in parseWeather; it is never reset or returned, so it grows
	 * with each call.
	 */
	private static String weatherToday;
	
	/**
	 * Returns [weather, temperature, city] when parsing succeeds, or null when the weather cannot be
	 * fetched or parsed.
	 */
	public static ArrayList<String> getWeatherInfo(){
		// When detail is null, parseWeather throws a NullPointerException, the catch below runs,
		// and null is returned.
		ArrayList<String> weatherTodayList = null;
		// The city found for this device's IP is passed to the SOAP call.
		String city= getCityByIp();
		System.out.println("WeatherIP  "+getCityByIp());
		getWeather(city);
		try {
			weatherTodayList = parseWeather(detail);
			System.out.println("WeatherIP  "+weatherTodayList.toString());
			if (weatherTodayList!=null) {
				// The city goes last, so a full list reads [weather, temperature, city], the order
				// getTemp reads with indexes 1 and 2.
				weatherTodayList.add(city);
				System.out.println("WeatherIP  "+weatherTodayList.toString());
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
        return weatherTodayList;
	}
	
	
	       /**
	        * Reads the page into one string with line breaks dropped and returns the text between
	        * the first [ and the first ]. If ] is missing, substring throws and the empty string
	        * is returned. If [ is missing, start + 1 is 0, so the text from the start of the page
	        * is returned.
	        */
	       public static String  getCityIP(){
	           URL infoUrl = null;
	           InputStream inStream = null;
	           String page = "";
	           	String ip="";
	           	
	           try {
	              infoUrl = new URL("http://iframe.ip138.com/ic.asp");
	              URLConnection connection = infoUrl.openConnection();
	              inStream = connection.getInputStream();
	              InputStreamReader reader = new InputStreamReader(inStream);
	              try (BufferedReader bufferedReader = new BufferedReader(reader)) {
	                  String line = "";
	                  while((line = bufferedReader.readLine()) != null){
	                      page += line;
	                  }
	              }
	              System.out.println(" page " + page);
	              // the address is enclosed in square brackets in the page
	              int start = page.indexOf("[");
	              int end = page.indexOf("]");
	             
	             ip = page.substring(start + 1,end);
		              System.out.println(" ip "+ip);
	              return ip;
	              
	           } catch (Exception e) {
	              e.printStackTrace();
	           }
	          
	            return ip;
	       }
	       /**
	        * Sends the address from getCityIP to a lookup page, reads the reply in 256-byte chunks
	        * and decodes it as GBK. Returns the empty string when no rule below matches or any
	        * step fails.
	        */
	       public static String   getCityByIp(){
	    	   String city="";
	    	   String ip="";
	    	   HttpURLConnection connect = null;
		     	 System.out.println(" strip1 " + getCityIP());
		     	ip=getCityIP();
		     	 System.out.println(" ip " + ip);
		   try {
			   
		      URL url = new URL("http://whois.pconline.com.cn/ip.jsp?ip=" + ip);
		      connect = (HttpURLConnection) url.openConnection();
		      InputStream is = connect.getInputStream();
		      ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		      byte[] buff = new byte[256];
		      int rc = 0;
		      while ((rc = is.read(buff, 0, 256)) > 0) {
		          outStream.write(buff, 0, rc);
		      }
		       System.out.println(outStream);
		       byte[] b = outStream.toByteArray();
		       outStream.close();
		       is.close();
		       connect.disconnect();
		       String address = new String(b, "GBK");
		       
		       // cut the city name out of the location text
		       if(address.startsWith("北")||address.startsWith("上")||address.startsWith("重")){
		   		 // Text starting with 北, 上 or 重 keeps the part before 市, so "上海市" gives "上海".
		   		 city=address.substring(0,address.indexOf("市"));
		   	}
		   	if(address.startsWith("香")){
		   		 city=address.substring(0,address.indexOf("港"));
		   	}
		   	if(address.startsWith("澳")){
		   		city=address.substring(0,address.indexOf("门"));
		   	}
		   	// This check runs last, so for text holding 省 it replaces any earlier match: "浙江省杭州市"
		   	// gives "杭州". Without 市, indexOf returns -1, substring throws, and city keeps whatever
		   	// was set before.
		   	if(address.indexOf("省")!=-1){
		   		city=address.substring(address.indexOf("省")+1,address.indexOf("市"));
		   	}
		       
		   } catch (Exception e) {
		      e.printStackTrace();
		   } finally {
		      if (connect != null) {
		         connect.disconnect();
		      }
		   }
		   System.out.println(" city "+city);
		   return city;
	       }
	       
	
	
	   /**
	    * Calls getWeatherbyCityName with theCityName set to city and puts the
	    * getWeatherbyCityNameResult part of the reply in detail. The method returns nothing, so
	    * callers must read detail afterwards.
	    */
	   public static void getWeather(String city){ 
		   
	       try{ 
	     
	           System.out.println("rpc------");
	           SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
	           System.out.println("rpc"+rpc);
	           System.out.println("cityName is "+city);
	           rpc.addProperty("theCityName",city);
	         
	           HttpTransportSE ht = new HttpTransportSE(URL); 
	           ht.debug = true; 
	           SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);  
	           envelope.bodyOut = rpc;
	           envelope.dotNet = true;
	           envelope.setOutputSoapObject(rpc);
	         
	           ht.call(SOAP_ACTION, envelope);
	           SoapObject result = (SoapObject)envelope.bodyIn;
	         	 
	     detail = (SoapObject)result.getProperty("getWeatherbyCityNameResult");
	           System.out.println("result"+result);
	       System.out.println("detail"+detail);
	       }
	       catch( Exception e ){
	    	   e.printStackTrace();
	    	   // Resetting here stops parseWeather from reading an earlier city's result.
	    	   detail = null;
	       }
	   }   
	/**
	 * Splits property 6 on single spaces and keeps the second token as the weather, and keeps
	 * property 5 whole as the temperature. For "a b" the weather is "b". With no space, index 1
	 * throws ArrayIndexOutOfBoundsException, which reaches getWeatherInfo's catch.
	 */
	private static ArrayList<String> parseWeather(SoapObject detail) throws UnsupportedEncodingException{
		ArrayList<String> weatherList = new ArrayList<String>();
		String date = detail.getProperty(6).toString();
		weatherToday +="\n天气："+date.split(" ")[1];
		weatherToday +="\n气温："+detail.getProperty(5).toString();
		weatherList.add(date.split(" ")[1]);
		weatherList.add(detail.getProperty(5).toString());
	
		System.out.println("weatherToday is "+weatherToday);
		return weatherList;
	}
	
	/**
	 * Copies fields of the weatherinfo object into a WeatherBean and returns null for a null or
	 * empty reply. wb is created before the fields are copied, so a key missing partway through
	 * still returns a bean with only the earlier fields set.
	 */
	public static WeatherBean getWeatherJson(String cityId,Context context){
		WeatherBean wb = null;
		String jpath = "http://appserver.sample.example/Weather/?str=";
		String path = jpath + cityId;
		try {
		
			String json = Protocol.getInstance(context).getHttpGet(path);
			if (null != json && !json.equals("")) {
				System.out.println("json1  "+json);
				JSONObject jsonObject = new JSONObject(json);
	            JSONObject res = jsonObject.getJSONObject("weatherinfo");
	            System.out.println("json2  "+res);
	            wb = new WeatherBean();
	            wb.setCityName(res.getString("city"));
	            wb.setWeather(res.getString("weather1"));
	            wb.setTemp1(res.getString("temp1"));
	            wb.setTemp2(res.getString("temp2"));
	            wb.setTemp3(res.getString("temp3"));
	            wb.setImg1(res.getString("img1"));
	            wb.setImg2(res.getString("img2"));
	            wb.setImg3(res.getString("img3"));
	            wb.setWind(res.getString("wind1"));
	            wb.setSt(res.getString("st1"));
	            wb.setWeek(res.getString("week"));
	            wb.setImg_title1(res.getString("img_title1"));
	            wb.setImg_title2(res.getString("img_title2"));
	            wb.setImg_title3(res.getString("img_title3"));
	            System.out.println("WeatherBean   "+wb.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return wb;
	}
	

	/**
	 * The patterns are tested in order and the first match wins. "阵雨转多云" ends with 多云 and gets
	 * duoyun, not zhenyu. Snow text that no rain check catches, such as "小雪", gets xue, and
	 * unmatched text falls back to duoyun.
	 */
	public static Drawable getWeatherImage(String weather,Context c){
		
		String  en = "";
		if(weather != ""){
			en = weather;
		}
		Drawable img = null;
		if(en.equals("晴")){
			img = c.getResources().getDrawable(R.drawable.qing);
			System.out.println("==========="+0+en);
		}else if(en.equals("阴")){
			img = c.getResources().getDrawable(R.drawable.yin);
			System.out.println("==========="+1+en);
		}else if(en.startsWith("多云")||en.endsWith("多云")||en.equals("多云")){
			img = c.getResources().getDrawable(R.drawable.duoyun);
			System.out.println("==========="+2+en);
		}else if(en.equals("阵雨")||en.startsWith("阵雨")){
			img = c.getResources().getDrawable(R.drawable.zhenyu);
			System.out.println("==========="+3+en);
		}else if(en.equals("雷阵雨")||en.startsWith("雷阵雨")){
			img = c.getResources().getDrawable(R.drawable.leizhenyu);
			System.out.println("==========="+4+en);
		}else if(en.equals("小雨")||en.startsWith("小雨")){
			img = c.getResources().getDrawable(R.drawable.xiaoyu);
			System.out.println("==========="+5+en);
		}else if(en.equals("中雨")||en.startsWith("中雨")){
			img = c.getResources().getDrawable(R.drawable.zhongyu);
			System.out.println("==========="+6+en);
		}else if(en.equals("大雨")||en.startsWith("大雨")){
			img = c.getResources().getDrawable(R.drawable.dayu);
			System.out.println("==========="+7+en);
		}else if(en.contains("雪")) {
			img = c.getResources().getDrawable(R.drawable.xue);
		}else {
			img = c.getResources().getDrawable(R.drawable.duoyun);
		}
		return img;
	}
	
	/**
	 * For null it returns a fixed default. A list with fewer than three entries throws
	 * IndexOutOfBoundsException.
	 */
	public static String getTemp(ArrayList<String> weatherToday){
		String temp;
		if (weatherToday!=null) {
			temp = weatherToday.get(1)+"\n" +
					weatherToday.get(2);
		}else {
			temp="13℃-18℃\n杭州";
		}
				
		return temp;
	}
	
}
