/*
 * Binds favourites to the shared message row layout, showing the logo image, title and time saved.
 * A holder cached in the row's tag keeps the three views so recycled rows avoid lookups.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.CollectBean;
import tsou.widget.XImageView;

/**
 * 我的收藏列表：图片、标题和收藏时间
 */
public class MainCollectionAdapter extends TsouAdapter<CollectBean> {

	public MainCollectionAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.mainmessage_list_item, null);
			holder.image = (XImageView) convertView.findViewById(R.id.mainmessage_img);
			holder.title = (TextView) convertView.findViewById(R.id.mainmessage_list_item_title);
			holder.date = (TextView) convertView.findViewById(R.id.mainmessage_list_item_date);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// The image is set through setImageURL, which each bind resets, so a recycled row never
		// keeps the previous item's logo address.
		CollectBean bean = mData.get(position);
		// The logo comes from getInfologo, not the getLogo inherited from BaseBean.
		holder.image.setImageURL(bean.getInfologo());
		holder.title.setText(bean.getInfotitle());
		holder.date.setText(bean.getRegtime());
		return convertView;
	}

	class HolderView {
		XImageView image;
		TextView title, date;
	}
}
