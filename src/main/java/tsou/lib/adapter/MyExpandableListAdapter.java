/*
 * Drives the home expandable list straight from the shared channel list: top channels are groups
 * and each one's son list gives its children. Every row is freshly inflated by bind, group rows
 * show an arrow matching their expanded state, and child rows hide the arrow and open their
 * channel through Skip on click.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.ChannelBean;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

/**
 * 首页可展开列表：一级栏目为组，其子栏目为子项，点击子项进入该栏目
 */
public class MyExpandableListAdapter extends BaseExpandableListAdapter {

	private final Context mContext;
	/**
	 * Reads the shared list once when the adapter is created; if channelList is later reassigned,
	 * this adapter still shows the old list.
	 */
	private final List<ChannelBean> mGroups = AppShareData.channelList;

	public MyExpandableListAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getGroupCount() {
		return mGroups == null ? 0 : mGroups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose son list is null reports no children, so getChild is never asked for it.
		List<ChannelBean> son = mGroups.get(groupPosition).getSon();
		return son == null ? 0 : son.size();
	}

	@Override
	public ChannelBean getGroup(int groupPosition) {
		return mGroups.get(groupPosition);
	}

	@Override
	public ChannelBean getChild(int groupPosition, int childPosition) {
		return mGroups.get(groupPosition).getSon().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which is why hasStableIds returns false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// convertView is ignored; each call inflates a new row.
		View view = bind(getGroup(groupPosition));
		((ImageView) view.findViewById(R.id.exlist_arrow)).setImageResource(isExpanded ? R.drawable.tb_down : R.drawable.tb_right);
		return view;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		View view = bind(getChild(groupPosition, childPosition));
		// INVISIBLE rather than GONE keeps the title aligned with the group rows.
		view.findViewById(R.id.exlist_arrow).setVisibility(View.INVISIBLE);
		// The list sets no child-click listener, so the row itself opens the channel.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The group and child positions identify the channel for the list screen.
				new Skip(mContext).skipToListActivity(groupPosition, childPosition);
			}
		});
		return view;
	}

	/**
	 * Inflates the shared row layout and fills its title and logo image from the channel.
	 */
	private View bind(ChannelBean bean) {
		View view = View.inflate(mContext, R.layout.expandablelist_item, null);
		((TextView) view.findViewById(R.id.exlist_title)).setText(bean.getTitle());
		((XImageView) view.findViewById(R.id.exlist_bg_iamge)).setImageURL(bean.getLogo());
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
