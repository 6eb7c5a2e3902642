/*
 * Shows the sub-channels of one channel as pages of a MenuViewPager. Each page is the decor view
 * of a list activity started through the local activity manager. onCreate reads ExtraChid and
 * builds the channel-list URL, then initRadioButton loads the ad strip and the channel list
 * asynchronously; on success the channels are appended to mData and initPager builds one page per
 * channel. An empty result shows a message, and a failed one shows retry text whose click reruns
 * the load. For blog and needs pages the title's right button becomes a publish button, and coming
 * back from the blog editor clears and reloads the current page's list.
 */
package tsou.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.Skip;
import tsou.widget.ADLayout;
import tsou.widget.MenuViewPager;
import tsou.widget.XListView;

/** 菜单引用界面 */
public class MenuActivity extends TsouProtocolActivity implements
		View.OnClickListener {

	/**
	 * Child 0 is the loading/help state; a successful load switches once to the content child.
	 */
	private ViewSwitcher mViewSwitcher;
	
	private ProgressBar mProgressBar;
	
	private TextView mHelpView;
	
	private boolean isLoadData;

	/** 频道项容器 **/
	private MenuViewPager mMenuViewPager;
	
	/** 频道项页面容器 **/
	private ArrayList<View> mPageViews = new ArrayList<View>();
	
	private ADLayout mADLayout;

	public static final int DATA_END = -10;
	public static final int RADIOBUTTON_DATA_END = 1000;
	
	private int mPosition;

	/** 频道id **/
	private String mChid;
	private String httpUrl;
	/** 频道栏目数据 **/
	public List<ChannelBean> mData = new ArrayList<ChannelBean>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_activity);
		Intent intent = getIntent();
		// The starting intent must carry extras, or getExtras() returns null and this line throws.
		mChid = intent.getExtras().getString("ExtraChid");
		// initView must come first: the async callback and getDefaultADParams use the views it
		// looks up.
		initView();
		httpUrl = mServersPort.Channel_List(mChid);
		initRadioButton();
	}

	private void initView() {
		mMenuViewPager = (MenuViewPager) findViewById(R.id.menuViewPager);
		mADLayout = (ADLayout)findViewById(R.id.adLayout);
		mADLayout.setSelectResource(R.drawable.tb2, R.drawable.tb1);
		mViewSwitcher = (ViewSwitcher)findViewById(R.id.viewSwitcher);
		mProgressBar = (ProgressBar)findViewById(R.id.progressBar);
		mHelpView = (TextView)findViewById(R.id.listHelpText);
		mMainRightView.setOnClickListener(this);
	}

	@SuppressWarnings("unchecked")
	private void initRadioButton() {
		
		// Ads are reloaded each time this runs, including on every retry.
		mCommonAsyncTask.taskInitAD(getDefaultADParams());
		mCommonAsyncTask.taskInitChannel(httpUrl,
 new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {

			@Override
			public void onResult(AsyncResult.ResultType status,
					AsyncResult<ChannelBean> result, Async.LoadedFrom loadedFrom) {
				// A success with a null or empty list changes nothing, so the loading state stays
				// on screen.
				if (status == AsyncResult.ResultType.SUCCESS) {
					if (null != result.list && result.list.size() > 0) {
						if (mViewSwitcher.getDisplayedChild() == 0){
							mViewSwitcher.showNext();
						}
						isLoadData = false;
						mData.addAll(result.list);
						AppShareData.ISMENU = true;
						initPager();
					}
				}else if(result.type == AsyncResult.ResultType.EMPTY){
					isLoadData = false;
					mToastShow.show(R.string.data_load_end);
					mProgressBar.setVisibility(GONE);
					mHelpView.setText(R.string.data_load_empty);
					mHelpView.setOnClickListener(null);
				}else if(result.type == AsyncResult.ResultType.FAILED || result.type == AsyncResult.ResultType.ERROR){
					isLoadData = false;
					mToastShow.show(R.string.data_load_failed);
					mProgressBar.setVisibility(GONE);
					mHelpView.setText(R.string.data_load_try);
					mHelpView.setOnClickListener(MenuActivity.this);
				}
			}
		 });
	}

	// 根据抓取到数据动态加载页签项
	private void initPager() {
		Skip skip = new Skip(this);
		// Pages are added in the same order as mData, so one index finds both the channel and its
		// page, both in the page-change listener and in onActivityResult.
		for (int i = 0; i < mData.size(); i++) {
			ChannelBean data = mData.get(i);
			
			// Each child activity is registered under "Activity" plus its index; only its decor
			// view is kept as the page.
			View v = getLocalActivityManager()
					.startActivity("Activity"+i, skip.getListIntent(data)
							.putExtra("ExtraTitleBarAble", false))
					.getDecorView();
			mPageViews.add(v);
		}
		
		mMenuViewPager.setMaxVisibleItem(4);// 设置最大显示页项数
		mMenuViewPager.setPagerSource(mData, mPageViews);

		// 监听页签切换事件，设置标题右侧按钮
		mMenuViewPager
				.setOnPageChangedListener(new MenuViewPager.OnPageChangedListener() {
					public void onPageChanged(int position) {
						// Remembered so onActivityResult can find the list on the page currently
						// shown.
						mPosition = position;
						// 类型为博客或需求时按钮变为可见
						ChannelBean data = mData.get(position);
						if (TypeConstant.BLOG.equals(data.getType()) || TypeConstant.NEEDS.equals(data.getType())) {
							mMainRightView.setVisibility(VISIBLE);
							mMainRightView.setText("发布");
							// The channel stored here is read back by onClick to choose the editor
							// and pass its chid.
							mMainRightView.setTag(data);
						} else {
							mMainRightView.setVisibility(GONE);
						}
					}
				});
	}
	
	@Override
	public void onClick(View v) {
		
		if(v.getId() == R.id.listHelpText){
			// Retry: the listener is removed until the next failure sets it again, so repeated
			// taps do not start duplicate loads.
			mHelpView.setText(R.string.data_loading);
			initRadioButton();	
			mHelpView.setOnClickListener(null);
		}else if(v.getId() == R.id.main_right_btn){
			// 标题右侧按钮发布事件
			ChannelBean data = (ChannelBean)v.getTag();
			
			// Blog channels open the post editor, needs channels the needs editor.
			if (TypeConstant.BLOG.equals(data.getType())) {
				/** 论坛点击发布事件 */
				Intent intent = new Intent(this, EditBBSReport.class);
				intent.putExtra("Extra", EditBBSReport.TASK_BBSREPORT);
				intent.putExtra("ExtraChid", data.getChid());
				// Only the blog editor is started for a result; onActivityResult ignores the
				// request and result codes and reloads the current page every time.
				startActivityForResult(intent, 100);
			} else if (TypeConstant.NEEDS.equals(data.getType())) {
				Intent intent = new Intent(this, EditNeedsFbActivity.class);
				intent.putExtra("ExtraChid", data.getChid());
				startActivity(intent);
			}
		}
	}
	
	@Override
	protected Async.ADParams getDefaultADParams() {
		Async.ADParams params = super.getDefaultADParams();
		params.setAdLayout(mADLayout);
		params.setChid(mChid);
		// The channel id is appended directly to the inherited ad URL, with no separator.
		params.setUrl(params.getUrl() + mChid);
		return params;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				// Unlike the tab host, back finishes this screen at once without asking.
				this.finish();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
    }
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Finds the list on the current page and unwraps a HeaderViewListAdapter if one is
			// present, then clears the data and starts loading more to refill it. Any failure,
			// such as no pages yet or a page without that list, is only printed.
			XListView v = ((XListView)mPageViews.get(mPosition).findViewById(R.id.xListView)); 
	    	Adapter adapter = v.getAdapter();
	    	if (adapter instanceof HeaderViewListAdapter) {
	    		adapter = ((HeaderViewListAdapter)adapter).getWrappedAdapter();
			}
	    	TsouAdapter listAdapter = (TsouAdapter)adapter;
			listAdapter.clear();
			v.startLoadMore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
