/*
 * Binds news items from the inherited data list to rows of the news_list_item layout. Recycled
 * rows are reused through a tag-held holder, so each row view looks up its children only once.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.NewsListBean;

public class NewsListAdapter extends TsouAdapter<NewsListBean> {

	/**
	 * Caches the row's child views. It is stored as the row's tag when the row is inflated and
	 * read back when the row is reused.
	 */
	class HolderView {
		TextView title, date;
		ImageView imageView;
	}

	public NewsListAdapter(Context cx) {
		super(cx);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			HolderView holderView;
			if (convertView == null) {
				holderView = new HolderView();
				convertView = View.inflate(mContext, R.layout.news_list_item,
						null);
				holderView.title = (TextView) convertView
						.findViewById(R.id.news_item_title);
				holderView.imageView = (ImageView) convertView
						.findViewById(R.id.collection_item_img);
				holderView.date = (TextView) convertView
						.findViewById(R.id.news_item_time);
				convertView.setTag(holderView);
			} else {
				holderView = (HolderView) convertView.getTag();
			}
			// Both texts are set on every call because a recycled row still shows the previous
			// item; the date view receives the item's des value.
			holderView.title.setText(mData.get(position).getTitle());
			holderView.date.setText(mData.get(position).getDes());
		} catch (Exception e) {
		}
		return convertView;
	}

}
