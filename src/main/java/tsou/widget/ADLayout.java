/*
 * Shows a banner gallery with a title, a row of position dots and optional left and right arrows,
 * all inflated from ad_gallery in init. setDataSource loads the items and builds one dot per item.
 * After that, the gallery's selection listener keeps the title and dots in step, reducing gallery
 * positions modulo the item count. Clicking an item opens its page in WebViewShow when a network
 * is available. Auto-scroll posts a Runnable on this view that clicks the right arrow every
 * mPeriod milliseconds.
 */
package tsou.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import tsou.lib.R;
import tsou.lib.activity.WebViewShow;
import tsou.lib.adapter.BananerItemAdapter;
import tsou.lib.bean.BaseBean;
import tsou.lib.util.Utils;

public class ADLayout extends LinearLayout implements View.OnClickListener {

	private BannerGallery mGallery;
	private ImageView mNavLeftView;
	private ImageView mNavRightView;
	private TextView mADTitle;
	private LinearLayout mADPointLayout;
	private BananerItemAdapter mAdapter;
	
	private List<? extends BaseBean> mData;
	
	private int mSelectedPointResource = R.drawable.bg_roll2;
	private int mUnSelectedPointResource = R.drawable.bg_roll;
	private boolean mAutoScroll = false;
	/**
	 * Milliseconds between auto-scroll steps; setPeriod keeps it at 3000 or more.
	 */
	private long mPeriod = 5000;
	
	/**
	 * Set only by openNavigator. setVisibility reads it to decide whether the arrows follow this
	 * view's visibility or stay GONE.
	 */
	private boolean mNavable = false;

	private OnItemSelectedListener mOnItemSelectedListener;

	public interface OnItemSelectedListener {
		public void onItemSelected(ADLayout parent, int position, BaseBean data);
	}

	public ADLayout(Context context) {
		super(context);
		init();
	}

	public ADLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutParams params = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		try {
			addView(inflate(getContext(), R.layout.ad_gallery, null), params);
			mGallery = (BannerGallery) findViewById(R.id.adGallery);
			mNavLeftView = (ImageView) findViewById(R.id.ad_left);
			mNavRightView = (ImageView) findViewById(R.id.ad_right);
			mNavLeftView.setOnClickListener(this);
			mNavRightView.setOnClickListener(this);
			mADTitle = (TextView) findViewById(R.id.advertiTitle);
			mADPointLayout = (LinearLayout) findViewById(R.id.gallery_point_linear);
			// These defaults stay in place until setOnItemClickListener replaces the click
			// listener.
			mGallery.setOnItemSelectedListener(mDefaultOnSelectedListener);
			mGallery.setOnItemClickListener(mDefaultOnItemClickListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void openNavigator() {
		mNavable = true;
		mNavLeftView.setVisibility(VISIBLE);
		mNavRightView.setVisibility(VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Moves the selection one step with animation, and the selection listener then redraws the
		// title and dots.
		if (v.getId() == R.id.ad_left) {
			mGallery.setSelection(mGallery.getSelectedItemPosition() - 1, true);
		} else if (v.getId() == R.id.ad_right) {
			mGallery.setSelection(mGallery.getSelectedItemPosition() + 1, true);
		}
	}

	public void openAutoScroll() {
		mAutoScroll = true;
		startTimer();
	}

	/**
	 * The period is in milliseconds and must be at least 3000. When auto-scroll is on, the next
	 * tick is posted again with the new period.
	 */
	public void setPeriod(long period) {
		if (period < 3000) {
			throw new IllegalArgumentException("请输入大于3000的整数");
		}
		this.mPeriod = period;
		if (mAutoScroll) {
			startTimer();
		}
	}

	/**
	 * New resources show up only when dots are next drawn, by setDataSource or the next selection
	 * change.
	 */
	public void setSelectResource(int selected, int unSelected) {
		mSelectedPointResource = selected;
		mUnSelectedPointResource = unSelected;
	}

	/**
	 * The gallery starts at the adapter's middle position. Dot i gets id i, and dot 0 is drawn
	 * selected until the selection listener redraws the dots.
	 */
	public void setDataSource(List<? extends BaseBean> list) {
		this.mData = list;
		mAdapter = new BananerItemAdapter(getContext(), mData);
		mGallery.setAdapter(mAdapter);
		mGallery.setSelection(mAdapter.getCount() / 2);
		mADPointLayout.destroyDrawingCache();
		mADPointLayout.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(8, 0, 8, 0);
		for (int i = 0; i < mData.size(); i++) {
			ImageView point = new ImageView(getContext());
			point.setId(i);
			point.setLayoutParams(params);
			if (i == 0) {
				point.setImageResource(mSelectedPointResource);
			} else {
				point.setImageResource(mUnSelectedPointResource);
			}
			mADPointLayout.addView(point);
		}
	}

	/**
	 * Each tick advances one item by clicking the right arrow, then posts the next tick. This
	 * repeats while mAutoScroll is true; a pending tick is replaced, so one chain runs.
	 */
	private void startTimer() {
		removeCallbacks(mTimer);
		if (mAutoScroll) {
			postDelayed(mTimer, mPeriod);
		}
	}

	private final Runnable mTimer = new Runnable() {
		public void run() {
			// Goes through the same onClick path as a tap on the right arrow, so each tick
			// advances one item.
			mNavRightView.performClick();
			startTimer();
		}
	};

	private AdapterView.OnItemClickListener mDefaultOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (Utils.isConnect(getContext())) {
				// Reducing modulo the list size maps gallery positions onto items: with 3 items,
				// position 7 opens item 1.
				position = position % mData.size();
				BaseBean data = mData.get(position);
				Intent intent = new Intent(getContext(), WebViewShow.class);
				intent.putExtra("ExtraTitle", data.getTitle());
				String url = "http://appserver.sample.example/MobiSoft/Adv_Page?id="
						+ data.getId();
				intent.putExtra("ExtraWebUrl", url);
				getContext().startActivity(intent);
			} else {
				Toast.makeText(getContext(), R.string.waiting_no_net,
						Toast.LENGTH_SHORT).show();
			}

		}
	};

	/**
	 * This replaces the default listener, so items open WebViewShow only if the new listener does
	 * so itself.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		mGallery.setOnItemClickListener(l);
	}

	private AdapterView.OnItemSelectedListener mDefaultOnSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Only the dot at pos is selected. The outer listener receives the raw position, not
			// pos: with 4 items, position 10 highlights dot 2 but reports 10.
			int pos = position % mData.size();
			BaseBean data = mData.get(pos);
			mADTitle.setText(data.getTitle());
			for (int i = 0; i < mADPointLayout.getChildCount(); i++) {
				ImageView imageView = (ImageView) mADPointLayout.getChildAt(i);
				if (i == pos) {
					imageView.setImageResource(mSelectedPointResource);
				} else {
					imageView.setImageResource(mUnSelectedPointResource);
				}
			}
			if (mOnItemSelectedListener != null) {
				mOnItemSelectedListener.onItemSelected(ADLayout.this, position,
						data);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * The children are set too, so a later call undoes hideTitle and hidePoint. The arrows stay
	 * GONE unless openNavigator was called.
	 */
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		mGallery.setVisibility(visibility);
		if (mNavable) {
			mNavLeftView.setVisibility(visibility);
			mNavRightView.setVisibility(visibility);
		} else {
			mNavLeftView.setVisibility(GONE);
			mNavRightView.setVisibility(GONE);
		}
		mADTitle.setVisibility(visibility);
		mADPointLayout.setVisibility(visibility);
	}

	public void hideTitle() {
		mADTitle.setVisibility(GONE);
	}

	public void hidePoint() {
		mADPointLayout.setVisibility(GONE);
	}

	public void setOnItemSelectedListener(OnItemSelectedListener l) {
		this.mOnItemSelectedListener = l;
	}

	public TextView getADTitleView() {
		return mADTitle;
	}

	public LinearLayout getADPointLayout() {
		return mADPointLayout;
	}
}
