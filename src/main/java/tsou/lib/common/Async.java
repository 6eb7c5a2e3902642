/*
 * Sends the app's server requests off the main thread and delivers each answer to the UI and to a
 * caller's listener. Each public task method fills a Params subclass, stamps its TASK and checks
 * it with isParamEmpty. A failed check reports PARAMS_NULL straight to the listener. Otherwise the
 * method fills in a default URL when none was set and starts a CommonTask.
 * CommonTask.doInBackground chooses between the network and the application's object cache, using
 * a key hashed from the request URL, and sorts the server's answer into a ResultType.
 * onPostExecute then updates the ad view, the shared channel list or a toast, depending on task
 * and type, and calls the listener last.
 */
package tsou.lib.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouApplication;
import tsou.lib.base.TsouApplication.NetType;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.AsyncResult.ResultType;
import tsou.lib.bean.BaseBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.HelpClass;
import tsou.lib.util.ServersPort;
import tsou.lib.util.ToastShow;
import tsou.lib.util.Utils;
import tsou.widget.ADLayout;

/**
 * 
 * 
 * 描述：与服务器端接口交互的异步任务(传入参数合法性在客户端判断) <br />
 * 目前支持:<br />
 * 轮回广告列表<br />
 * 分频道的轮回广告列表<br />
 * 频道列表<br />
 * 信息列表<br />
 * 文章的评论数量<br />
 * 发表文章的评论<br />
 * 删除文章的评论<br />
 * 添加搜藏<br />
 * 
 */
public class Async {

	/**
	 * 300000 (5 × 60 × 1000). It is passed with each cache key to isCacheDataFailure in
	 * doInBackground and is not used anywhere else.
	 */
	private long cacheTime = 5 * 60 * 1000;
	private Context mContext;
	private Protocol mProtocol;
	private ServersPort mServersPort;
	protected ToastShow mToastShow;
	private TsouApplication mApplication;

	public Async(Context context) {
		this.mContext = context;
		mProtocol = Protocol.getInstance(context);
		mServersPort = ServersPort.getInstance();
		mToastShow = ToastShow.getInstance(mContext);
		// The application instance is read from its static field once, here, so it must already be
		// set when an Async is constructed; doInBackground calls it for the network type, the
		// cache check and all cache reads and writes.
		mApplication = TsouApplication.sTsouApplication;
	}

	/** 获取轮换广告 */
	public void taskInitAD(final ADLayout adLayout, final String chid,
			TaskStatusListener<AsyncResult<ADBean>> listener) {

		// The anonymous subclass still passes the instanceof ADParams check in isParamEmpty, so
		// building params with an initializer block behaves the same as passing a plain ADParams.
		taskInitAD(new ADParams() {
			{
				setAdLayout(adLayout);
				setChid(chid);
				setListener(listener);
			}
		});
	}

	public void taskInitAD(ADParams params) {

		if (params == null) {
			throw new IllegalArgumentException(
					"tsou.common.Async.taskInitAD() -> params is null");
		}

		// The task is always overwritten here, so any TASK value a caller set on params is
		// ignored.
		params.task = TASK.TASK_INIT_AD;

		// For ADParams the only requirement is a non-null adLayout; a missing chid is allowed and
		// selects the list that is not tied to a channel.
		if (isParamEmpty(params)) {
			onResult(params, ResultType.PARAMS_NULL, null, null);
		} else {
			// The outer if has no braces and governs the whole inner if/else, so a URL the caller
			// set through setUrl is kept whatever chid is.
			if (HelpClass.isEmpty(params.url))
				if (HelpClass.isEmpty(params.chid)) {
					params.url = mServersPort.Adv_List();
				} else {
					params.url = mServersPort.Adv_chidList(params.chid);
				}
			new CommonTask().execute(params);
		}
	}

	/** 获取频道信息 */
	public void taskInitChannel(final String httpUrl,
			TaskStatusListener<AsyncResult<ChannelBean>> listener) {

		taskInitChannel(new Params<ChannelBean>() {
			{
				setListener(listener);
				if (!HelpClass.isEmpty(httpUrl))
					url = httpUrl;
			}
		});
	}

	/**
	 * A null argument is replaced with a bare Params rather than rejected; channel params skip
	 * isParamEmpty entirely.
	 */
	public void taskInitChannel(Params<ChannelBean> params) {

		if (params == null) {
			params = new Params<ChannelBean>();
		}

		params.task = TASK.TASK_INIT_CHANNEL;

		if (HelpClass.isEmpty(params.url))
			params.url = "Channel_List?cid=" + TsouConfig.CID;
		new CommonTask().execute(params);
	}

	/** 获取列表信息 */
	public void taskGetList(final String chid, final String type,
			final String typeid, final String extra, final int page,
			TaskStatusListener<AsyncResult<BaseBean>> listener) {

		taskGetList(new ListParams() {
			{
				setChid(chid);
				setType(type);
				setTypeid(typeid);
				setExtra(extra);
				setPage(page);
				setListener(listener);
			}
		});
	}

	public void taskGetList(ListParams params) {

		if (params == null) {
			throw new IllegalArgumentException(
					"tsou.common.Async.taskSendReport() -> params is null");
		}

		params.task = TASK.TASK_LIST;

		if (isParamEmpty(params)) {
			onResult(params, ResultType.PARAMS_NULL, null, null);
		} else {

			// The page is not part of this URL; doInBackground appends it, so params.url stays
			// free of the page and can be reused for the next page.
			if (HelpClass.isEmpty(params.url))
				params.url = mServersPort.List(params.type, params.chid,
						params.typeid, params.extra);
			new CommonTask().execute(params);
		}
	}

	/** 评论 */
	public void taskSendReport(final String id, final String type,
			final String title, final String content, final Bitmap bitmap) {

		taskSendReport(new CommentParams() {
			{
				setId(id);
				setType(type);
				setTitle(title);
				setContent(content);
				setBitmap(bitmap);
			}
		});
	}

	public void taskSendReport(CommentParams params) {

		if (params == null) {
			throw new IllegalArgumentException(
					"tsou.common.Async.taskSendReport() -> params is null");
		}

		params.task = TASK.TASK_COMMENT;

		// All four of id, type, title and content must be non-empty; the bitmap is optional.
		if (isParamEmpty(params)) {
			onResult(params, ResultType.PARAMS_NULL, null, null);
		} else {
			if (HelpClass.isEmpty(params.url))
				params.url = mServersPort.DisAll_Add();
			// Write actions turn off caching, so a fresh answer is never saved under this URL's
			// key, and the network-or-cache branch does not read a stored copy for it.
			params.isAllowLoadCache = false;
			new CommonTask().execute(params);
		}
	}

	/** 获取该文章的所有评论数 */
	public void taskGetAllCommentCount(final String type, final String id,
			TaskStatusListener<AsyncResult<Integer>> listener) {

		taskGetAllCommentCount(new TypeParams() {
			{
				setType(type);
				setId(id);
				setListener(listener);
			}
		});
	}

	public void taskGetAllCommentCount(TypeParams params) {

		if (params == null) {
			throw new IllegalArgumentException(
					"tsou.common.Async.taskGetAllCommentCount() -> params is null");
		}

		params.task = TASK.TASK_GET_ALL_COMMENT_COUNT;

		if (isParamEmpty(params)) {
			onResult(params, ResultType.PARAMS_NULL, null, null);
		} else {
			if (HelpClass.isEmpty(params.url))
				params.url = mServersPort.DisAll_Count(params.type, params.id);
			params.isAllowLoadCache = false;
			new CommonTask().execute(params);
		}
	}

	/** 收藏 */
	public void taskCollection(final String type, final String id,
			TaskStatusListener<AsyncResult<Integer>> listener) {

		taskCollection(new TypeParams() {
			{
				setType(type);
				setId(id);
				setListener(listener);
			}
		});
	}

	/**
	 * The same TypeParams shape serves the collection, count and delete tasks; only the TASK and
	 * the ServersPort method used for the URL differ.
	 */
	public void taskCollection(TypeParams params) {

		if (params == null) {
			throw new IllegalArgumentException(
					"tsou.common.Async.taskCollection() -> params is null");
		}

		params.task = TASK.TASK_COLLECTION;

		if (isParamEmpty(params)) {
			onResult(params, ResultType.PARAMS_NULL, null, null);
		} else {
			if (HelpClass.isEmpty(params.url))
				params.url = mServersPort.Fav_Add(params.type, params.id);
			params.isAllowLoadCache = false;
			new CommonTask().execute(params);
		}
	}

	/** 删除个人评论 */
	public void taskDeleteMyComment(final String logo, final String id,
			TaskStatusListener<AsyncResult<Integer>> listener) {

		taskDeleteMyComment(new TypeParams() {
			{
				// The logo value is carried in the type field, and DisAll_Del receives it as its
				// second argument after id.
				setType(logo);
				setId(id);
				setListener(listener);
			}
		});
	}

	public void taskDeleteMyComment(TypeParams params) {

		if (params == null) {
			throw new IllegalArgumentException(
					"tsou.common.Async.taskDeleteMyComment() -> params is null");
		}

		params.task = TASK.TASK_DELETE_MY_COMMENT;

		if (isParamEmpty(params)) {
			onResult(params, ResultType.PARAMS_NULL, null, null);
		} else {
			if (HelpClass.isEmpty(params.url))
				params.url = mServersPort.DisAll_Del(params.id, params.type);
			params.isAllowLoadCache = false;
			new CommonTask().execute(params);
		}
	}

	/** 构建发表评论post请求参数 */
	private List<NameValuePair> getReportParams(CommentParams p) {
		// The fields are sent as form pairs in the POST body built by
		// Protocol.postRequestJsonData. uid comes from the shared user state, cid from the app
		// config, and the score is always "0".
		List<NameValuePair> rawParams = new ArrayList<NameValuePair>();
		rawParams.add(new BasicNameValuePair("obj.type", p.type));
		rawParams.add(new BasicNameValuePair("obj.linkid", p.id));
		rawParams.add(new BasicNameValuePair("obj.title", p.title));
		rawParams.add(new BasicNameValuePair("obj.content", p.content));
		rawParams.add(new BasicNameValuePair("obj.uid", AppShareData.userId));
		rawParams.add(new BasicNameValuePair("obj.cid", TsouConfig.CID));
		rawParams.add(new BasicNameValuePair("obj.score", "0"));
		rawParams.add(new BasicNameValuePair("obj.logo",
				photoToBase64(p.bitmap)));
		return rawParams;
	}

	/** 图片缩放后转为Base64字符串，无图片时返回"0.gif" */
	@TargetApi(8)
	private String photoToBase64(Bitmap photo) {
		// With no picture, the fixed name "0.gif" is sent in obj.logo instead of image data.
		if (photo == null) {
			return "0.gif";
		} else {
			// The bitmap is first passed through Utils.resizeBitmap with 300, 300, then written as
			// PNG. PNG is lossless, so the quality value 100 has no effect.
			photo = Utils.resizeBitmap(photo, 300, 300);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			photo.compress(Bitmap.CompressFormat.PNG, 100, baos);
			// Base64.DEFAULT inserts line breaks into long output, so the value sent is multi-line
			// for any real image.
			String str = Base64.encodeToString(baos.toByteArray(),
					Base64.DEFAULT);
			if (str == null) {
				return "";
			} else {
				return str;
			}
		}
	}

	/**
	 * 参数合法性验证
	 * 
	 * @return 返回true为非法，false为合法
	 */
	private boolean isParamEmpty(Params params) {

		// The result starts as true ("invalid"), so null params count as invalid.
		boolean result = true;

		if (params != null) {

			/** 轮换广告 */
			if (params instanceof ADParams) {
				ADParams p = (ADParams) params;
				if (p.adLayout != null) {
					result = false;
				}
			}
			/** 评论 */
			else if (params instanceof CommentParams) {
				CommentParams p = (CommentParams) params;
				if (!HelpClass.isEmpty(p.id) && !HelpClass.isEmpty(p.type)
						&& !HelpClass.isEmpty(p.title)
						&& !HelpClass.isEmpty(p.content)) {
					result = false;
				}
			}
			/** 收藏/删除评论 */
			else if (params instanceof TypeParams) {
				TypeParams p = (TypeParams) params;
				if (!HelpClass.isEmpty(p.id) && !HelpClass.isEmpty(p.type)) {
					result = false;
				}
			}
			/** 列表 */
			else if (params instanceof ListParams) {
				ListParams p = (ListParams) params;
				if (!HelpClass.isEmpty(p.type)) {
					result = false;
				}
			} else {
				result = false;
			}
		}

		return result;
	}

	/** 返回结果到请求层 */
	@SuppressWarnings("rawtypes")
	private void onResult(Params params, ResultType type, AsyncResult result,
			LoadedFrom loadedFrom) {

		// The listener is optional. This runs on the caller's thread for PARAMS_NULL, with null
		// result and source, and on the main thread from onPostExecute.
		if (params != null && params.listener != null) {
			params.listener.onResult(type, result, loadedFrom);
		}
	}

	/**
	 * 描述：由url生成md5形式的缓存key值
	 */
	private String getKey(String url) {
		if (url != null) {
			url = url.replaceAll("[.:/,%?&=]", "+").replaceAll("[+]+", "+");
			url = md5s(url);
		}
		// A null URL gives a null key.
		return url;
	}

	/**
	 * 描述：对字符串进行md5加密.
	 */
	private static String md5s(String plainText) {
		String hash = null;
		try {
			// The bytes come from getBytes() with the platform default charset, and the key ends
			// up as 32 lowercase hex characters. If MD5 is unavailable, the method returns null.
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(plainText.getBytes());
			byte b[] = md.digest();

			int i;

			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < b.length; offset++) {
				// Java bytes are signed. Adding 256 maps -1 to 255 ("ff"), and values below 16 get
				// a leading zero, so 10 becomes "0a" and every byte yields exactly two digits.
				i = b[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			hash = buf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return hash;
	}

	/**
	 * 任务枚举
	 * 
	 */
	enum TASK {
		/** 获取轮换图信息 */
		TASK_INIT_AD,
		/** 获取栏目消息 */
		TASK_INIT_CHANNEL,
		/** 文章的发表评论 */
		TASK_COMMENT,
		/** 添加收藏 */
		TASK_COLLECTION,
		/** 获取该文章的所有评论数 */
		TASK_GET_ALL_COMMENT_COUNT,
		/** 删除个人评论 */
		TASK_DELETE_MY_COMMENT,
		/** 获取列表信息 */
		TASK_LIST;
	}

	/**
	 * 描述：任务参数
	 * 
	 */
	public static class Params<T> {
		/**
		 * The listener is private, but the enclosing Async can still read it because Params is
		 * nested; it is set only through setListener.
		 */
		@SuppressWarnings("rawtypes")
		private TaskStatusListener<AsyncResult<T>> listener;
		/**
		 * task is assigned by the Async task method that receives the params, and CommonTask
		 * switches on it in both phases.
		 */
		TASK task;
		String url;
		/** 是否允许从cache里读取信息 */
		boolean isAllowLoadCache = true;

		@SuppressWarnings({ "rawtypes", "unused" })
		public void setListener(TaskStatusListener<AsyncResult<T>> listener) {
			this.listener = listener;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getUrl() {
			return this.url;
		}

		@Override
		public String toString() {
			return "Params [task=" + task + ", url=" + url + "]";
		}
	}

	/**
	 * 描述：获取轮换广告参数
	 * 
	 */
	public static class ADParams extends Params<ADBean> {
		private ADLayout adLayout;
		private String chid;

		public void setAdLayout(ADLayout adLayout) {
			this.adLayout = adLayout;
		}

		public void setChid(String chid) {
			this.chid = chid;
		}

		@Override
		public String toString() {
			return "ADParams [adLayout=" + adLayout + ", chid=" + chid
					+ ", task=" + task + ", url=" + url + "]";
		}
	}

	/**
	 * 描述：结果数据的来源(网络或缓存)
	 * 
	 */
	public static enum LoadedFrom {
		/**
		 * A result's source stays null when the network answer was null, empty or "[]", or when a
		 * fresh AsyncResult is returned after a cache miss.
		 */
		NET, CACHE;
	}

	/** 任务状态监听接口 */
	public interface TaskStatusListener<T> {
		/**
		 * t is the AsyncResult, and for PARAMS_NULL both t and loadedFrom are null. The listener
		 * also receives results for tasks whose UI handling onPostExecute already did.
		 */
		void onResult(ResultType type, T t, LoadedFrom loadedFrom);
	}

	/**
	 * 描述：获取评论参数
	 * 
	 */
	public static class CommentParams extends Params<Integer> {
		private String id;
		private String type;
		private String title;
		private String content;
		private Bitmap bitmap;

		public void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setContent(String content) {
			this.content = content;
		}

		@Override
		public String toString() {
			return "CommentParams [id=" + id + ", type=" + type + ", title="
					+ title + ", content=" + content + ", bitmap=" + bitmap
					+ ", task=" + task + ", url=" + url + "]";
		}
	}

	/**
	 * 描述：获取获取列表参数
	 * 
	 */
	public static class ListParams extends Params<BaseBean> {

		private String type;
		private String typeid;
		private String chid;
		private String extra;
		/**
		 * The page is appended as text to the URL in doInBackground, so page 2 on URL U requests U
		 * + "2", and each page gets its own cache key.
		 */
		private int page;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getTypeid() {
			return typeid;
		}

		public void setTypeid(String typeid) {
			this.typeid = typeid;
		}

		public String getChid() {
			return chid;
		}

		public void setChid(String chid) {
			this.chid = chid;
		}

		public String getExtra() {
			return extra;
		}

		public void setExtra(String extra) {
			this.extra = extra;
		}

		public int getPage() {
			return page;
		}

		public void setPage(int page) {
			this.page = page;
		}

		@Override
		public String toString() {
			return "ListParams [type=" + type + ", typeid=" + typeid
					+ ", chid=" + chid + ", extra=" + extra + ", page=" + page
					+ ", task=" + task + ", url=" + url + "]";
		}

	}

	/**
	 * 描述：带有类型和id的参数(收藏，删除评论)
	 * 
	 */
	public static class TypeParams extends Params<Integer> {
		private String type;
		private String id;

		public void setType(String type) {
			this.type = type;
		}

		public void setId(String id) {
			this.id = id;
		}

		@Override
		public String toString() {
			return "TypeParams [type=" + type + ", id=" + id + ", task=" + task
					+ ", url=" + url + "]";
		}
	}

	/**
	 * 描述：异步请求任务类
	 * 
	 */
	@SuppressWarnings("rawtypes")
	class CommonTask extends AsyncTask<Params, Void, AsyncResult> {

		/**
		 * This is set in doInBackground and read in onPostExecute. AsyncTask makes fields written
		 * in the background visible in onPostExecute, and each CommonTask instance executes only
		 * once.
		 */
		private Params mParams;

		@SuppressWarnings("unchecked")
		@SuppressLint("NewApi")
		@Override
		protected AsyncResult doInBackground(Params... params) {
			mParams = params[0];
			AsyncResult result = new AsyncResult();
			// An element type is chosen only for the list-producing tasks. Write and count tasks
			// never reach the Gson branch, so their list stays empty.
			Type listType = null;
			Gson gson = new Gson();
			List list = new ArrayList();
			result.list = list;
			String httpUrl = mParams.url;
			switch (mParams.task) {
			case TASK_INIT_AD:
				listType = new TypeToken<ArrayList<ADBean>>() {
				}.getType();
				break;
			case TASK_INIT_CHANNEL:
				listType = new TypeToken<ArrayList<ChannelBean>>() {
				}.getType();
				break;
			case TASK_LIST:
				ListParams p = (ListParams) mParams;
				listType = TypeConstant.getListType(p.type, p.typeid);
				// The page is added to this local copy, not to mParams.url, so the request and the
				// cache key include it while the params do not.
				httpUrl += p.page;
				break;

			default:
				break;
			}

			// The key is derived after the page is appended; the same key is used for the
			// freshness check, the save and both cache reads.
			String key = getKey(httpUrl);

			try {
				// WIFI下或缓存已过期时从网络获取，否则读取缓存
				if (mApplication.getNetworkType() == NetType.WIFI
						|| (mApplication.isNetworkConnected() && mApplication
								.isCacheDataFailure(key, cacheTime))) {

					try {
						String jsonString = null;
						switch (mParams.task) {
						case TASK_COMMENT:
							jsonString = mProtocol
									.postRequestJsonData(
											httpUrl,
											getReportParams((CommentParams) mParams));
							break;
						default:
							jsonString = mProtocol.getJsonData(httpUrl);
							break;
						}

						// A null answer from Protocol is treated as FAILED.
						if (jsonString != null) {
							// An empty body counts as FAILED and a literal "[]" as EMPTY;
							// loadedFrom is left unset for both.
							if (jsonString.isEmpty() || jsonString.equals("[]")) {

								if (jsonString.equals("[]")) {
									result.type = ResultType.EMPTY;
								} else {
									result.type = ResultType.FAILED;
								}

							} else {
								switch (mParams.task) {
								case TASK_COMMENT:
								case TASK_COLLECTION:
								case TASK_DELETE_MY_COMMENT:

									// Write tasks get a bare code back: "1" is SUCCESS, "-1" is
									// REPEAT, and "0" or anything else is FAILED.
									if ("0".equals(jsonString)) {
										result.type = ResultType.FAILED;
									} else if ("1".equals(jsonString)) {
										result.type = ResultType.SUCCESS;
									} else if ("-1".equals(jsonString)) {
										result.type = ResultType.REPEAT;
									} else {
										result.type = ResultType.FAILED;
									}

									break;

								case TASK_GET_ALL_COMMENT_COUNT:

									if (jsonString == null
											|| jsonString.equals("[]")) {
										result.t = 0;
									} else {
										// The body is parsed with HelpClass.toInt, and result.t
										// carries the count to the listener.
										result.t = HelpClass.toInt(jsonString);
									}

									break;

								default:
									// Gson builds an ArrayList of the chosen bean type, and its
									// elements are copied into the list already attached to the
									// result.
									list.addAll((Collection) gson.fromJson(
											jsonString, listType));
									break;
								}

								result.loadedFrom = LoadedFrom.NET;
							}

						} else {
							result.type = ResultType.FAILED;
						}
					} catch (Exception e) {
						// Any exception during the request or the parsing marks the result ERROR,
						// and the saving step below then skips it.
						result.type = ResultType.ERROR;
						e.printStackTrace();
					}
					// result is never null at this point. Every network answer is saved over the
					// cache when caching is allowed; an ERROR or FAILED request keeps the cached copy.
					if (result != null) {
						if (mParams.isAllowLoadCache && result.type != ResultType.ERROR
								&& result.type != ResultType.FAILED) {
							mApplication.saveObject(result, key);
						}
					}
				} else {
					if (mParams.isAllowLoadCache) {

						// The fresh AsyncResult built above is discarded in favour of the stored
						// one. On a cache miss, the new result is marked FAILED.
						result = (AsyncResult) mApplication.readObject(key);
						if (result == null) {
							result = new AsyncResult();
							result.type = ResultType.FAILED;
						} else {
							result.loadedFrom = LoadedFrom.CACHE;
						}
					}
				}
			} catch (Exception e) {
				// An exception outside the inner try, for example from the network checks or from
				// saving, falls back to the cached copy without checking isAllowLoadCache.
				result = (AsyncResult) mApplication.readObject(key);
				if (result == null) {
					result = new AsyncResult();
					result.type = ResultType.FAILED;
				} else {
					result.loadedFrom = LoadedFrom.CACHE;
				}
			}

			// The current network type is stamped on every returned result, including one read
			// from the cache, and overrides any stored value.
			result.netType = mApplication.getNetworkType();

			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(AsyncResult result) {

			super.onPostExecute(result);

			// This runs on the main thread, so the view and toast calls below are made where
			// Android requires them.
			if (result.type == ResultType.SUCCESS) {

				switch (mParams.task) {
				case TASK_INIT_AD:
					ADParams adp = (ADParams) mParams;
					// Even on SUCCESS, an empty ad list hides the ad layout instead of showing an
					// empty rotation.
					if (result.list != null && result.list.size() > 0) {
						List<ADBean> data = result.list;
						adp.adLayout.setDataSource(data);
						adp.adLayout.setVisibility(View.VISIBLE);
					} else {
						adp.adLayout.setVisibility(View.GONE);
					}
					break;
				case TASK_INIT_CHANNEL:
					if (result.list != null && result.list.size() > 0
							&& mParams.url.contains("cid")) {
						List<ChannelBean> data = result.list;
						AppShareData.channelList = data;
					}
					break;
				case TASK_COMMENT:
					mToastShow.show("评论成功");
					break;
				case TASK_COLLECTION:
					mToastShow.show("收藏成功");
					break;
				case TASK_DELETE_MY_COMMENT:
					mToastShow.show("成功删除！^_^！");
					break;
				}

			} else if (result.type == ResultType.EMPTY) {

				// EMPTY is reported to the user as a failure for write tasks, while the channel,
				// list and count tasks get no UI handling here.
				switch (mParams.task) {
				case TASK_INIT_AD:
					ADParams adp = (ADParams) mParams;
					adp.adLayout.setVisibility(View.GONE);
					break;
				case TASK_COMMENT:
					mToastShow.show("评论失败");
					break;
				case TASK_COLLECTION:
					mToastShow.show(R.string.collect_error);
					break;
				case TASK_DELETE_MY_COMMENT:
					mToastShow.show("删除失败！-_-");
					break;
				}

			} else if (result.type == ResultType.FAILED
					|| result.type == ResultType.ERROR) {

				switch (mParams.task) {
				case TASK_INIT_AD:
					ADParams adp = (ADParams) mParams;
					adp.adLayout.setVisibility(View.GONE);
					break;
				case TASK_COMMENT:
					mToastShow.show("评论失败");
					break;
				case TASK_COLLECTION:
					mToastShow.show(R.string.collect_error);
					break;
				case TASK_DELETE_MY_COMMENT:
					mToastShow.show("删除失败！-_-");
					break;
				}
			} else if (result.type == ResultType.REPEAT) {
				// The REPEAT toast is shown for any task that receives REPEAT, whichever of the
				// three write tasks it was.
				mToastShow.show(R.string.delete_repeat);
			}

			// The listener is called after the view and toast updates, so it sees the ad layout
			// already shown or hidden.
			onResult(mParams, result.type, result, result.loadedFrom);
		}
	}
}
