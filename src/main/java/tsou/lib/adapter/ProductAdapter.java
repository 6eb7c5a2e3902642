/*
 * Fills product_item rows with each product's title, its description and a fixed mark drawable. It
 * uses the same inflate-once, tag-and-reuse holder pattern as the news list adapter.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ProductBean;

public class ProductAdapter extends TsouAdapter<ProductBean> {
	/**
	 * Row views located once when the row is inflated and kept as the row's tag for later reuse.
	 */
	class HolderView {
		public ImageView mainlist_img, mainlist_arrow;
		public TextView mainlist_title, mainlist_intr;

	}

	public ProductAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = View.inflate(mContext, R.layout.product_item, null);
			holderView.mainlist_img = (ImageView) convertView
					.findViewById(R.id.productlist_img);
			holderView.mainlist_title = (TextView) convertView
					.findViewById(R.id.productlist_title);
			holderView.mainlist_intr = (TextView) convertView
					.findViewById(R.id.productlist_intr);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		holderView.mainlist_title.setText(mData.get(position).getTitle());
		holderView.mainlist_intr.setText(mData.get(position).getDes());
		// The image is set on every bind, not only when the row is inflated, so a reused row
		// always ends up with the same mark drawable.
		holderView.mainlist_img.setImageResource(R.drawable.mark);
		return convertView;
	}

}
