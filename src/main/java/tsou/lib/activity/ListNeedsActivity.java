/*
 * Shows a paged list of supply and demand entries for one channel, with a supply tab that requests
 * type "1", a buy tab that requests type "2", and a title button that opens the posting screen.
 * setListData records the type, builds the base URL and submits a Needs_ListTask to the
 * TaskManager. The task requests the URL with dataPage appended, parses the JSON into list with
 * Gson and posts LIST_DATA_END, DATA_NONE or LOAD_FAILED to mHandler. The handler shows the page
 * or steps dataPage back. Switching tabs clears the rows and resets dataPage to 1, and each pull
 * from onLoadMore advances it by one.
 */
package tsou.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.adapter.NeedsAdapter;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.NeedsBean;
import tsou.lib.config.TypeConstant;
import tsou.lib.task.Task;
import tsou.lib.task.TaskManager;
import tsou.lib.util.Skip;
import tsou.lib.util.Utils;
import tsou.widget.XListView;

/**
 * 供求列表
 * 
 */
public class ListNeedsActivity extends TsouProtocolActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
	/**
	 * Message code for a page that was parsed into list.
	 */
	public static final int LIST_DATA_END = 1000;
	/** Message codes for a page with no rows and for a failed request. */
	public static final int DATA_NONE = 1001, LOAD_FAILED = 1002;

	private Button btnBuy;
	private Button btnSupply;
	public int mSelectedTabId;
	private String mChid;
	private XListView xListView;
	private NeedsAdapter mAdapter;
	private List<NeedsBean> list = new ArrayList<NeedsBean>();
	private String httpUrl;
	private String mNeedsType = "";
	private TaskManager mTaskManager;
	private int position;
	private int dataPage = 1;

	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LIST_DATA_END:// 列表数据加载完成
				// The adapter is refreshed with the new page and set on the list again for every
				// page.
				mAdapter.refresh(list);
				xListView.setAdapter(mAdapter);
				break;
			case LOAD_FAILED:
				mToastShow.show(R.string.data_load_failed);
				// Undoes the increment from onLoadMore, so if page 3 fails dataPage drops to 2 and
				// the next pull asks for 3 again.
				dataPage--;
				break;
			case DATA_NONE:// 没有更多数据：下一次仍请求这一页
				dataPage--;
				break;
			}
			// Runs for every message code, closing the dialog and the load-more footer whether or
			// not rows came.
			Utils.onfinishDialog();
			xListView.stopLoadMore();
		};

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.needs);
		mTaskManager = TaskManager.getInstance();
		Intent intent = getIntent();
		position = intent.getExtras().getInt("ExtraPosition");
		mChid = intent.getExtras().getString("ExtraChid");
		mMainRightView.setText("发布");
		mMainRightView.setVisibility(VISIBLE);
		mMainRightView.setOnClickListener(this);
		mMainTitleView.setText("供求信息");
		initView();
		setListData("1");
	}

	private void setListData(String type) {
		mNeedsType = type;
		if (Utils.isConnect(this)) {
			// No loading dialog is shown while AppShareData.ISMENU is true.
			if (!AppShareData.ISMENU) {
				Utils.onCreateDialog(this);
			}
			// httpUrl holds the URL without a page number; doTask appends dataPage, so page 2 adds
			// "2" to its end.
			httpUrl = mServersPort.Needs_List(mChid, type);
			mTaskManager.submit(new Needs_ListTask(Task.TASK_PRIORITY_HEIGHT));
		} else {
			mToastShow.show();
		}
	}

	class Needs_ListTask extends Task {

		public Needs_ListTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			Type type = null;
			try {
				String jsonData = mProtocol.getJsonData(httpUrl + dataPage);
				// Only the exact text "[]" counts as an empty page; any other text goes to Gson,
				// and a parse error lands in the catch as LOAD_FAILED.
				if (!jsonData.equals("[]")) {
					type = new TypeToken<ArrayList<NeedsBean>>() {
					}.getType();

					Gson gson = new Gson();
					// list holds only this page, which refresh appends to the adapter's rows.
					list.clear();
					list.addAll(gson.<List<NeedsBean>> fromJson(jsonData, type));
					mHandler.sendEmptyMessage(LIST_DATA_END);
				} else {
					mHandler.sendEmptyMessage(DATA_NONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(LOAD_FAILED);
			}
		}
	}

	public void initView() {
		btnBuy = (Button) findViewById(R.id.btn_qgxx);
		btnBuy.setOnClickListener(this);

		btnSupply = (Button) findViewById(R.id.btn_gyxx);
		btnSupply.setOnClickListener(this);

		xListView = (XListView) findViewById(R.id.xListView);
		xListView.setOnItemClickListener(this);
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);

		mAdapter = new NeedsAdapter(this);

		// The supply tab starts selected, shown by the selected background and opaque red text
		// against near-black text on the buy tab.
		btnSupply.setBackgroundResource(R.drawable.record_fb_bg2);
		btnBuy.setBackgroundResource(R.drawable.record_fb_bg);
		btnSupply.setTextColor(0xFFAF0A16);
		btnBuy.setTextColor(0xF0000000);

		// onClick compares against this id, so tapping the tab already shown does not reload it.
		mSelectedTabId = btnSupply.getId();
	}

	public void clearList() {
		if (list != null) {
			list.clear();
		}
		mAdapter.clear();
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.btn_gyxx) {
			// A tab switch clears the rows, marks the new tab, restarts at page 1 and requests
			// that tab's type.
			if (mSelectedTabId != btnSupply.getId()) {
				btnSupply.setBackgroundResource(R.drawable.record_fb_bg2);
				btnBuy.setBackgroundResource(R.drawable.record_fb_bg);
				btnSupply.setTextColor(0xFFAF0A16);
				btnBuy.setTextColor(0xF0000000);
				clearList();
				mSelectedTabId = btnSupply.getId();
				dataPage = 1;
				setListData("1");
			}

		} else if (v.getId() == R.id.btn_qgxx) {
			if (mSelectedTabId != btnBuy.getId()) {
				btnBuy.setBackgroundResource(R.drawable.record_fb_bg2);
				btnSupply.setBackgroundResource(R.drawable.record_fb_bg);
				btnBuy.setTextColor(0xFFAF0A16);
				btnSupply.setTextColor(0xF0000000);
				clearList();
				mSelectedTabId = btnBuy.getId();
				dataPage = 1;
				setListData("2");
			}

		} else if (v.getId() == R.id.main_right_btn) {
			// The posting screen gets the same channel id as this list.
			Intent intent = new Intent(this, EditNeedsFbActivity.class);
			intent.putExtra("ExtraChid", mChid);
			startActivity(intent);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Skip skip = new Skip(this);
		// The clicked row is taken from the adapter's rows, which span all loaded pages, not from
		// list, which holds only the latest page.
		skip.skipToContentActivity(TypeConstant.NEEDS, "0",
				mAdapter.getList().get(position));
	}

	/**
	 * Nothing in this class sets this flag to true, so onLoadMore always asks for the next page;
	 * a page that brings no rows or fails is asked for again at the next pull.
	 */
	private boolean isFinish = false;

	@Override
	public void onLoadMore() {
		if (!isFinish) {
			// Increments the page before fetching, so each pull loads the page after the last one
			// requested for the current mNeedsType.
			dataPage++;
			setListData(mNeedsType);
		}
	}
}
