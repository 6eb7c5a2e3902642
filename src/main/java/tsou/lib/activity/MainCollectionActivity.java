/*
 * Shows the user's saved favorites in a pull-to-load list, opens a detail screen when an item is
 * tapped, and deletes an item on long press after confirmation. Loads and deletes run as Task
 * objects on TaskManager. They write their results into activity fields (list, deleteCode, item)
 * and then post a message to mHandler, which updates the adapter on the UI thread and closes the
 * progress dialog. ifFinish is set when a load starts and cleared by any handler message, so
 * onLoadMore ignores requests while a load is in flight.
 */
package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.adapter.MainCollectionAdapter;
import tsou.lib.base.AppException;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.CollectBean;
import tsou.lib.config.TypeConstant;
import tsou.lib.task.Task;
import tsou.lib.task.TaskManager;
import tsou.lib.util.Utils;
import tsou.widget.XListView;

/**
 * 我的收藏
 */
public class MainCollectionActivity extends TsouProtocolActivity implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, View.OnClickListener {

	boolean isRefresh = true;

	boolean isFirstRun = true;

	private XListView mXListView;

	private MainCollectionAdapter mAdapter = null;

	private List<CollectBean> list = new ArrayList<CollectBean>();

	/**
	 * Message codes posted by the tasks; 1000 is used separately for an empty reply.
	 */
	public static final int NEWSLISTBEAN_DATA_END = 1001,
			DELETE_DATA_END = 1003, LOAD_FAILED = 1004;

	private String httpUrl, deleteCode;

	/**
	 * Row position that the last delete task targets, set in the task's constructor; -100 means no
	 * delete has been submitted yet.
	 */
	private int item = -100;

	private boolean ifFinish = false;

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ifFinish = false;
			switch (msg.what) {
			case NEWSLISTBEAN_DATA_END:
				mAdapter.refresh(list);
				break;
			case DELETE_DATA_END:
				// deleteCode is the raw server reply. "0" shows an error, "1" removes the row
				// locally without reloading, and any other reply changes nothing.
				if (deleteCode.equals("0")) {
					mToastShow.show(R.string.delete_error);
				} else if (deleteCode.equals("1") && item != -100) {
					mAdapter.getList().remove(item);
					mAdapter.notifyDataSetChanged();
				}
				break;

			case LOAD_FAILED:
				mToastShow.show(R.string.data_load_failed);
				break;

			// 没有数据
			case 1000:
				mToastShow.show(R.string.not_data);
				break;

			default:
				break;
			}
			Utils.onfinishDialog();
			mXListView.stopLoadMore();
		}
	};

	/**
	 * 初始化控件
	 * 
	 **/
	private void initView() {

		// When hosted inside a parent activity, such as a tab host, the back button is hidden.
		if (this.getParent() != null) {
			mMainLeftView.setVisibility(View.GONE);
		} else {
			mMainLeftView.setVisibility(View.VISIBLE);
		}
		mXListView = (XListView) findViewById(R.id.xListView);
		mXListView.setOnItemLongClickListener(this);
		mXListView.setPullLoadEnable(true);
		mXListView.setOnItemClickListener(this);
		mXListView.setXListViewListener(this);

		mAdapter = new MainCollectionAdapter(getBaseContext());

		mXListView.setAdapter(mAdapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.main_collection);
		initView();
		setListData();
	}

	/**
	 * 设置收藏列表数据
	 */
	public void setListData() {
		if (Utils.isConnect(mContext)) {
			Utils.onCreateDialog(this);
			httpUrl = mServersPort.Fav_List();
			// ifFinish is raised only when a load is actually submitted, so an offline attempt
			// leaves load-more open for a retry.
			ifFinish = true;
			TaskManager.getInstance().submit(new CollectListTask(Task.TASK_PRIORITY_HEIGHT));
		} else {
			mToastShow.show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 跳转页面
		CollectBean bean = mAdapter.getList().get(position);
		String type = bean.getInfotype();
		String page_url = null;
		String infoId = bean.getInfoid();
		Intent intent = new Intent();
		intent.putExtra("ExtraID", infoId);
		intent.putExtra("ExtraCount", position);
		intent.putExtra("ExtraType", bean.getInfotype());// 网页分享中使用
		intent.putExtra("ExtraShareTitle", bean.getInfotitle());// 网页分享中使用

		intent.putExtra("ExtraTitle", bean.getInfotitle());

		// The detail page path depends on the item type. NEWS and IMAGE share the news page, and
		// an unknown type leaves ExtraPageURL null.
		if (TypeConstant.NEWS.equals(type) || TypeConstant.IMAGE.equals(type)) {
			page_url = "News_Page?id=";// 新闻
		} else if (TypeConstant.COMPANY.equals(type)) {
			page_url = "Company_Page?id=";// 公司
		} else if (TypeConstant.PRODUCT.equals(type)) {
			page_url = "Pro_Page?id=";// 产品
		} else if (TypeConstant.NEEDS.equals(type)) {
			page_url = "Needs_Page?id=";// 需求
		}
		intent.putExtra("ExtraPageURL", page_url);
		intent.setClass(this, TsouDetailsActivity.class);
		startActivity(intent);
	}

	class CollectListTask extends Task {

		public CollectListTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			try {
				// The request appends the adapter's page index, so the adapter controls paging. A
				// null, empty or "[]" reply posts 1000 (no data) and leaves list untouched.
				String jsonString = mProtocol.getJsonData(httpUrl + mAdapter.getPageIndex());
				if (jsonString == null || jsonString.equals("")
						|| jsonString.equals("[]"))
					mHandler.sendEmptyMessage(1000);
				else {
					Type listType = new TypeToken<ArrayList<CollectBean>>() {
					}.getType();
					Gson gson = new Gson();
					// 解析json字符串为Java对象
					list.clear();
					list.addAll((List<CollectBean>) gson.fromJson(jsonString, listType));
					mHandler.sendEmptyMessage(NEWSLISTBEAN_DATA_END);
				}
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(LOAD_FAILED);
			}
		}
	}

	/**
	 * Does nothing while ifFinish shows a load in flight.
	 */
	@Override
	public void onLoadMore() {
		// 加载数据
		if (!ifFinish) setListData();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {

		AlertDialog.Builder b = new AlertDialog.Builder(this).setTitle("删除")
				.setMessage("是否删除当前数据？");

		b.setPositiveButton("删除", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				// The row id is read when the user confirms. position goes to the task, which
				// stores it in item for the handler's removal.
				if (Utils.isConnect(mContext)) {
					String id = mAdapter.getList().get(position).getId();
					TaskManager.getInstance().submit(new Fav_DelTask(Task.TASK_PRIORITY_HEIGHT, position,
							mServersPort.Fav_Del(id)));
				} else {
					mToastShow.show();
				}
				dialog.cancel();
			}

		}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		}).show();

		return true;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.main_left_img) {
			finish();
		}
	}

	class Fav_DelTask extends Task {

		private final String mUrl;

		public Fav_DelTask(int priority, int position, String url) {
			super(priority);
			// Stored on the activity rather than the task, because mHandler reads it when
			// DELETE_DATA_END arrives.
			item = position;
			mUrl = url;
		}

		@Override
		protected void doTask() {
			try {
				deleteCode = mProtocol.getJsonData(mUrl);
			} catch (AppException e) {
				e.printStackTrace();
				// A failed request is treated like a refusal from the server, so the handler shows
				// the delete error.
				deleteCode = "0";
			}
			mHandler.sendEmptyMessage(DELETE_DATA_END);
		}
	}
}
