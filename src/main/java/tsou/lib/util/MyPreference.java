/*
 * Loads the saved user name and password on construction and exposes an editor whose changes are
 * written only by saveToPref.
 */
package tsou.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

import tsou.lib.config.TsouConfig;

/**
 * 保存的登录信息（用户名、密码、用户id）
 */
public class MyPreference {

	public String userName;
	public String passWord;
	public SharedPreferences.Editor editor;

	public MyPreference(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(TsouConfig.APP_NAME, Context.MODE_PRIVATE);
		userName = prefs.getString("userName", null);
		passWord = prefs.getString("passWord", null);
		// Edits made through editor do not update userName or passWord here.
		editor = prefs.edit();
	}

	public void saveToPref() {
		// commit writes synchronously on the calling thread.
		editor.commit();
	}
}
