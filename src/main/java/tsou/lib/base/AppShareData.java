/*
 * Holds app-wide mutable state in static fields that any class can read or overwrite, with no
 * synchronization. TsouActivity treats an empty userId as logged out, and weatherBean starts out
 * non-null.
 */
package tsou.lib.base;

import java.util.List;

import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.WeatherBean;

public class AppShareData {

    public static String TAG;
    public static List<ChannelBean> channelList;
    public static String area = "";
    public static String userId = "";
    public static String contentSign = "";
    public static String km = "100";
    public static String str = "";
    public static boolean ISMENU = false;
    public static WeatherBean weatherBean = new WeatherBean();

    // 登陆
    public static int g2ValueCode;
    public static String g2UpdateName;
    public static String userName;
    public static String passWord;
}
