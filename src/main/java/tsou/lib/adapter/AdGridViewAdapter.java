/*
 * Binds advertisement items to grid cells that each show one image loaded from the item's logo
 * URL. Each image carries its position as a tag and uses this adapter as its click listener. On a
 * tap, if the device is online, the shared content flag is set and a web page for that ad is
 * opened; otherwise a no-network toast is shown.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.List;

import tsou.lib.R;
import tsou.lib.activity.WebViewShow;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ADBean;
import tsou.lib.util.Utils;
import tsou.widget.XImageView;

/**
 * 广告位适配器
 */
@Deprecated
public class AdGridViewAdapter extends TsouAdapter<ADBean> implements View.OnClickListener {

	/** 构造函数广告数据 **/
	public AdGridViewAdapter(Context context, List<ADBean> bannerInfos) {
		super(context);
		refresh(bannerInfos);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.ad_gridview_item, null);
			holder = new ViewHolder();
			holder.ad_gridview_image = (XImageView) convertView.findViewById(R.id.ad_gridview_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The position is taken modulo getCount(), so a position past the count wraps back; for
		// example, position 7 with a count of 3 reads item 1.
		ADBean bannerInfo = getItem(position % getCount());// 初始化图片
		holder.ad_gridview_image.setImageURL(bannerInfo.getLogo());
		holder.ad_gridview_image.setTag(position);
		holder.ad_gridview_image.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View view) {
		// Reads the position that getView stored on the image.
		int position = (Integer) view.getTag();
		if (Utils.isConnect(mContext)) {
			AppShareData.contentSign = "advertisement";// 广告标志
			Intent intent = new Intent(mContext, WebViewShow.class);
			intent.putExtra("ExtraPosition", position);
			// The ad's content value becomes the id query parameter of the page URL.
			String url = "http://appserver.example/MobiSoft/Adv_Page?id=" + getItem(position).getContent();
			intent.putExtra("ExtraWebUrl", url);
			mContext.startActivity(intent);
		} else {
			Toast.makeText(mContext, R.string.waiting_no_net, Toast.LENGTH_SHORT).show();
		}
	}

	private class ViewHolder {
		XImageView ad_gridview_image;
	}
}
