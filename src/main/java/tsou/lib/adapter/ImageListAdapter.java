/*
 * Shows ImageListBean items two to a row, each cell with an image, a title and a price, and opens
 * an item's content screen through Skip when its image is tapped. getCount rounds the item count
 * up to whole rows. getView maps row p to items 2p and 2p+1 and tags each image with its item
 * index, and onClick reads that index back. Row views are inflated once and reused through a
 * holder kept in the row's tag.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

public class ImageListAdapter extends TsouAdapter<ImageListBean> implements
		View.OnClickListener {
	
	public ImageListAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		// For example, 5 items give 5/2+1 = 3 rows, and the third row has only a left item.
		return mData.size() % 2 == 0 ? mData.size() / 2 : (mData.size()/2)+1;
	}

	@Override
	public boolean isNeedOnItemClick() {
		// Returns false because each image carries its own click listener.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.image_list_item, null);
			holder.imageViewList = (XImageView) convertView.findViewById(R.id.imageViewList);
			holder.imageViewList1 = (XImageView) convertView.findViewById(R.id.imageViewList1);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imageViewList.getLayoutParams();
			// With sWidth 480, each cell is (480-40)/2-10 = 210 wide and 440/8*3 = 165 high. The
			// title text gets the same width so it lines up under its image.
			params.width = (StaticConstant.sWidth-40)/2-10;
			params.height = ((StaticConstant.sWidth-40)/8*3);
			holder.imageViewList.setLayoutParams(params);
			holder.imageViewList1.setLayoutParams(params);
			holder.textViewList = (TextView) convertView
					.findViewById(R.id.textViewList);
			holder.textViewList1 = (TextView) convertView
					.findViewById(R.id.textViewList1);
			LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) holder.textViewList.getLayoutParams();
			params1.width = (StaticConstant.sWidth-40)/2-10;
			holder.textViewList.setLayoutParams(params1);
			holder.textViewList1.setLayoutParams(params1);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.price1 = (TextView) convertView.findViewById(R.id.price1);
			convertView.setTag(holder);
		}else {
			holder = (HolderView) convertView.getTag();
		}
		//左边
		int count = position*2;
		// Both cells are reset to visible, since a recycled row may have one hidden from an
		// earlier short last row.
		try {
			((View)holder.textViewList.getParent()).setVisibility(View.VISIBLE);
			((View)holder.textViewList1.getParent()).setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
		try {
			holder.textViewList.setText(mData.get(count).getTitle());
			String image_url = mData.get(count).getLogo();
			HelpClass.showPrice(holder.price, mData.get(count).getPrice2());
			holder.imageViewList.setImageURL(image_url);
			holder.imageViewList.setTag(count);
			holder.imageViewList.setOnClickListener(this);
		} catch (Exception e) {
			try {
				((View)holder.textViewList.getParent()).setVisibility(View.INVISIBLE);
			} catch (Exception e1) {
				
			}
		}
		//右边
		try {
			// For an odd item count, the last row's count+1 is out of range, so get throws and the
			// catch hides the right cell's parent.
			holder.textViewList1.setText(mData.get(count+1).getTitle());
			HelpClass.showPrice(holder.price1, mData.get(count+1).getPrice2());
			String image_url_1 = mData.get(count+1).getLogo();
			holder.imageViewList1.setImageURL(image_url_1);
			holder.imageViewList1.setTag(count + 1);
			holder.imageViewList1.setOnClickListener(this);
		} catch (Exception e) {
			try {
				((View)holder.textViewList1.getParent()).setVisibility(View.INVISIBLE);
			} catch (Exception e1) {
			}
		}
		//中到过来的时候，要隐藏
		if (TypeConstant.ID_1.equals(mTypeID) && TypeConstant.IMAGE.equals(mType)) {
			// With type ID ID_1 and type IMAGE, both titles are taken out of the layout.
			holder.textViewList1.setVisibility(View.GONE);
			holder.textViewList.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The item index comes from the image tag set in getView.
		int position = (Integer) v.getTag();
		ImageListBean bean = mData.get(position);
		new Skip(mContext).skipToContentActivity(mType, mTypeID, bean);
	}

	class HolderView {
		public XImageView imageViewList;
		public XImageView imageViewList1;
		public TextView textViewList;
		public TextView textViewList1;
		public TextView price;
		public TextView price1;
	}
}
