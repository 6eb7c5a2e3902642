/*
 * Shows BBS messages as list rows with three text views: the message content as the title, its
 * registration time as the date, and its btitle in the nickname view. Rows are recycled through a
 * view holder kept in the row's tag.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.BBSMessageListBean;

/**
 * 
 * BBS消息列表
 * 
 */
public class BBSMessageListAdapter extends TsouAdapter<BBSMessageListBean> {

	int count = 0;

	public BBSMessageListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holder;
		// A new row is inflated and its three text views are looked up once; later binds reuse
		// them from the tag.
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.bbsmessage_list_item, null);

			holder.date = (TextView) convertView.findViewById(R.id.bbsmessage_list_style_date);
			holder.title = (TextView) convertView.findViewById(R.id.bbsmessage_list_style_title);
			holder.nickname = (TextView) convertView.findViewById(R.id.bbsmessage_list_style_userName);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		// The bean has no user name, so the nickname view shows the title of the post (btitle).
		String titleStr = mData.get(position).getContent();
		holder.title.setText(titleStr);
		holder.date.setText(mData.get(position).getRegtime());
		holder.nickname.setText(mData.get(position).getBtitle());
		return convertView;
	}

	class HolderView {
		public TextView title;
		public TextView nickname;
		public TextView date;
	}
}
