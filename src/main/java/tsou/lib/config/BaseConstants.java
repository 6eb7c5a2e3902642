/*
 * Derives app-wide names from TsouConfig.APP_NAME: a broadcast action, an upper-cased database
 * name, a package name and two data keys. As static initializers they read APP_NAME and PAGE_TYPE
 * once, when this class loads; later changes to those fields do not update these values.
 */
package tsou.lib.config;

import java.util.Locale;

public class BaseConstants {
	// 天气动态广播接收器
	public static final String TIANQI_ACTION_NAME = TsouConfig.APP_NAME
			+ ".com.weather.receiver";
	// DB名称
	public static final String DB_NAME = TsouConfig.APP_NAME.toUpperCase(Locale.US);

	// package name
	public final static String APP_PACKAGE_NAME = TsouConfig.APP_NAME
			+ ".android.tsou.activity";

	// 广告数据
	public static String ADVERTISING_DATA = TsouConfig.APP_NAME
			+ "_advertisingdata";

	// 频道数据
	public static String CHANNEL_DATA = TsouConfig.APP_NAME + "_channeldata";

    // 首页广告是否被填充
	public static final boolean IS_HOME_AD_INFLATE = TsouConfig.PAGE_TYPE.equals(TsouConfig.ShowType.EXPANDABLE) || TsouConfig.PAGE_TYPE.equals(TsouConfig.ShowType.VERTICAL);
	

	/**
	 * Same file name as the last path segment of NetworkConstant.DownloadGoogle_ZH_URL.
	 */
	public static final String GOOGLE_ZH_APK_NAME = "20120425170147_56585.apk";
	
	
}
