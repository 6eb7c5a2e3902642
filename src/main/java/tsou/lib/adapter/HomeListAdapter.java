/*
 * Shows channels as list rows in one of two forms chosen by TsouConfig.VERTICAL_SHOW_TYPE. A value
 * of 1 gives an inflated row with logo, title and description; any other value gives a bare image.
 * Each view that can be tapped carries its position as a tag and uses this adapter as its click
 * listener, which opens the list screen for that channel.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

public class HomeListAdapter extends TsouAdapter<ChannelBean> implements View.OnClickListener {

	int width, height;

	public HomeListAdapter(Context context, WindowManager wm) {
		super(context);
		Display display = wm.getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 频道
		if (TsouConfig.VERTICAL_SHOW_TYPE == 1) {// 纵向显示类别
			final HolderView holder;
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(mContext, R.layout.home_list_item, null);
				holder.titleText = (TextView) convertView.findViewById(R.id.ItemText);
				holder.infoText=(TextView) convertView.findViewById(R.id.ItemText_Info);
				holder.imageViewList = (XImageView) convertView.findViewById(R.id.imageViewList);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}

			holder.imageViewList.setImageURL(mData.get(position).getLogo());
			holder.titleText.setText(mData.get(position).getTitle());
			holder.infoText.setText(mData.get(position).getDes());
			// Image, title and description all get the position and the listener, so a tap on any
			// of them opens the same channel.
			holder.imageViewList.setTag(position);
			holder.titleText.setTag(position);
			holder.infoText.setTag(position);
			holder.imageViewList.setOnClickListener(this);
			holder.titleText.setOnClickListener(this);
			holder.infoText.setOnClickListener(this);


		} else {
			if (convertView == null) {
				// In this mode the row is just the image view, created once and reused.
				convertView = new XImageView(mContext);
			}

			XImageView imageView = (XImageView) convertView;
			// true shows the default image while the logo loads.
			imageView.setImageURL(mData.get(position).getLogo(), true);

			imageView.setTag(position);
			imageView.setOnClickListener(this);
		}
		return convertView;
	}

	@Override
	public void onClick(View view) {
		// The position comes from the tag set in getView; getItem resolves the channel passed to
		// the list screen.
		int position = (Integer) view.getTag();
		Skip skip = new Skip(mContext);
		skip.skipToListActivity(getItem(position));
	}

	class HolderView {
		public XImageView imageViewList;
		TextView titleText;
		TextView infoText;
	}
}
