/*
 * Binds shared items to news list rows with title and time, caching the two views in a holder kept
 * in each row's tag.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ShareBean;

/**
 * 我的分享列表：标题和时间
 */
public class MyShareListAdapter extends TsouAdapter<ShareBean> {

	public MyShareListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.news_list_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.news_item_title);
			holder.date = (TextView) convertView.findViewById(R.id.news_item_time);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// Title and registration time both come from the bean at this position.
		holder.title.setText(mData.get(position).getTitle());
		holder.date.setText(mData.get(position).getRegtime());
		return convertView;
	}

	class HolderView {
		TextView title, date;
	}
}
