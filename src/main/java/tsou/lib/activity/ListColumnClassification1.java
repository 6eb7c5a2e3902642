/*
 * Shows a channel's sub-channels as a column of radio buttons with images beside a ViewPager whose
 * pages are embedded list activities, one per sub-channel entry. onCreate reads the channel id,
 * init wires the views and the page-to-button link, and setListData fetches the sub-channel list
 * and the ads. On success the entries are bound to the radio buttons already in the layout, then
 * initPager builds the pages. Checking a button moves the pager to the index in that button's tag,
 * and selecting a page checks the button at the same position.
 */
package tsou.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.adapter.ViewPagerAdapter;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.config.EffectConstant;
import tsou.lib.config.StaticConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.Utils;
import tsou.widget.ADLayout;
import tsou.widget.XImageView;
import tsou.widget.XListView;

public class ListColumnClassification1 extends TsouProtocolActivity implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private List<ChannelBean> mData = new ArrayList<ChannelBean>();
	private String mChid;
	private RadioGroup mRadioGroup;
	private LinearLayout mLinearLayout;
	private ScrollView mScrollView;
	private ViewPager mViewPager;
	private ArrayList<View> mPageViews;
	private ADLayout mADLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.column_classification1);
		Intent intent = getIntent();
		// The channel id from the launching intent is used both for the sub-channel list request
		// and for the ad parameters.
		mChid = intent.getExtras().getString("ExtraChid");
		init();
		setListData();

	}

	private void init() {
		mADLayout=(ADLayout)findViewById(R.id.adLayout);
		mADLayout.setSelectResource(R.drawable.ad_icon_selected, R.drawable.ad_icon_unselected);
		// Hidden here; in this class the layout is otherwise only handed to the ad request through
		// getDefaultADParams.
		mADLayout.setVisibility(View.GONE);
		mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		mLinearLayout = (LinearLayout) findViewById(R.id.image_container);
		mScrollView = (ScrollView) findViewById(R.id.scrollView);
		ViewGroup.LayoutParams lay = mScrollView.getLayoutParams();
		// The column gets three tenths of StaticConstant.sWidth, so a width of 720 gives (720 /
		// 10.0) * 3 = 216 pixels; the params object is changed in place.
		lay.width = (int) ((StaticConstant.sWidth / 10.0f) * 3);
		mScrollView.invalidate();
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Page i is paired with radio button i; pages past the last button have none.
				RadioButton radioButton = (RadioButton) (mRadioGroup
						.getChildAt(position));
				if (radioButton != null) {
					radioButton.setChecked(true);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	public void setListData() {
		Utils.onCreateDialog(this);
		mCommonAsyncTask.taskInitChannel(mServersPort.Channel_List(mChid),
				new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {
					@Override
					public void onResult(AsyncResult.ResultType status,
							AsyncResult<ChannelBean> result,
							Async.LoadedFrom loadedFrom) {
						if (status == AsyncResult.ResultType.SUCCESS) {
							// Rows are appended after any entries already in mData.
							mData.addAll(result.list);
							// When ISALL is set, an entry with only the title "全部" goes to index
							// 0, shifting server entries by one so button i and page i match
							// mData.get(i).
							if (EffectConstant.ISALL) {
								ChannelBean allRecord = new ChannelBean();
								allRecord.setTitle("全部");
								mData.add(0, allRecord);
							}
							// Buttons are bound and pages built only when at least four entries
							// exist, counting the added one; otherwise the column keeps its layout
							// state and the pager stays empty.
							if (mData != null && mData.size() >= 4) {
								// The loop count comes from the radio group's children, pairing
								// button i and image i in the container with entry i.
								for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
									ChannelBean cBean = mData.get(i);
									final RadioButton cRb = (RadioButton) mRadioGroup
											.getChildAt(i);
									final XImageView cXiv = (XImageView) mLinearLayout
											.getChildAt(i);
									cXiv.setImageURL(cBean.getLogo());
									// The first button is checked before its listener is attached,
									// so this check does not move the pager.
									if (i == 0) {
										cRb.setChecked(true);
									}
									cRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
										@Override
										public void onCheckedChanged(
												CompoundButton buttonView,
												boolean isChecked) {
											if (isChecked) {
												// The target page is read from the button's tag
												// through HelpClass.toInt, not from the loop index.
												int index = HelpClass
														.toInt(buttonView.getTag());
												mViewPager.setCurrentItem(index);
											}
										}
									});
								}
								initPager();
							}
						}
						// Closes the loading dialog whatever the status.
						Utils.onfinishDialog();
					}
				});
		// 设置广告
		mCommonAsyncTask.taskInitAD(getDefaultADParams());
	}

	@Override
	protected Async.ADParams getDefaultADParams() {
		Async.ADParams adParams =super.getDefaultADParams();
		adParams.setAdLayout(mADLayout);
		adParams.setChid(mChid);
		// The channel id is appended to the end of the default ad URL string.
		adParams.setUrl(adParams.getUrl()+mChid);
		return adParams;
	}
	
	@Override
	public void onLoadMore() {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes mData, so with ISALL position 0 is the added "全部" entry, which has only
		// a title set.
		String chid = mData.get(position).getChid();
		// The target depends on AppShareData.contentSign: the home screen with the entry's area,
		// the menu screen, or the list screen chosen by Skip.
		if (AppShareData.contentSign.equals("FirstMainHomeActivity")) {
			String area = mData.get(position).getArea();
			AppShareData.area = area;
			Intent intent = new Intent(mContext, MainHomeActivity.class);
			startActivity(intent);
		} else {
			if (EffectConstant.ISALL) {
				AppShareData.contentSign = "ImageListAdapter";
				Intent intent = new Intent(this, MenuActivity.class);
				intent.putExtra("ExtraPosition", position);
				intent.putExtra("ExtraChid", chid);
				startActivity(intent);
			} else {
				Skip skip = new Skip(this);
				skip.skipToListActivity(mData.get(position));
			}
		}

	}
	
	private void initPager(){
		mPageViews = new ArrayList<View>();
		// One page per mData entry, including the added "全部" entry, so there can be more pages
		// than buttons.
		for (int i = 0; i < mData.size(); i++) {
			Skip skip = new Skip(this);
			Intent intent = skip.getListIntent(mData.get(i));
			intent.putExtra("ExtraTitleBarAble", false);
			// Each list activity runs under the id "news" plus its index, with its title bar
			// turned off, and its decor view becomes the page.
			mPageViews.add(getLocalActivityManager()
					.startActivity("news" + i, intent).getDecorView());
		}
		mViewPager.setAdapter(new ViewPagerAdapter(mPageViews));
	}

}
