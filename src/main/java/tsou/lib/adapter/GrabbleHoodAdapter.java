/*
 * Lists search keywords with a one-based rank beside each, recycling rows through a holder kept in
 * the row's tag.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.NewsListBean;

/**
 * 热门搜索关键字列表：序号和关键字
 */
public class GrabbleHoodAdapter extends TsouAdapter<NewsListBean> {

	public GrabbleHoodAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.grabble_hood_item, null);
			holder.num = (TextView) convertView.findViewById(R.id.hood_num);
			holder.str = (TextView) convertView.findViewById(R.id.hood_str);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// Rank is one-based: the first row, position 0, shows "1".
		holder.num.setText(String.valueOf(position + 1));
		// The keyword comes from getStr, which only the search beans carry.
		holder.str.setText(mData.get(position).getStr());
		return convertView;
	}

	class HolderView {
		TextView num, str;
	}
}
