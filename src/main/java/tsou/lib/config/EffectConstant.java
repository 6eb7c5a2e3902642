/*
 * Mutable global settings: a timeout in milliseconds (5000 is five seconds) and two boolean
 * switches.
 */
package tsou.lib.config;

public class EffectConstant {
	// 超时时间（毫秒）
	public static int OVERTIME = 5000;

	public static boolean ISALL = false;

	public static boolean GPS_CURRENT_POSITION = true;
}
