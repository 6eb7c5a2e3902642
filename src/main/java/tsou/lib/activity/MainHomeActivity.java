/*
 * Builds the app's home screen. init looks up and wires the views that the TsouConfig flags
 * choose, and getData then loads the channels, the weather, an update check and the ads. Channels
 * come from AppShareData.channelList, or from mCommonAsyncTask when that list is still null, and
 * channelDataHandle builds exactly one layout chosen by TsouConfig.PAGE_TYPE. The ad view in
 * mADLayout is made in init, may be swapped for the extra title view, and is later inserted into
 * whichever layout is built. Weather is fetched on a worker thread and shown through a Handler,
 * and the location callback that the application holds for this screen is cleared in onDestroy.
 */
package tsou.lib.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import tsou.lib.R;
import tsou.lib.adapter.HomeGridAdapter;
import tsou.lib.adapter.HomeListAdapter;
import tsou.lib.adapter.MyExpandableListAdapter;
import tsou.lib.adapter.ViewPagerAdapter;
import tsou.lib.base.AppManager;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouApplication;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.UpdateSoft;
import tsou.lib.util.WeatherUtil;
import tsou.widget.ADLayout;
import tsou.widget.XImageView;

public class MainHomeActivity extends TsouProtocolActivity {

	/**
	 * Either a standalone ADLayout or, under HAS_EXTRA_TITLE, the extra title view, which holds an
	 * adLayout child; later code uses instanceof to tell the two apart.
	 */
	private View								mADLayout;
	private RelativeLayout						mHomeWeatherLayout;
	private ImageView							mWeatherImageView;
	private TextView							mWeatherTextView;
	private ImageView							mLogoView;

	private ViewPager							mViewPager;
	private ArrayList<View>						mPageViews;
	private ArrayList<ImageView>				mViewPagerPoints;
	private LinearLayout						mViewPagerPointsLayout;

	private ListView							mListView;
	private HomeListAdapter						mHomeListAdapter;

	private GridView							mGridView;
	private HomeGridAdapter						mHomeGridAdapter;

	private ExpandableListView					mExpandableListView;
	private MyExpandableListAdapter				mExpandableAdapter;
	private LinearLayout						mUserDefinedLayout;

	private LinearLayout						mHorizontalLayout;

	/**
	 * Static, so it outlives this activity; it holds the last channel of the shared channel list
	 * each time the layout is built.
	 */
	public static ChannelBean					sOtherBottom;
	private List<ChannelBean>					mChannelList;
	/**
	 * Written by the weather worker thread just before it posts to the handler, then read on the
	 * UI thread in handleMessage; these two fields are how the data crosses threads.
	 */
	private Drawable							mWeatherDrawable;
	private String								mWeatherTemp1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_home);
		
		// init must run first, because getData and the layout builders use the views and mADLayout
		// that it assigns.
		init();
		getData();
	}

	/** initialize field and view layout */
	private void init() {
		mContainerLayout.setBackgroundResource(TsouRescourse.drawable.bg_body);

		// The search box is shown only under this flag; otherwise it keeps its layout visibility
		// and gets no listener.
		if (TsouConfig.HAS_HOME_INCLUDE_SEARCH) {
			findViewById(R.id.home_search_Layout).setVisibility(View.VISIBLE);
			((EditText) findViewById(R.id.home_search_EditText))
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						public boolean onEditorAction(TextView textview, int i,
								KeyEvent keyevent) {
							// Reacts to the keyboard's search action or to a hardware Enter on
							// key-up; every other action also returns true, so the listener
							// consumes it without searching.
							if (i == EditorInfo.IME_ACTION_SEARCH
									|| (keyevent != null
											&& keyevent.getAction() == KeyEvent.ACTION_UP && keyevent
											.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
								// search is assigned inside the condition below, so it holds the
								// trimmed text when the check passes.
								String search = null;
								if (textview == null
										|| TextUtils.isEmpty(search = textview
												.getText().toString().trim())) {
									// Empty or blank input shows a notice and stays on this
									// screen.
									Toast.makeText(MainHomeActivity.this,
											R.string.home_text_notice,
											Toast.LENGTH_SHORT).show();
									return true;
								}
								Intent intent = new Intent(MainHomeActivity.this,
										TsouListActivity.class);
								intent.putExtra("ExtraType", TypeConstant.SEARCH);
								intent.putExtra("ExtraTitle",
										getString(R.string.grabble));
								intent.putExtra("Extra", search);
								startActivity(intent);
							}
							return true;
						}
					});
		}

		// Default ad view; in the extra title case it is replaced by the title view further down.
		mADLayout = new ADLayout(this);

		mHomeWeatherLayout = (RelativeLayout) findViewById(R.id.homeWeatherLayout);
		// The top margin is set on the parent of the extra title, which assumes that parent's
		// layout params are MarginLayoutParams; invalidate then redraws it.
		View mainExtraTitle = findViewById(R.id.main_extra_title);
		((ViewGroup.MarginLayoutParams)((View)mainExtraTitle.getParent()).getLayoutParams()).setMargins(0, getResources().getDimensionPixelSize(TsouRescourse.dimen.homeTopMargin), 0, 0);
		((View)mainExtraTitle.getParent()).invalidate();
		
		View mainTitleLayout = findViewById(R.id.home_title_layout);
		// The weather views are assigned only in this branch: from the title layout, or from
		// inside the extra title when HAS_EXTRA_TITLE is also set.
		if(TsouConfig.HAS_MAIN_BOTTOM_TAB){
			mWeatherImageView = (ImageView) mainTitleLayout.findViewById(R.id.main_weather_img);
			mWeatherTextView = (TextView) mainTitleLayout.findViewById(R.id.main_weather_text);
			mainExtraTitle.setVisibility(View.GONE);
			mainTitleLayout.setVisibility(View.VISIBLE);
			if(TsouConfig.HAS_EXTRA_TITLE){
				// From here on mADLayout is the title view, so the ad code must reach the adLayout
				// child inside it.
				mADLayout = mainExtraTitle;
				mWeatherImageView = (ImageView) mainExtraTitle.findViewById(R.id.main_weather_img);
				mWeatherTextView = (TextView) mainExtraTitle.findViewById(R.id.main_weather_text);
				mainExtraTitle.setVisibility(View.VISIBLE);
				mainTitleLayout.setVisibility(View.GONE);
				((ImageView)findViewById(R.id.main_extra_logo)).setImageResource(TsouRescourse.drawable.logo);
				mainExtraTitle.findViewById(R.id.btn_settings).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						startActivity(new Intent(MainHomeActivity.this, MainSettingActivity.class));
					}
				});
				mainExtraTitle.findViewById(R.id.btn_personal).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// AppShareData.TAG is set before starting either screen, so the started
						// screen can tell which path led there.
						if(isUserLogin()) {
							AppShareData.TAG = "PersonalCenterActivity";
							startActivity(new Intent(MainHomeActivity.this, PersonalCenterActivity.class));
						} else {
							AppShareData.TAG = "ToPersonalCenterActivity";
							startActivity(new Intent(MainHomeActivity.this, LoadOrRegister.class));
						}
					}
				});
				mainExtraTitle.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						startActivity(new Intent(MainHomeActivity.this, MainSearchActivity.class));
					}
				});
			}
		}
		mLogoView = (ImageView) findViewById(R.id.home_logo);
		mLogoView.setImageResource(TsouRescourse.drawable.logo);
		((View) mLogoView.getParent().getParent()).setBackgroundResource(TsouRescourse.drawable.bg_header);

		mViewPager = (ViewPager) findViewById(R.id.home_viewPager);
		mViewPagerPointsLayout = (LinearLayout) findViewById(R.id.home_viewPagerPoint);

		mListView = (ListView) findViewById(R.id.home_listView);
		mListView.setVerticalScrollBarEnabled(true);
		mListView.setDividerHeight(0);
		mHomeListAdapter = new HomeListAdapter(this, getWindowManager());

		mGridView = (GridView) findViewById(R.id.home_gridView);
		mGridView.setNumColumns(TsouConfig.GRID_COLUMN);

		mExpandableListView = (ExpandableListView) findViewById(R.id.home_expandableListView);
		mUserDefinedLayout = (LinearLayout) findViewById(R.id.home_container);
		mHorizontalLayout = (LinearLayout) findViewById(R.id.home_horizontalLinearLayout);
		
		if (TsouConfig.HAS_WEATHER_CLICKEABLE) {
			mWeatherImageView.setOnClickListener(onWeatherClick);
			mWeatherTextView.setOnClickListener(onWeatherClick);
		}

		// This check runs last, so it hides the title layout even when the bottom tab branch made
		// it visible.
		if(!TsouConfig.HAS_HOME_TITLE_BAR){
			mainTitleLayout.setVisibility(View.GONE);
		}
	}

	/** get data from common async task */
	private void getData() {
		// One try block covers every step, so an exception in any step skips the steps after it,
		// and the stack trace is only printed.
		try {
			channelDataHandle();
			if (TsouConfig.HAS_WEATHER) {
				mHomeWeatherLayout.setVisibility(View.VISIBLE);
				loadWeatherInfo();
				if (TsouConfig.IS_HOME_WEATHER_FIXED) {
					((TsouApplication) getApplication())
							.setNotifyLocation(new TsouApplication.NotifyLocation() {
								public void knowLocation() {
									// The located city replaces the weather loaded before.
									AppShareData.weatherBean = null;
									loadWeatherInfo();
								}
							});
				}
			} else {
				mHomeWeatherLayout.setVisibility(View.GONE);
			}
			new UpdateSoft.UpdateSoftware(this).execute();

			if (TsouConfig.HAS_AD) {
				Async.ADParams params = getDefaultADParams();
				// Asks for the ad list of this app's configured channel id.
				params.setUrl("Adv_List?cid=" + TsouConfig.CID);
				// A standalone ADLayout is used directly; otherwise the ADLayout is the adLayout
				// child of the extra title.
				if(mADLayout instanceof ADLayout)
					params.setAdLayout((ADLayout) mADLayout);
				else
					params.setAdLayout((ADLayout) mADLayout.findViewById(R.id.adLayout));
				params.setListener(new Async.TaskStatusListener<AsyncResult<ADBean>>() {
					public void onResult(AsyncResult.ResultType status,
							AsyncResult<ADBean> t, Async.LoadedFrom loadedFrom) {
						if (status == AsyncResult.ResultType.SUCCESS) {
							// typeAd changes the view only in the extra title case.
							typeAd(t.list);
						}
					}
				});
				mCommonAsyncTask.taskInitAD(params);
			}else{
				// Without ads, only a standalone ad view is hidden, so the extra title view stays
				// on screen.
				if(mADLayout instanceof ADLayout)
					mADLayout.setVisibility(View.GONE);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs at most twice on the normal path: the first call finds no list and starts the async
	 * load, and its success callback stores the list and calls this again, which now goes to the
	 * else branch. On a failed load nothing else happens and no channel layout is built.
	 */
	private void channelDataHandle(){
		if (AppShareData.channelList == null) {
			mCommonAsyncTask.taskInitChannel(null, new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {
				public void onResult(AsyncResult.ResultType status,
						AsyncResult<ChannelBean> result,
						Async.LoadedFrom loadedFrom) {
					if (status == AsyncResult.ResultType.SUCCESS) {
						AppShareData.channelList = result.list;
						channelDataHandle();
					}
				}
			});
		} else {
			mChannelList = AppShareData.channelList;
			// For an empty list, get(size - 1) is get(-1) and throws.
			sOtherBottom = AppShareData.channelList.get(AppShareData.channelList.size() - 1);
			// Only one layout builder runs, and each one makes its own containers visible; any
			// other PAGE_TYPE leaves the screen without a channel layout.
			switch (TsouConfig.PAGE_TYPE) {
			case PAGER:
				typePager();
				break;
			case HORIZONTAL:
				typeHorizontal();
				break;
			case VERTICAL:
				typeVertical();
				break;
			case EXPANDABLE:
				typeExpandableList();
				break;
			case GRID:
				typeGrid();
				break;
			case METRO:
				typeMetro();
				break;
			case USER_DEFINED:
				typeUserDefined();
				break;
			default:
				break;
			}
		}
	}

	/** get weather from service and setup weather view */
	@SuppressLint("HandlerLeak")
	private void loadWeatherInfo() {
		// The handler is created on the thread that calls this method, so handleMessage runs there
		// and may touch the views; the text shows the temperature and the city name on two lines.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				mWeatherImageView.setBackgroundDrawable(mWeatherDrawable);
				mWeatherTextView.setText(new StringBuilder(
						String.valueOf(mWeatherTemp1)).append("\n")
						.append(AppShareData.weatherBean.getCityName())
						.toString());
				super.handleMessage(msg);
			}
		};
		new Thread(new Runnable() {
			public void run() {
				// The weather is fetched only when there is no cached bean or its temperature is
				// null or empty; the location callback drops the bean first, so it fetches again.
				if (AppShareData.weatherBean == null
						|| AppShareData.weatherBean.getTemp1() == null
						|| "".equals(AppShareData.weatherBean.getTemp1())) {
					String city;
					// The fixed mode asks for StaticConstant.city, and the other mode for the city
					// in the weather string resource; an empty city also falls back to that
					// resource.
					if (TsouConfig.IS_HOME_WEATHER_FIXED) {
						city = StaticConstant.city;
					} else {
						city = getString(TsouRescourse.string.weather);
					}
					AppShareData.weatherBean = WeatherUtil.getWeatherJson(
							HelpClass.isEmpty(city) ? getString(TsouRescourse.string.weather) : city,
							MainHomeActivity.this);
				}
				try {
					// The icon and temperature are copied only for a bean with a non-empty
					// temperature; otherwise no message is sent and the weather views keep their
					// old content.
					if (AppShareData.weatherBean != null
							&& !"".equals(AppShareData.weatherBean.getTemp1())
							&& AppShareData.weatherBean.getTemp1() != null) {
						mWeatherDrawable = WeatherUtil.getWeatherImage(
								AppShareData.weatherBean.getWeather(), mContext);
						mWeatherTemp1 = AppShareData.weatherBean.getTemp1();
						// The message has no payload and only triggers the UI update, which reads
						// the fields set just above.
						handler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
				}
			}
		}).start();
	}


	/** setup advertise layout */
	private void typeAd(List<ADBean> list) {
		// Only in the extra title case: the adLayout inside the title gets the ad list, a hidden
		// title, a black background and its dot row moved to the top left.
		if(list!=null && list.size()>0 && !(mADLayout instanceof ADLayout)){
			ADLayout ad  = (ADLayout) mADLayout.findViewById(R.id.adLayout);
			ad.setDataSource(list);
			ad.hideTitle();
			ad.setBackgroundColor(0xFF000000);
			((FrameLayout.LayoutParams)ad.getADPointLayout().getLayoutParams()).gravity = Gravity.TOP|Gravity.LEFT;
		}
	}

	/** setup ViewPager layout */
	private void typePager() {
		// initPager must come first, because initPoint makes one dot for each page that initPager
		// puts in mPageViews.
		initPager();
		initPoint();

		mViewPager.setVisibility(View.VISIBLE);
		((ViewGroup) mViewPager.getParent()).setVisibility(View.VISIBLE);
		((ViewGroup) mViewPager.getParent()).addView(getLinearLayoutADLayout(), 0);
		mViewPager.setAdapter(new ViewPagerAdapter(mPageViews));
		mViewPager.setCurrentItem(0);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int page) {
				drawPoint(page);
			}
			public void onPageScrolled(int arg0, float arg1, int arg2) { }
			public void onPageScrollStateChanged(int arg0) { }
		});
	}

	/**
	 * Each step goes up a fixed number of parents from the horizontal row, so the layout nesting
	 * around it must keep that depth.
	 */
	private void typeHorizontal() {
		((View) mHorizontalLayout.getParent().getParent()).setVisibility(View.VISIBLE);
		((ViewGroup) mHorizontalLayout.getParent().getParent().getParent().getParent()).setVisibility(View.VISIBLE);
		((ViewGroup) mHorizontalLayout.getParent().getParent().getParent()).addView(getLinearLayoutADLayout(), 0);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
		// Width of one horizontal cell: the screen width minus the margins between items, split
		// evenly. For example, with a width of 720, 4 items and a margin of 5: (720 - 3*2*5)/4 =
		// 172. The cells are square.
		params.width = (StaticConstant.sWidth - (TsouConfig.HORIZONTAL_NUM - 1) * 2 * TsouConfig.HORIZONTAL_MARGIN)
				/ TsouConfig.HORIZONTAL_NUM;
		params.height = params.width;

		// Every cell shares one params object. The tag stores the cell's position, and the click
		// listener reads it back to find the channel to open.
		for (int i = 0; i < mChannelList.size(); i++) {
			XImageView iv = new XImageView(this);
			iv.setLayoutParams(params);
			mHorizontalLayout.addView(iv);
			iv.setTag(i);
			iv.setImageURL(mChannelList.get(i).getLogo(), true);
			iv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					int i = (Integer) v.getTag();
					Skip skip = new Skip(MainHomeActivity.this);
					skip.skipToListActivity(mChannelList.get(i));
				}
			});
		}
	}

	private void typeVertical() {
		mListView.setVisibility(View.VISIBLE);
		((ViewGroup) mListView.getParent()).setVisibility(View.VISIBLE);
		// The header is added before setAdapter, which ListView required on older Android
		// versions.
		mListView.addHeaderView(getAbsListADLayout());
		mHomeListAdapter.refresh(mChannelList);
		mListView.setAdapter(mHomeListAdapter);
	}

	/** setup Expandable ListView layout */
	private void typeExpandableList() {
		mExpandableListView.setVisibility(View.VISIBLE);
		((ViewGroup) mExpandableListView.getParent()).setVisibility(View.VISIBLE);
		mExpandableListView.addHeaderView(getAbsListADLayout());
		mExpandableAdapter = new MyExpandableListAdapter(this);
		mExpandableListView.setAdapter(mExpandableAdapter);
		mExpandableListView.setGroupIndicator(null);
		// All groups are expanded at once, and the group click listener returns true so that a tap
		// cannot collapse them.
		for (int i = 0; i < mExpandableAdapter.getGroupCount(); i++) {
			mExpandableListView.expandGroup(i);
		}
		mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});
		// On the first touch the adapter is refreshed once and the tag marks this as done;
		// returning false lets the list handle the touch normally.
		mExpandableListView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (v.getTag() == null) {
					mExpandableAdapter.notifyDataSetChanged();
					v.setTag(1);
				}
				return false;
			}
		});
	}

	/** setup App Icon Grid */
	private void typeGrid() {
		// The grid is shown together with its grandparent, and the ad view is inserted before the
		// grid in the grid's own parent.
		mGridView.setVisibility(View.VISIBLE);
		((ViewGroup) mGridView.getParent().getParent()).setVisibility(View.VISIBLE);
		((ViewGroup) mGridView.getParent()).addView(getLinearLayoutADLayout(), 0);
		mHomeGridAdapter = new HomeGridAdapter(this);
		mGridView.setAdapter(mHomeGridAdapter);
	}

	/**setup MetroLayout */
	private void typeMetro() {
		mUserDefinedLayout.setVisibility(View.VISIBLE);
		((ViewGroup) mUserDefinedLayout.getParent()).setVisibility(View.VISIBLE);
		mUserDefinedLayout.addView(getLinearLayoutADLayout(), 0);
		// The embedded activity is started under an id with a random number from 0 to 999, and its
		// decor view is added below the ad view to fill the container.
		View view = getLocalActivityManager().startActivity("activity" + new Random().nextInt(1000),
				new Intent(this, TypeMetroActivity.class)).getDecorView();
		view.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		mUserDefinedLayout.addView(view);
	}

	/** setup User Defined Layout */
	private void typeUserDefined() {
		// Works the same way as typeMetro but embeds TypeUserDefinedActivity.
		mUserDefinedLayout.setVisibility(View.VISIBLE);
		((ViewGroup) mUserDefinedLayout.getParent()).setVisibility(View.VISIBLE);
		mUserDefinedLayout.addView(getLinearLayoutADLayout(), 0);
		View view = getLocalActivityManager().startActivity(
				"activity" + new Random().nextInt(1000),
				new Intent(this, TypeUserDefinedActivity.class))
				.getDecorView();
		view.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		mUserDefinedLayout.addView(view);
	}

	/**
	 * With the extra title the ads are already inside the title, so an empty placeholder View is
	 * returned; otherwise mADLayout gets LinearLayout params with the adLayoutHeight dimension as
	 * its height.
	 */
	private View getLinearLayoutADLayout(){
		View view;
		if(TsouConfig.HAS_EXTRA_TITLE){
			view = new View(MainHomeActivity.this);
		}else{
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			 params.height =  (int) getResources().getDimension(TsouRescourse.dimen.adLayoutHeight);
			 mADLayout.setLayoutParams(params);
			 view = mADLayout;
		}
		return view;
	}
	/**
	 * Same choice as getLinearLayoutADLayout, but with AbsListView params, because the view is
	 * used as a list header.
	 */
	private View getAbsListADLayout(){
		View view;
		if(TsouConfig.HAS_EXTRA_TITLE){
			view = new View(MainHomeActivity.this);
		}else{
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			 params.height =  (int) getResources().getDimension(TsouRescourse.dimen.adLayoutHeight);
			 mADLayout.setLayoutParams(params);
			 view = mADLayout;
		}
		return view;
	}
	/** setup ViewPager Layout Views */
	private void initPager() {
		// totalPage is the channel count divided by PAGE_COUNT and rounded up: 10 channels with 4
		// per page give 3 pages holding 4, 4 and 2 channels, and 0 channels give no pages.
		int count = mChannelList.size();
		int page = 0;
		int totalPage;
		int pagecount = TsouConfig.PAGE_COUNT;
		if (count % pagecount == 0) {
			totalPage = count / pagecount;
		} else {
			totalPage = count / pagecount + 1;
		}
		mPageViews = new ArrayList<View>();
		if(TsouConfig.PAGER_SHOW_TYPE == TsouConfig.ShowType.GRID){
			for (int i = 0; i < totalPage; i++) {
				// page always equals i, so j starts at pagecount * page, and s limits each page to
				// pagecount channels.
				int s = 0;
				List<ChannelBean> list = new ArrayList<ChannelBean>();
				for (int j = pagecount * page + s; j < mChannelList.size()
						&& s < pagecount; j++, s++) {
					list.add(mChannelList.get(j));
				}
				// Each page is its own embedded activity, registered under "activity" plus the
				// page number, and its channel slice is passed as a Serializable extra.
				Intent intent = new Intent(MainHomeActivity.this, TypePagerActivity.class);
				intent.putExtra("DATA", (Serializable) list);
				mPageViews.add(getLocalActivityManager().startActivity(
						"activity" + page, intent).getDecorView());
				page++;
			}
		}else if(TsouConfig.PAGER_SHOW_TYPE == TsouConfig.ShowType.METRO){
			// In metro mode every page gets the whole shared channel list together with its page
			// index, so the embedded activity picks its own part.
			for (int i = 0; i < totalPage; i++) {
				Intent intent = new Intent(MainHomeActivity.this, TypeMetroActivity.class);
				intent.putExtra("ExtraPosition", page);
				intent.putExtra("DATA", (Serializable) AppShareData.channelList);
				View view = getLocalActivityManager().startActivity("activity" + page, intent).getDecorView();
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
				mPageViews.add(view);
				page++;
			}
		}
	}

	/** setup ViewPager Point Layout */
	@SuppressWarnings("deprecation")
	private void initPoint() {
		mViewPagerPoints = new ArrayList<ImageView>();
		// The dots are always built, so drawPoint can work, but the row is hidden unless
		// IS_HOME_SHOW_POINT is set.
		mViewPagerPointsLayout.setVisibility(TsouConfig.IS_HOME_SHOW_POINT ? View.VISIBLE : View.GONE);
		mViewPagerPointsLayout.removeAllViews();
		for (int i = 0; i < mPageViews.size(); i++) {
			ImageView imageView = new ImageView(this);
			// These 4 by 4 params are replaced by the wrap_content params used in addView below,
			// which keep 8 pixels of margin on each side.
			imageView.setLayoutParams(new ViewGroup.LayoutParams(4, 4));
			imageView.setBackgroundResource(R.drawable.bg_roll);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 8;
			layoutParams.rightMargin = 8;
			mViewPagerPointsLayout.addView(imageView, layoutParams);
			// The first dot starts out selected, to match setCurrentItem(0).
			if (i == 0) {
				imageView.setBackgroundResource(R.drawable.bg_roll2);
			}
			mViewPagerPoints.add(imageView);
		}
	}

	/**
	 * Called with the selected page index: that dot gets bg_roll2 and every other dot gets
	 * bg_roll.
	 */
	public void drawPoint(int index) {
		for (int i = 0; i < mViewPagerPoints.size(); i++) {
			if (index == i) {
				mViewPagerPoints.get(i).setBackgroundResource(R.drawable.bg_roll2);
			} else {
				mViewPagerPoints.get(i).setBackgroundResource(R.drawable.bg_roll);
			}
		}
	}

	/** weather icon click listener */
	View.OnClickListener onWeatherClick = new View.OnClickListener() {
		public void onClick(View v) {
			startActivity(new Intent(MainHomeActivity.this, WeatherActivity.class));
		}
	};

	
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-down of Back opens the quit dialog, and returning true keeps the default
		// back handling from closing this screen; Yes exits the whole app through AppManager, and
		// No only closes the dialog.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			AlertDialog.Builder b = new AlertDialog.Builder(this)
					.setTitle(getString(R.string.quit))
					.setMessage(getString(R.string.isQuit));
			b.setPositiveButton(getString(R.string.yes),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							AppManager.getAppManager().AppExit();
						}
					}).setNeutralButton(getString(R.string.no),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							dialog.cancel();
						}
					}).show();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	protected void onDestroy() {
		// Removes the location callback so that the application no longer calls into this
		// destroyed activity.
		super.onDestroy();
		((TsouApplication) getApplication()).setNotifyLocation(null);
	}
}
