/*
 * Static helpers for checking connectivity, showing one shared loading dialog, scaling bitmaps and
 * reading the app's versionCode. onCreateDialog and onfinishDialog share the static sDialog, so
 * only one loading dialog is tracked at a time.
 */
package tsou.lib.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import tsou.lib.R;

/**
 * 常用工具：网络检查、加载对话框、图片缩放、版本号
 */
public class Utils {

	private static ProgressDialog sDialog;

	/** 网络是否连通 */
	public static boolean isConnect(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 显示加载对话框 */
	public static void onCreateDialog(Context context) {
		// The previous dialog is closed first. Otherwise it would stay on screen with nothing
		// referencing it.
		onfinishDialog();
		sDialog = new ProgressDialog(context);
		sDialog.setIndeterminate(true);
		sDialog.setMessage(context.getString(R.string.loading));
		sDialog.show();
	}

	/** 关闭加载对话框（没有打开时什么也不做） */
	public static void onfinishDialog() {
		if (sDialog != null && sDialog.isShowing()) {
			try {
				sDialog.dismiss();
			} catch (Exception e) {
			}
		}
		// Cleared even when dismiss threw, so that the next call starts fresh.
		sDialog = null;
	}

	public static Bitmap resizeBitmap(Bitmap bitmap, int w, int h) {
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	/** 当前应用的版本号(versionCode) */
	public static int getAppVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			// Any lookup failure reports 0. UpdateSoftware then treats every server version above
			// 0 as newer.
			return 0;
		}
	}
}
