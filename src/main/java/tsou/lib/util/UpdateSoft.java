/*
 * Checks the server for a newer version and downloads and opens an install package. UpdateSoftware
 * fetches a JSON list of version records on a background thread and keeps the first one. Its
 * onPostExecute compares that record's version with the app's versionCode, and accepting the
 * dialog passes the record's URL to downAppFile. downAppFile shows a progress dialog and copies
 * the response into the app's external files directory on a new thread. It posts every UI change
 * through a main-looper Handler, then starts the package installer on success, or dismisses the
 * dialog and shows a failure toast on any exception.
 */
package tsou.lib.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import tsou.lib.R;
import tsou.lib.bean.Ver_AndroidBean;
import tsou.lib.config.BaseConstants;
import tsou.lib.config.NetworkConstant;
import tsou.lib.protocol.Protocol;

/**
 * 软件更新：检查服务器版本，下载安装包并打开安装
 */
public class UpdateSoft {

	private final Context mContext;
	/**
	 * Bound to the main looper so that the download thread can post dialog updates back to the UI
	 * thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Created by downAppFile. The runnables that the download thread posts update and dismiss it.
	 */
	private ProgressDialog mProgressDialog;

	/** The flag has no meaning that any caller fixes. */
	public UpdateSoft(Context context, boolean flag) {
		mContext = context;
	}

	/** 下载谷歌地图安装包 */
	public void downGoogleMapsFile() {
		downAppFile(NetworkConstant.DownloadGoogle_ZH_URL, BaseConstants.GOOGLE_ZH_APK_NAME);
	}

	/** 在后台线程下载url到fileName，显示进度，完成后打开安装 */
	void downAppFile(final String url, final String fileName) {
		mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setMessage(mContext.getString(R.string.loading));
		mProgressDialog.show();
		new Thread() {
			@Override
			public void run() {
				// The caller gives the file name, and FileOutputStream overwrites an existing file
				// with that name.
				final File file = new File(mContext.getExternalFilesDir(null), fileName);
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// getContentLength returns -1 when the server sends no length, and progress
					// then stays at 0.
					final int length = conn.getContentLength();
					try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
						byte[] buff = new byte[4096];
						int len, total = 0;
						while ((len = in.read(buff)) != -1) {
							out.write(buff, 0, len);
							total += len;
							// Example: after 40960 of 204800 bytes are read, 40960*100/204800
							// gives 20 percent.
							final int progress = length > 0 ? total * 100 / length : 0;
							mHandler.post(new Runnable() {
								public void run() {
									mProgressDialog.setProgress(progress);
								}
							});
						}
					}
					mHandler.post(new Runnable() {
						public void run() {
							mProgressDialog.dismiss();
							Intent intent = new Intent(Intent.ACTION_VIEW);
							// The file URI together with the APK MIME type lets the system package
							// installer handle the view intent.
							intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
							// Required because mContext may be a non-activity context, and
							// starting an activity from one needs a new task.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mContext.startActivity(intent);
						}
					});
				} catch (final Exception e) {
					e.printStackTrace();
					mHandler.post(new Runnable() {
						public void run() {
							mProgressDialog.dismiss();
							ToastShow.getInstance(mContext).show(R.string.data_load_failed);
						}
					});
				}
			}
		}.start();
	}

	/**
	 * 检查更新：服务器版本高于本机versionCode时提示下载，否则提示已是最新版本
	 */
	public static class UpdateSoftware extends AsyncTask<Void, Void, Ver_AndroidBean> {

		private final Context mContext;

		public UpdateSoftware(Context context) {
			mContext = context;
		}

		@Override
		protected Ver_AndroidBean doInBackground(Void... params) {
			try {
				// Any network or parse exception returns null, and onPostExecute then shows
				// nothing. An empty or null list also returns null.
				String json = Protocol.getInstance(mContext).getJsonData(ServersPort.getInstance().Ver_Android());
				List<Ver_AndroidBean> list = new Gson().fromJson(json, new TypeToken<List<Ver_AndroidBean>>() {
				}.getType());
				return list == null || list.isEmpty() ? null : list.get(0);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(final Ver_AndroidBean bean) {
			// Closes any loading dialog that Utils.onCreateDialog opened, even when the check
			// failed.
			Utils.onfinishDialog();
			if (bean == null) {
				return;
			}
			// Example: a server version of "12" against a versionCode of 11 shows the update
			// dialog, while an equal or lower version shows the up-to-date toast.
			if (HelpClass.toInt(bean.getVersion()) > Utils.getAppVersionCode(mContext)) {
				new AlertDialog.Builder(mContext).setTitle(R.string.software_update).setMessage(R.string.install_tip)
						.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The file name is the last path segment of the URL, so
								// ".../app/tsou.apk" gives "tsou.apk". A URL with no slash keeps
								// the whole string, because lastIndexOf returns -1.
								new UpdateSoft(mContext, false).downAppFile(bean.getUrl(), bean.getUrl().substring(bean.getUrl().lastIndexOf('/') + 1));
							}
						}).setNegativeButton(R.string.no, null).show();
			} else {
				ToastShow.getInstance(mContext).show(R.string.no_is_update);
			}
		}
	}
}
