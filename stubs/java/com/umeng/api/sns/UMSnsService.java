package com.umeng.api.sns;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Umeng social-share SDK (not served): share opens Android's share chooser
 * with the text. Only the member the app calls.
 */
public class UMSnsService {

	public static void share(Context context, String text, byte[] image) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, "分享到"));
	}
}
