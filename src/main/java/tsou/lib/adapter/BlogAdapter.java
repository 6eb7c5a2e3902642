/*
 * Binds forum posts to list rows showing each post's title and registration time, reusing rows
 * through a view holder stored in the row's tag.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.BlogBean;

/**
 * 论坛帖子列表：标题和发表时间
 */
public class BlogAdapter extends TsouAdapter<BlogBean> {

	public BlogAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		// Only new rows are inflated and searched for their views; recycled rows return the holder
		// cached in their tag.
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.mainmessage_list_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.mainmessage_list_item_title);
			holder.date = (TextView) convertView.findViewById(R.id.mainmessage_list_item_date);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		holder.title.setText(mData.get(position).getTitle());
		holder.date.setText(mData.get(position).getRegtime());
		return convertView;
	}

	class HolderView {
		TextView title, date;
	}
}
