/*
 * Shows short toasts from a string or a string resource. Each getInstance call builds a new
 * wrapper, and the no-argument show uses the no-network message.
 */
package tsou.lib.util;

import android.content.Context;
import android.widget.Toast;

import tsou.lib.R;

/**
 * Toast提示
 */
public class ToastShow {

	private final Context mContext;

	private ToastShow(Context context) {
		// Holding the application context instead of the caller's keeps no activity referenced by
		// this object.
		mContext = context.getApplicationContext();
	}

	public static ToastShow getInstance(Context context) {
		return new ToastShow(context);
	}

	public void show(String text) {
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}

	public void show(int resId) {
		Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
	}

	/** 无网络提示 */
	public void show() {
		show(R.string.waiting_no_net);
	}
}
