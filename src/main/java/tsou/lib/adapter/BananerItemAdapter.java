package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.List;

import tsou.lib.base.TsouAdapter;
import tsou.lib.config.StaticConstant;
import tsou.widget.XImageView;

public class BananerItemAdapter extends TsouAdapter {

	public BananerItemAdapter(Context context, List bannerInfos) {
		super(context);
		refresh(bannerInfos);
	}

	@Override
	public int getCount() {
		// Reports an endless count so the Gallery can keep scrolling; getView wraps each position
		// back into the real data. No data gives no rows.
		return mData.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new XImageView(mContext);
			Gallery.LayoutParams params = new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// Each page takes the full screen width held in StaticConstant.sWidth.
			params.width = StaticConstant.sWidth;
			convertView.setLayoutParams(params);
		}

		XImageView imageView = (XImageView) convertView;

		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageURL(getItem(position % mData.size()).getLogo());
		return convertView;
	}
}
