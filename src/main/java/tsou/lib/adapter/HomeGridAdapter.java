/*
 * Shows channels as grid cells. Each cell is a single image of fixed height that opens the
 * channel's list screen when tapped. The data comes either from the shared channel list in
 * AppShareData or from a list passed in.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.util.List;

import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

/**
 * 频道适配器
 * 
 */
public class HomeGridAdapter extends TsouAdapter<ChannelBean> {

	private int columnHeight;

	/** 构造函数获取频道数据 **/
	public HomeGridAdapter(Context context) {
		super(context);
		// Height keeps the GRID_HEIGHT:GRID_WIDTH ratio for one column's width, using integer
		// steps from left to right. With sWidth 720, 4 columns and a 3:4 ratio: 720 / 4 = 180,
		// then * 3 = 540, then / 4 = 135.
		columnHeight = StaticConstant.sWidth / TsouConfig.GRID_COLUMN * TsouConfig.GRID_HEIGHT / TsouConfig.GRID_WIDTH;
		// The shared list object itself is used as the data.
		mData = AppShareData.channelList;
	}

	public HomeGridAdapter(Context context, List<ChannelBean> mData) {
		super(context, mData);
		columnHeight = StaticConstant.sWidth / TsouConfig.GRID_COLUMN * TsouConfig.GRID_HEIGHT / TsouConfig.GRID_WIDTH;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public ChannelBean getItem(int position) {
		return mData.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new XImageView(mContext);
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, columnHeight));
		}
		XImageView imageView = (XImageView) convertView;
		imageView.setImageURL(getItem(position).getLogo());
		// A new listener is set on every bind, so a recycled cell opens the channel at its current
		// position.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Skip skip = new Skip(mContext);
				skip.skipToListActivity(getItem(position));
			}
		});

		return convertView;
	}

	public int getColumnHeight() {
		return columnHeight;
	}
}
