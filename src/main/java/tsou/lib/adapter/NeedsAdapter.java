/*
 * Shows each NeedsBean as one row with its title and its getRegtime value, reusing inflated rows
 * through a holder kept in the view tag.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.NeedsBean;

public class NeedsAdapter extends TsouAdapter<NeedsBean> {


	public NeedsAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if(convertView == null ){
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.needs_list_item, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.ItemText); 
			holder.infoText = (TextView) convertView.findViewById(R.id.ItemText_Info); 
			convertView.setTag(holder);
		}else{
			holder = (HolderView) convertView.getTag();
		}
		// The title goes in the main text and the getRegtime value in the info line.
		holder.titleText.setText(mData.get(position).getTitle());
		holder.infoText.setText(mData.get(position).getRegtime());
		return convertView;
	}

	class HolderView {
		TextView titleText, infoText;
	}

}
