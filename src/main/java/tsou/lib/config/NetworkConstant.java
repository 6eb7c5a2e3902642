/*
 * Fixed server addresses, either full URLs or relative endpoint names, that request code combines
 * with query values.
 */
package tsou.lib.config;

public class NetworkConstant {
	public static final String port_serve = "http://appserver.vendor.example/MobiSoft/";

	/**
	 * Relative endpoint names end in '?' so a query string can follow directly.
	 */
	public static final String NewsDis_Add = "BlogRe_Local?";

	public static final String PasswordSettings = "User_Pass?";

	/**
	 * Ends with "searchWord=", so the search term is appended as the parameter value.
	 */
	public static final String shuaima_grabble = "http://shop.vendor.example/goods_goodsListUI?searchWord=";

	/*
	 * 图片url
	 */
	public static final String url_image = "http://appserver.vendor.example/MobiSoftManage/upload/";
	/**
	 * The two weather URLs differ only in the parameter: look up by id or by a string value.
	 */
	public static final String urlWeather_id = "http://appserver.vendor.example/Weather/?id=";
	public static final String urlWeather_str = "http://appserver.vendor.example/Weather/?str=";

	/**
	 * Its file name matches BaseConstants.GOOGLE_ZH_APK_NAME.
	 */
	public static final String DownloadGoogle_ZH_URL = "http://www.shendu.com/upload/news/editor/file/20120425/20120425170147_56585.apk";
	
	/**
	 * 保存IMEI
	 */
	public static final String TELURL="http://appserver.vendor.example/IMEI/saveImei?imei=";	
	/**
	 * 分享连接
	 */
	public static final String weibo = "http://www.vendor.example";
}
