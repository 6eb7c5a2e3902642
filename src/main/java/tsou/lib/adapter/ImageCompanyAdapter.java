/*
 * Shows ImageListBean items three to a row as square images, each a third of the screen width, and
 * opens an item's content screen through Skip when its image is tapped. getCount turns the item
 * count into a rounded-up row count. getView maps row p to items 3p to 3p+2 and stores each index
 * in the image's tag for onClick to read back. Row views are inflated once and reused through a
 * holder kept in the view tag.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

@Deprecated
public class ImageCompanyAdapter extends TsouAdapter<ImageListBean> implements View.OnClickListener{
	
	public ImageCompanyAdapter(Context context) {
		super(context);
	}

	/**
	 * Rounds up so a partial last row still shows: 4 items give 4/3+1 = 2 rows, and an empty list
	 * gives 0.
	 */
	@Override
	public int getCount() {
		return mData.size() % 3 == 0 ? mData.size() / 3 : (mData.size()/3)+1;
	}

	/**
	 * Always false, because taps are handled by the per-image listeners set in getView.
	 */
	@Override
	public boolean isNeedOnItemClick() {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.image_company_list_item, null);
			holder.imageViewList = (XImageView) convertView.findViewById(R.id.imageViewList);
			holder.imageViewList1 = (XImageView) convertView.findViewById(R.id.imageViewList1);
			holder.imageViewList2 = (XImageView) convertView.findViewById(R.id.imageViewList2);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imageViewList.getLayoutParams();
			params.width = StaticConstant.sWidth/3;
			params.height = StaticConstant.sWidth/3;
			holder.imageViewList.setLayoutParams(params);
			holder.imageViewList1.setLayoutParams(params);
			holder.imageViewList2.setLayoutParams(params);
			convertView.setTag(holder);
		}else {
			holder = (HolderView) convertView.getTag();
		}
		
		// Skips binding when there is no data, leaving the row as it was inflated or recycled.
		if (mData.size() != 0) {
			int count = position*3;
			String image_url = mData.get(count).getLogo();
			holder.imageViewList.setVisibility(View.VISIBLE);
			holder.imageViewList.setImageURL(image_url);
			holder.imageViewList.setTag(count);
			holder.imageViewList.setOnClickListener(this);
			
			//中间
			try {
				// Past the end of the data, get throws and the catch makes this cell invisible.
				// For example, with 4 items, row 1 shows item 3 and hides both other cells. A
				// later bind sets the cell visible again.
				String image_url_1 = mData.get(count+1).getLogo();
				holder.imageViewList1.setVisibility(View.VISIBLE);
				holder.imageViewList1.setImageURL(image_url_1);
				holder.imageViewList1.setTag(count + 1);
				holder.imageViewList1.setOnClickListener(this);
			} catch (Exception e) {
				holder.imageViewList1.setVisibility(View.INVISIBLE);
			}
			//右边的
			try {
				String image_url_2 = mData.get(count+2).getLogo();
				holder.imageViewList2.setVisibility(View.VISIBLE);
				holder.imageViewList2.setImageURL(image_url_2);
				holder.imageViewList2.setTag(count + 2);
				holder.imageViewList2.setOnClickListener(this);
			} catch (Exception e) {
				holder.imageViewList2.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The cast relies on the tag set in getView, which is an Integer item index.
		int position = (Integer) v.getTag();
		ImageListBean bean = mData.get(position);
		new Skip(mContext).skipToContentActivity(mType, mTypeID, bean);
	}



	class HolderView {
		public XImageView imageViewList;
		public XImageView imageViewList1;
		public XImageView imageViewList2;
	}
}
