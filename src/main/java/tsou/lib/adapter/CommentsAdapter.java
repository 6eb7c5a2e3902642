/*
 * Binds comments to rows of the comment layout, filling the title, comment text and time from the
 * bean at each position. Inflated rows keep their three views in a tag holder, so recycled rows
 * skip the findViewById lookups.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.MyCommentsBean;

/**
 * 评论列表：标题、评论内容和时间
 */
public class CommentsAdapter extends TsouAdapter<MyCommentsBean> {

	public CommentsAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.mycomments_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.myComments_style_title);
			holder.content = (TextView) convertView.findViewById(R.id.myComments_style_comments);
			holder.date = (TextView) convertView.findViewById(R.id.myComments_style_date);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// The bean is fetched once and then read for all three fields.
		MyCommentsBean bean = mData.get(position);
		holder.title.setText(bean.getTitle());
		holder.content.setText(bean.getContent());
		holder.date.setText(bean.getRegtime());
		return convertView;
	}

	class HolderView {
		TextView title, content, date;
	}
}
