/*
 * Pairs a scrollable row of radio-button tabs with a ViewPager so that choosing either one moves
 * the other. setPagerSource builds one tab per data item, sizes the tabs from the display width,
 * gives the pager its views and selects the first tab. A checked tab sets the pager's current
 * item. A page change checks the matching tab, scrolls the tab row by the tab width times the
 * number of steps, and notifies the OnPageChangedListener.
 */
package tsou.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

import tsou.lib.R;
import tsou.lib.adapter.ViewPagerAdapter;
import tsou.lib.bean.BaseBean;
import tsou.lib.config.TsouRescourse;

public class MenuViewPager extends FrameLayout{
	
	private HorizontalScrollView mHorizontalScrollView;
	private RadioGroup mRadioGroup;
	private ViewPager mViewPager;
	
	private List<? extends BaseBean> mData;
	private List<View> mViews;
	/**
	 * Index of the last selected page, used to work out how far the tab row scrolls.
	 */
	private int mPosition;
	private int mWindowWidth;
	private int mSingleColumnWidth;
	/**
	 * The largest number of tabs sized to fit across the display; more tabs make the row scroll.
	 */
	private int mMaxItem = 4;
	
	private OnPageChangedListener mOnPageChangedListener;

	
	public interface OnPageChangedListener {
		public void onPageChanged(int position);
	}
	

	public MenuViewPager(Context context) {
		super(context);
		init();
	}

	public MenuViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		try {
			addView(inflate(getContext(),R.layout.menu_viewpager_item, null),params);
			mHorizontalScrollView = (HorizontalScrollView)findViewById(R.id.horizontalScrollView);
			mRadioGroup = (RadioGroup)findViewById(R.id.radioGroup);
			mViewPager = (ViewPager)findViewById(R.id.viewPager);
			mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrollStateChanged(int state) {
					
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					
				}

				@Override
				public void onPageSelected(int position) {
					// Checking the tab fires its listener, which calls setCurrentItem with this
					// same position. With 270 px tabs, moving from page 1 to page 3 scrolls the
					// row 540 px right, and moving back scrolls it left.
					position = position % mViews.size();
					((RadioButton)mRadioGroup.getChildAt(position)).setChecked(true);
					mHorizontalScrollView.smoothScrollBy(mSingleColumnWidth * (position - mPosition),0);
					mPosition = position;
					onPageChanged(position);
				}
			});
			setWindowWidth();
			
		} catch (Exception e) {
			
		}
	}
	
	public void setPagerSource(List<? extends BaseBean> data,List<View> views){
		
		if (data == null || views == null || data.isEmpty()) {
			throw new IllegalArgumentException("MenuViewPager的数据源不能为空！");
		}
		if (data.size() != views.size()) {
			throw new IllegalArgumentException("MenuViewPager的数据集合和视图集合长度必须相同！");
		}
		this.mData = data;
		this.mViews = views;
		// With a 1080 px width, four or more tabs get 270 px each, and two tabs get 540 px each.
		if (mData.size() >= mMaxItem) {
			mSingleColumnWidth = mWindowWidth/mMaxItem;
		} else {
			mSingleColumnWidth = mWindowWidth/mData.size();
		}
		mRadioGroup.removeAllViews();
		// Each button keeps its index as its tag, which the checked listener reads to choose the
		// page. The RadioGroup keeps only one button checked at a time.
		for (int i = 0; i < mData.size(); ++i) {
			RadioButton menuRadioButton = new RadioButton(getContext());
			menuRadioButton.setText(mData.get(i).getTitle());
			menuRadioButton.setWidth(mSingleColumnWidth);
			menuRadioButton.setBackgroundResource(TsouRescourse.drawable.bt_week);
			menuRadioButton.setButtonDrawable(new BitmapDrawable());
			menuRadioButton.setGravity(Gravity.CENTER);
			menuRadioButton.setTag(i);
			menuRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						int position = (Integer)buttonView.getTag();
						mViewPager.setCurrentItem(position);
					}
				}
			});
			mRadioGroup.addView(menuRadioButton);
		}
		mViewPager.setAdapter(new ViewPagerAdapter(mViews));
		// Clicking the first tab checks it, which sets page 0; the listener is then told about
		// page 0 directly.
		mRadioGroup.getChildAt(0).performClick();
		onPageChanged(0);
		
	}
	
	/**
	 * Read only in setPagerSource, so call this first. A value of 0 makes the width division there
	 * throw ArithmeticException.
	 */
	public void setMaxVisibleItem(int maxItem){
		this.mMaxItem = maxItem;
	}
	
	/**
	 * Uses the full display width in pixels, read once in init, not this view's own width.
	 */
	private void setWindowWidth(){
		mWindowWidth = getResources().getDisplayMetrics().widthPixels;
	}
	
	private void onPageChanged(int position){
		if (mOnPageChangedListener != null) {
			mOnPageChangedListener.onPageChanged(position);
		}
	}
	
	public void setOnPageChangedListener(OnPageChangedListener l) {
		this.mOnPageChangedListener = l;
	}
}
