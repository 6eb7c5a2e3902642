/*
 * Shows a search screen whose list is filled with entries fetched page by page from the server,
 * and whose button opens a search results list. Loading starts in setListData, which submits a
 * GrabbleHoodTask to TaskManager. The task downloads JSON for the adapter's current page, parses
 * it into the shared mData list and posts a status code to mHandler. The handler was created with
 * the activity, so it runs on the UI thread; it hands mData to the adapter or shows a toast, then
 * clears isLoading and stops the list's load-more indicator.
 */
package tsou.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.adapter.GrabbleHoodAdapter;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.NewsListBean;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.task.Task;
import tsou.lib.task.TaskManager;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Utils;
import tsou.widget.XListView;

public class MainSearchActivity extends TsouProtocolActivity implements View.OnClickListener,XListView.IXListViewListener,AdapterView.OnItemClickListener{
	
	private XListView mXListView;
	private EditText grabble_e;
	private Button grabble_bt;
	private List<NewsListBean> mData = new ArrayList<NewsListBean>();
    private GrabbleHoodAdapter mAdapter;
	private boolean isLoading;
	/**
	 * Message codes posted by GrabbleHoodTask; the empty-result case posts the literal 1000
	 * instead.
	 */
	private final int NEWSLISTBEAN_DATA_END = 1001, LOAD_FAILED = 1002;
	private String httpUrl;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_search);
		initView();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing first means each return to the screen drops the rows from earlier loads before
		// the new fetch runs.
		mAdapter.clear();
		setListData();
	}

	
	public void setListData(){
		if(Utils.isConnect(mContext)){
			// Set before submitting so onLoadMore ignores further pull events until mHandler
			// handles the result and clears it.
			isLoading = true;
			httpUrl = mServersPort.SchKey_Cid();
			TaskManager.getInstance().submit(new GrabbleHoodTask(Task.TASK_PRIORITY_HEIGHT));
		}else {
			mToastShow.show();
		}
	}

	class GrabbleHoodTask extends Task{

		public GrabbleHoodTask(int priority) {
			super(priority);
		}
		
		@Override
		protected void doTask() {
			try {
				/** 获取 */
				String jsonString = Protocol.getInstance(MainSearchActivity.this).getJsonData(httpUrl+mAdapter.getPageIndex());
				
				if(!HelpClass.isEmpty(jsonString)&&!jsonString.equals("[]")){
					Type lsType = new TypeToken<ArrayList<NewsListBean>>(){}.getType();
					Gson mGson = new Gson();
					// mData is replaced, not appended to: it holds only the latest page, which
					// mHandler passes to the adapter's refresh.
					mData.clear();
					mData.addAll(mGson.fromJson(jsonString, lsType));
					mHandler.sendEmptyMessage(NEWSLISTBEAN_DATA_END);
				}else{
					// Empty text and an empty JSON array both post 1000, which the handler shows
					// as a no-data toast.
					mHandler.sendEmptyMessage(1000);
				}
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(LOAD_FAILED);
			}
			
		}
		
	}
	
	
	
	private void initView(){
		mMainTitleView.setText("搜索");
		grabble_bt = (Button)findViewById(R.id.grabble_bt);
		grabble_bt.setOnClickListener(this);
		grabble_e = (EditText)findViewById(R.id.grabble_e);
		mXListView = (XListView)findViewById(R.id.xListView);
		mMainLeftView.setVisibility(View.GONE);
		
		mXListView.setPullLoadEnable(true);
		mXListView.setXListViewListener(this);
		mXListView.setOnItemClickListener(this);
		mXListView.setDividerHeight(0);
		mAdapter = new GrabbleHoodAdapter(this);
		mXListView.setAdapter(mAdapter);
		
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.grabble_bt){
			Intent intent = new Intent(this,TsouListActivity.class);
			intent.putExtra("ExtraType", TypeConstant.SEARCH);
			intent.putExtra("ExtraTitle", getString(R.string.grabble));
			intent.putExtra("Extra", grabble_e.getText().toString().trim());
			startActivity(intent);
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Copies the tapped entry's text into the search box without starting a search; only the
		// button does that.
		grabble_e.setText(mAdapter.getList().get(position).getStr());
	}

	@Override
	public void onLoadMore() {
		// Skips the request while a fetch is pending, so repeated pull events submit at most one
		// task at a time.
		if (!isLoading)
		{
			setListData();
		}
	}
	public Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Cleared for every message, including failures, so load-more works again after an
			// error.
			isLoading = false;
			switch (msg.what) {
			case NEWSLISTBEAN_DATA_END:
				mAdapter.refresh(mData);
				break;
			case 1000:
				mToastShow.show(R.string.not_data);
				break;
			case LOAD_FAILED:
				mToastShow.show(R.string.data_load_failed);
				break;
			default:
				break;
			}
			mXListView.stopLoadMore();
		}
	};
	
	@Override
	protected void onDestroy() {
		mData.clear();
		super.onDestroy();
	}
	
	
	
	
}
