/*
 * Mutable global state shared across the app: current position, city, a destination position, the
 * chosen route mode and the screen size.
 */
package tsou.lib.config;

import android.location.Location;

public class StaticConstant {
	// 纬度：上下滑动
	public static  double latitude = 0;
	// 经度：左右滑动
	public static double longitude = 0;
	/**
	 * Stays null until some code assigns it.
	 */
	public static Location location;
	public static String city;
	//商圈
	public static double  endLatitude = 0;
	public static double endLongitude=0;
	// 表示跳转路线或导航
	public static String SELF_DRIVING = "SELF_DRIVING";
	public static String WALK = "WALK";
	public static String TRANSIT = "TRANSIT";
	/**
	 * Starts as the SELF_DRIVING value and can be reassigned at run time.
	 */
	public static String NAVIGATION_TYPE = StaticConstant.SELF_DRIVING;
	
	//屏幕宽度，高度；
	public static int sWidth=0;
	/**
	 * Both screen sizes stay 0 until assigned.
	 */
	public static int sHeight=0;
}
