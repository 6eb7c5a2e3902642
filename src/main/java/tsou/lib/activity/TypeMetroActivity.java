/*
 * Fills a fixed tile layout with channels, one channel per UserDefined view found by a depth-first
 * walk of the container. Channels come from the intent's DATA extra or, when that is absent, the
 * shared channel list. In METRO pager mode each page starts at its position times PAGE_COUNT and
 * takes at most seven channels. Otherwise tiles take channels from index 0 until the list runs
 * out. Tapping a filled tile's image or title opens that channel's list.
 */
package tsou.lib.activity;

import android.app.ActivityGroup;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.util.Skip;
import tsou.widget.UserDefined;
import tsou.widget.XImageView;

/**
 * 类似Windows metro布局
 */
public class TypeMetroActivity extends ActivityGroup implements View.OnClickListener {

	private List<ChannelBean> channelList;
	/**
	 * Index of the next channel to place; it advances only when a tile is filled.
	 */
	int mNextIndex = 0;
	private int mPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(TsouRescourse.layout.type_metro);
		initData();
		initView();
	}

	private void initView() {
		mPosition = getIntent().getIntExtra("ExtraPosition", 0);
		if (TsouConfig.PAGER_SHOW_TYPE == TsouConfig.ShowType.METRO) {
			mNextIndex = mPosition * TsouConfig.PAGE_COUNT;
		}

		LinearLayout layout = (LinearLayout) findViewById(R.id.container);

		traverseView(layout);
	}

	/**
	 * Walks children in order and recurses into nested groups, so tiles are numbered in layout
	 * order. Each UserDefined is tagged with the index it would take, so the empty tiles after the
	 * list ends all share the first unused index.
	 */
	private void traverseView(ViewGroup vg) {
		for (int i = 0; i < vg.getChildCount(); i++) {
			if (vg.getChildAt(i) instanceof UserDefined) {
				UserDefined grandChild = (UserDefined) vg.getChildAt(i);
				grandChild.setTag(mNextIndex);
				initChildView(grandChild);
			} else if (vg.getChildAt(i) instanceof ViewGroup) {
				traverseView((ViewGroup) vg.getChildAt(i));
			}
		}
	}

	private void initChildView(UserDefined grandChild) {
		XImageView iv = (XImageView) grandChild.findViewById(R.id.user_defined_iv);
		TextView tv = (TextView) grandChild.findViewById(R.id.user_defined_tv);
		if (!TsouConfig.IS_METRO_TEXT_SHOW) {
			tv.setVisibility(View.GONE);
		}

		// In METRO mode the cap is seven tiles past the page start: with PAGE_COUNT 8 and position
		// 1, indices 8 to 14 are filled and any further tiles stay empty.
		boolean b = mNextIndex < channelList.size();
		if (TsouConfig.PAGER_SHOW_TYPE == TsouConfig.ShowType.METRO) {
			b = mNextIndex < channelList.size() && mNextIndex < mPosition * TsouConfig.PAGE_COUNT + 7;
		}

		if (b) {
			ChannelBean bean = channelList.get(mNextIndex);
			tv.setText(bean.getTitle());
			iv.setImageURL(bean.getLogo(), true);
			iv.setOnClickListener(this);

			tv.setOnClickListener(this);
			iv.setTag(mNextIndex);

			// Post-increment: both views are tagged with this channel's index before the counter
			// moves on.
			tv.setTag(mNextIndex++);
		}
	}

	private void initData() {
		channelList = (List<ChannelBean>) getIntent().getSerializableExtra("DATA");
		if (channelList == null) {
			channelList = AppShareData.channelList;
		}
	}

	/**
	 * The tapped view's tag is its channel index; a missing or unparsable tag falls back to
	 * channel 0.
	 */
	@Override
	public void onClick(View v) {
		int index = 0;
		try {
			index = Integer.parseInt(v.getTag().toString());
		} catch (Exception e) {
		}
		Skip skip = new Skip(this);
		skip.skipToListActivity(channelList.get(index));
	}

}
