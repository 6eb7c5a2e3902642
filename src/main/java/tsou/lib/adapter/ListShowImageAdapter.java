/*
 * Binds NewsListBean items one per row in the mainlist_style layout. mShowType chooses between a
 * plain list and a mode where images alternate sides. Rows whose type is not IMAGE also show the
 * phone number and a distance from the item's coordinates. Type IMAGE hides the arrow and phone
 * and lets the description wrap.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.NewsListBean;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.widget.XImageView;

@Deprecated
public class ListShowImageAdapter extends TsouAdapter<NewsListBean> {


	/**
	 * 0 selects plain mode, and any other value selects alternating images.
	 */
	private int mShowType;
	
	public ListShowImageAdapter(Context context) {
		super(context);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.mainlist_style, null);
			holder.leftImageView = (XImageView) convertView.findViewById(R.id.mainlist_img);
			holder.rightImageView = (XImageView) convertView.findViewById(R.id.mainlist_img1);
			holder.title1 = (TextView) convertView
					.findViewById(R.id.mainlist_title);
			holder.date = (TextView) convertView.findViewById(R.id.mainlist_date);
			holder.range = (TextView) convertView
					.findViewById(R.id.mainlist_range);
			holder.tel = (TextView) convertView.findViewById(R.id.mainlist_tel);
			holder.arrow = convertView.findViewById(R.id.mainlist_arrow);
			convertView.setTag(holder);
			
		}else {
			holder = (HolderView) convertView.getTag();
		}
		NewsListBean bean = mData.get(position);
		holder.title1.setText(bean.getTitle());
		holder.date.setText(bean.getDes());
		// In plain mode the logo is set as the left view's background and the right view is
		// removed.
		if (mShowType == 0) {
			//普通列表模式
			holder.leftImageView.setVisibility(View.VISIBLE);
			holder.rightImageView.setVisibility(View.GONE);
			holder.leftImageView.setBackgroundURL(bean.getLogo());
		}else {
			hideArrow(holder);
			holder.leftImageView.setImageResource(R.drawable.acquiescein);
			holder.rightImageView.setImageResource(R.drawable.acquiescein);
			// Even positions put the image on the left and odd positions on the right: 0 is left,
			// 1 is right.
			if (position%2 == 0) {
				holder.leftImageView.setVisibility(View.VISIBLE);
				holder.rightImageView.setVisibility(View.GONE);
				holder.leftImageView.setImageURL(bean.getLogo());
			}else {
				holder.rightImageView.setVisibility(View.VISIBLE);
				holder.leftImageView.setVisibility(View.GONE);
				holder.rightImageView.setImageURL(bean.getLogo());
			}
		}
		if (TypeConstant.IMAGE.equals(mType)) {
			hideArrow(holder);
		}else {
			// 电话: prefixes the phone number, and HelpClass.showDistance fills the distance from
			// latitude and longitude.
			holder.tel.setText("电话:" + bean.getTel());
			HelpClass.showDistance(holder.range, bean.getMaplat(), bean.getMaplng());
		}
		return convertView;
	}
	
	/**
	 * Removes the arrow and phone views and allows two to three lines of description.
	 */
	private void hideArrow(HolderView holder) {
		holder.arrow.setVisibility(View.GONE);
		holder.tel.setVisibility(View.GONE);
		holder.date.setSingleLine(false);
		holder.date.setMaxLines(3);
		holder.date.setMinLines(2);
	}

	class HolderView {
		XImageView leftImageView;
		XImageView rightImageView;
		TextView tel, title1, date, range;
		View arrow;
	}
	
	/**
	 * Returns this so the call can be chained.
	 */
	public ListShowImageAdapter setShowType(int type) {
		mShowType = type;
		return this;
	}

}
