/*
 * Adapts a list of ImageListBean items into list rows in one of three layouts chosen by the
 * inherited type ID. ID_0 and ID_400 show one item per row, ID_3 shows three square images per
 * row, and any other ID shows two captioned, priced images per row. getCount and getView branch on
 * the same type ID, so the row count and the meaning of a row index stay in step. Each image
 * carries its data index as a view tag and this adapter as its click listener, and onClick uses
 * that index to open the content screen through Skip. mShowType, set by setShowType or by getCount
 * for ID_400, picks plain or alternating-image mode in the one-item layout.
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

public class ImageAdapter extends TsouAdapter<ImageListBean> implements
		View.OnClickListener {
	
	/**
	 * 0 means plain list mode; any other value means alternating left and right images in
	 * getView0.
	 */
	private int mShowType;

	/**
	 * Returns rows rather than items for the grouped layouts, rounding up so a partial last row
	 * still shows. For example, 7 items in the three-column layout give 7/3+1 = 3 rows, and 5
	 * items in the two-column layout give 5/2+1 = 3. For ID_400 it also sets mShowType to 1 as a
	 * side effect, so image mode is on when getView0 later binds rows.
	 */
	@Override
	public int getCount() {
		int number=0;
		if (TypeConstant.ID_0.equals(mTypeID)) {
			number = mData.size();
		}else if (TypeConstant.ID_400.equals(mTypeID)) {
			setShowType(1);
			number = mData.size();
		}else if (TypeConstant.ID_3.equals(mTypeID)) {
			number =  mData.size() % 3 == 0 ? mData.size() / 3 : (mData.size()/3)+1;
		}else {
			number =  mData.size() % 2 == 0 ? mData.size() / 2 : (mData.size()/2)+1;
		}
		return number;
	}
	
	/**
	 * Returns this so the call can be chained after construction.
	 */
	public ImageAdapter setShowType(int type) {
		mShowType = type;
		return this;
	}
	
	public ImageAdapter(Context context) {
		super(context);
	}

	/**
	 * Returns false for ID_0 and ID_1 and true for every other type ID, including ID_400 and ID_3.
	 */
	@Override
	public boolean isNeedOnItemClick() {
		if (TypeConstant.ID_0.equals(mTypeID) || TypeConstant.ID_1.equals(mTypeID)) {
			return false;
		}
		return true;
	}

	/**
	 * Uses the same type ID branches as getCount, so position is an item index for ID_0 and ID_400
	 * and a row index otherwise.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = null;
		if (TypeConstant.ID_0.equals(mTypeID) || TypeConstant.ID_400.equals(mTypeID)) {
			view = getView0(position, convertView, parent);
		}else if (TypeConstant.ID_3.equals(mTypeID)) {
			view = getView3(position, convertView, parent);
		}else {
			view = getViewOther(position, convertView, parent);
		}
		return view;
	}

	/**
	 * Builds a row of two items, where row position p shows items 2p and 2p+1. The holder views
	 * are found and sized once per inflated row and reused through the view tag.
	 */
	private View getViewOther(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.image_list_item, null);
			holder.imageViewList = (XImageView) convertView.findViewById(R.id.imageViewList);
			holder.imageViewList1 = (XImageView) convertView.findViewById(R.id.imageViewList1);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imageViewList.getLayoutParams();
			// Each cell takes half the screen width less margins, with height 3/8 of the reduced
			// width. With sWidth 480 that is (480-40)/2-10 = 210 wide and 440/8*3 = 165 high,
			// since integer division truncates 440/8 to 55.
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
		// Both cells' parents are first set back to visible, because a recycled row may have had
		// one hidden by the out-of-range handling below.
		try {
			((View)holder.textViewList.getParent()).setVisibility(View.VISIBLE);
			((View)holder.textViewList1.getParent()).setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
		// When count is past the end of mData, get throws and the catch hides the left cell's
		// parent instead of filling it.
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
			// On the last row of an odd-sized list, count+1 equals mData.size(), so this throws
			// and the right cell is hidden. For example, with 5 items, row 2 shows item 4 and
			// hides the right cell.
			holder.textViewList1.setText(mData.get(count+1).getTitle());
			HelpClass.showPrice(holder.price1, mData.get(count+1).getPrice2());
			String image_url_1 = mData.get(count+1).getLogo();
			holder.imageViewList1.setImageURL(image_url_1);
			// The tag stores the data index that onClick reads back.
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
			// For ID_1 with type IMAGE, both captions are removed from the layout so that only the
			// pictures show.
			holder.textViewList1.setVisibility(View.GONE);
			holder.textViewList.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	/**
	 * Builds a row of three square images, where row p shows items 3p, 3p+1 and 3p+2, each
	 * sWidth/3 on a side (160 for sWidth 480). The middle and right cells become invisible when
	 * their index runs past the data.
	 */
	private View getView3(int position, View convertView, ViewGroup parent) {
		HolderView3 holder;
		if (convertView == null) {
			holder = new HolderView3();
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
			holder = (HolderView3) convertView.getTag();
		}
		
		int count = position*3;
		String image_url = mData.get(count).getLogo();
		// Visibility is set to VISIBLE on every bind because a recycled row may still carry an
		// INVISIBLE cell from an earlier short last row.
		holder.imageViewList.setVisibility(View.VISIBLE);
		holder.imageViewList.setImageURL(image_url);
		holder.imageViewList.setTag(count);
		holder.imageViewList.setOnClickListener(this);
		
		//中间
		try {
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
		return convertView;
	}

	/**
	 * Builds one item per row. A recycled row keeps its earlier visibility and line settings,
	 * because hideArrow changes are never undone here.
	 */
	private View getView0(int position, View convertView, ViewGroup parent) {
		HolderView1 holder;
		if (convertView == null) {
			holder = new HolderView1();
			convertView = View.inflate(mContext, R.layout.mainlist_style, null);
			holder.leftImageView = (XImageView) convertView.findViewById(R.id.mainlist_img);
			holder.rightImageView = (XImageView) convertView.findViewById(R.id.mainlist_img1);
			holder.title1 = (TextView) convertView
					.findViewById(R.id.mainlist_title);
			holder.date = (TextView) convertView.findViewById(R.id.mainlist_date);
			holder.range = (TextView) convertView
					.findViewById(R.id.mainlist_range);
			holder.tel = (TextView) convertView.findViewById(R.id.mainlist_tel);
			holder.arrow = convertView.findViewById(R.id.mainlist_arrow);
			convertView.setTag(holder);
			
		}else {
			holder = (HolderView1) convertView.getTag();
		}
		// Position is an item index here, since getCount returns mData.size() for both ID_0 and
		// ID_400.
		ImageListBean bean = mData.get(position);
		holder.title1.setText(bean.getTitle());
		holder.date.setText(bean.getDes());
		// In plain mode the logo is loaded as the left view's background, not its image.
		if (mShowType == 0) {
			//普通列表模式:一项一图
			holder.leftImageView.setVisibility(View.VISIBLE);
			holder.rightImageView.setVisibility(View.GONE);
			holder.leftImageView.setBackgroundURL(bean.getLogo());
		}else {
			//图片模式:图片左右交替显示
			hideArrow(holder);
			// Both images are first reset to the acquiescein drawable, and then only the visible
			// side receives the item's logo URL.
			holder.leftImageView.setImageResource(R.drawable.acquiescein);
			holder.rightImageView.setImageResource(R.drawable.acquiescein);
			// Even positions show the image on the left and odd positions on the right, so
			// positions 0, 1 and 2 give left, right, left.
			if (position%2 == 0) {
				holder.leftImageView.setVisibility(View.VISIBLE);
				holder.rightImageView.setVisibility(View.GONE);
				holder.leftImageView.setImageURL(bean.getLogo());
			}else {
				holder.rightImageView.setVisibility(View.VISIBLE);
				holder.leftImageView.setVisibility(View.GONE);
				holder.rightImageView.setImageURL(bean.getLogo());
			}
		}
		// Type IMAGE drops the arrow and phone line. Other types show the phone number prefixed
		// with 电话: and a distance that HelpClass.showDistance fills from the item's latitude and
		// longitude.
		if (TypeConstant.IMAGE.equals(mType)) {
			hideArrow(holder);
		}else {
			holder.tel.setText("电话:" + bean.getTel());
			HelpClass.showDistance(holder.range, bean.getMaplat(), bean.getMaplng());
		}
		return convertView;
	}
	
	/**
	 * Hides the arrow and phone views and lets the description wrap to between two and three
	 * lines.
	 */
	private void hideArrow(HolderView1 holder) {
		holder.arrow.setVisibility(View.GONE);
		holder.tel.setVisibility(View.GONE);
		holder.date.setSingleLine(false);
		holder.date.setMaxLines(3);
		holder.date.setMinLines(2);
	}

	/**
	 * Reads the data index stored in the clicked image's tag and opens the content screen for that
	 * item, using the adapter's current type and type ID.
	 */
	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		ImageListBean bean = mData.get(position);
		new Skip(mContext).skipToContentActivity(mType, mTypeID, bean);
	}

	/**
	 * Holds the views of one two-cell row and is stored in that row's tag.
	 */
	class HolderView {
		public XImageView imageViewList;
		public XImageView imageViewList1;
		public TextView textViewList;
		public TextView textViewList1;
		public TextView price;
		public TextView price1;
	}
	
	/**
	 * Holds the views of a one-item mainlist_style row.
	 */
	class HolderView1 {
		XImageView leftImageView;
		XImageView rightImageView;
		TextView tel, title1, date, range;
		View arrow;
	}
	
	/**
	 * Holds the three image views of a three-column row.
	 */
	class HolderView3 {
		public XImageView imageViewList;
		public XImageView imageViewList1;
		public XImageView imageViewList2;
	}

}
