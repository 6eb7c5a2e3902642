/*
 * Shows ImageListBean items in one of three row layouts, chosen by the inherited type id. ID_1000,
 * ID_10 and ID_400 show one item per row, ID_3 shows three square images per row, and any other id
 * shows two image-and-text cells per row. getCount turns the item count into a row count and
 * getView picks the matching builder, so the two must agree on the layout. Image cells store their
 * data index as a tag and use this adapter as their click listener, which opens the content screen
 * for the item. For ID_400, getCount and isNeedOnItemClick also switch the single-item rows to
 * alternating image sides.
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

public class CompanyAdapter extends TsouAdapter<ImageListBean> implements View.OnClickListener {

	/**
	 * Read only by getView1000. It stays 0 unless setShowType is called, which getCount and
	 * isNeedOnItemClick both do for ID_400.
	 */
	private int mShowType;// 0：图片居左，1：左右交替

	public CompanyAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		int count = 0;
		if (TypeConstant.ID_1000.equals(mTypeID) || TypeConstant.ID_10.equals(mTypeID)) {
			count = mData.size();
		} else if (TypeConstant.ID_400.equals(mTypeID)) {
			// This side effect turns on alternating images in getView1000. List views query the
			// count before asking for rows, so the mode is set before the rows are built.
			setShowType(1);// 图片左右交替展示
			count = mData.size();
		} else {
			if (TypeConstant.ID_3.equals(mTypeID)) {
				// Rows of three, rounded up: 7 items give 7 / 3 = 2 plus 1 for the remainder, so 3
				// rows, the last holding one image.
				count = (mData.size() % 3 == 0) ? (mData.size() / 3) : (mData.size() / 3 + 1);
			} else {
				// Rows of two, rounded up the same way: 5 items give 2 plus 1, so 3 rows.
				count = (mData.size() % 2 == 0) ? (mData.size() / 2) : (mData.size() / 2 + 1); // 每行两项
			}
		}
		return count;
	}

	/**
	 * Returns the adapter so the call can be chained.
	 */
	public CompanyAdapter setShowType(int currentType) {
		this.mShowType = currentType;
		return this;
	}

	@Override
	public boolean isNeedOnItemClick() {
		boolean need = false;
		if (TypeConstant.ID_1000.equals(mTypeID) || TypeConstant.ID_10.equals(mTypeID)) {
			need = true;
		} else if (TypeConstant.ID_400.equals(mTypeID)) {
			setShowType(1);
			need = true;
		} else {
			if (TypeConstant.ID_3.equals(mTypeID)) {
				need = false;
			}
		}
		return need;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Dispatches on the same ids as getCount. ID_400 reuses the single-item builder, and
		// mShowType decides its look.
		View view = null;
		if (TypeConstant.ID_1000.equals(mTypeID) || TypeConstant.ID_10.equals(mTypeID)) {
			view = getView1000(position, convertView, parent);
		} else if (TypeConstant.ID_3.equals(mTypeID)) {
			view = getView3(position, convertView, parent);
		} else if (TypeConstant.ID_400.equals(mTypeID)) {
			view = getView1000(position, convertView, parent);
		} else {
			view = getViewOther(position, convertView, parent);
		}
		return view;
	}

	/**
	 * Holder for the two-cell row; fields ending in 1 belong to the right cell.
	 */
	class HolderView {
		public XImageView imageViewList;
		public XImageView imageViewList1;
		public TextView textViewList;
		public TextView textViewList1;
		public TextView price;
		public TextView price1;
	}

	/** 每行两项的列表项 **/
	private View getViewOther(int position, View convertView, ViewGroup parent) {
		final HolderView holder;

		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.image_list_item, null);
			{
				holder.imageViewList = (XImageView) convertView.findViewById(R.id.imageViewList);

				holder.imageViewList1 = (XImageView) convertView.findViewById(R.id.imageViewList1);
				// 设置大小
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.imageViewList.getLayoutParams();
				// Width is derived from the screen width: with sWidth 720, (720 - 40) / 2 - 10 =
				// 330.
				lp.width = (StaticConstant.sWidth - 40) / 2 - 10;// 图片宽度计算
				// Integer steps again: 680 / 8 * 3 = 85 * 3 = 255.
				lp.height = (StaticConstant.sWidth - 40) / 8 * 3;
				holder.imageViewList.setLayoutParams(lp);
				// One LayoutParams object is given to both images, so both cells get the same
				// size.
				holder.imageViewList1.setLayoutParams(lp);
			}
			{
				holder.textViewList = (TextView) convertView.findViewById(R.id.textViewList);
				holder.textViewList1 = (TextView) convertView.findViewById(R.id.textViewList1);
				// 设置大小
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.textViewList.getLayoutParams();
				lp.width = (StaticConstant.sWidth - 40) / 2 - 10;// 文字宽度计算
				// Titles get the same width as the images, so the text stays within its cell.
				holder.textViewList.setLayoutParams(lp);
				holder.textViewList1.setLayoutParams(lp);

			}
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.price1 = (TextView) convertView.findViewById(R.id.price1);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		// Index of this row's left item; the right item is count + 1. For example, row 2 covers
		// items 4 and 5.
		final int count = position * 2;

		// Both cells are made visible again first, because a recycled row may have had a cell
		// hidden on a short last row.
		try {
			((View) holder.textViewList.getParent()).setVisibility(View.VISIBLE);
			((View) holder.textViewList1.getParent()).setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
		// If the item is missing, mData.get throws and the catch hides the left cell's container
		// instead of failing the bind.
		try {
			holder.textViewList.setText(mData.get(count).getTitle());
			String image_url = mData.get(count).getLogo();
			HelpClass.showPrice(holder.price, mData.get(count).getPrice2());
			holder.imageViewList.setImageURL(image_url);
			holder.imageViewList.setTag(count);
			holder.imageViewList.setOnClickListener(this);
		} catch (Exception e) {
			try {
				((View) holder.textViewList.getParent()).setVisibility(View.INVISIBLE);
			} catch (Exception e2) {
			}
		}
		// With an odd count the last row has no right item. For 5 items, row 2 asks for index 5,
		// which throws, and the right cell is made invisible so it keeps its space.
		try {
			holder.textViewList1.setText(mData.get(count + 1).getTitle());
			HelpClass.showPrice(holder.price1, mData.get(count + 1).getPrice2());
			String image_url1 = mData.get(count + 1).getLogo();
			holder.imageViewList1.setImageURL(image_url1);
			holder.imageViewList1.setTag(count + 1);
			holder.imageViewList1.setOnClickListener(this);
		} catch (Exception e) {
			try {
				((View) holder.textViewList1.getParent()).setVisibility(View.INVISIBLE);
			} catch (Exception e2) {
			}
		}

		// ID_1 image lists show pictures only, so both titles are hidden.
		if (TypeConstant.ID_1.equals(mTypeID) && TypeConstant.IMAGE.equals(mType)) {
			holder.textViewList1.setVisibility(View.GONE);
			holder.textViewList.setVisibility(View.GONE);
		}
		return convertView;
	}

	class HolderView3 {
		public XImageView imageViewList;
		public XImageView imageViewList1;
		public XImageView imageViewList2;
	}

	/** 每行三张图 **/
	private View getView3(int position, View convertView, ViewGroup parent) {
		final HolderView3 holder;

		if (convertView == null) {
			holder = new HolderView3();
			convertView = View.inflate(mContext, R.layout.image_company_list_item, null);
			{
				holder.imageViewList = (XImageView) convertView.findViewById(R.id.imageViewList);

				holder.imageViewList1 = (XImageView) convertView.findViewById(R.id.imageViewList1);

				holder.imageViewList2 = (XImageView) convertView.findViewById(R.id.imageViewList2);
				// 设置大小
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.imageViewList.getLayoutParams();
				// Each image is a square a third of the screen width, for example 720 / 3 = 240;
				// one params object is shared by all three.
				lp.width = StaticConstant.sWidth / 3;
				lp.height = StaticConstant.sWidth / 3;
				holder.imageViewList.setLayoutParams(lp);
				holder.imageViewList1.setLayoutParams(lp);
				holder.imageViewList2.setLayoutParams(lp);
			}
			convertView.setTag(holder);
		} else {
			holder = (HolderView3) convertView.getTag();
		}

		final int count = position * 3;

		// The first slot is filled without a guard because getCount rounds up, so every row it
		// reports starts at an existing index.
		String image_url = mData.get(count).getLogo();
		holder.imageViewList.setVisibility(View.VISIBLE);
		holder.imageViewList.setImageURL(image_url);
		holder.imageViewList.setTag(count);
		holder.imageViewList.setOnClickListener(this);

		// The second and third slots may fall past the end on the last row. The throw from get
		// makes them INVISIBLE, so the first image keeps its place. For 7 items, row 2 starts at
		// index 6 and hides both other slots.
		try {
			String image_url1 = mData.get(count + 1).getLogo();
			holder.imageViewList1.setVisibility(View.VISIBLE);
			holder.imageViewList1.setImageURL(image_url1);
			holder.imageViewList1.setTag(count + 1);
			holder.imageViewList1.setOnClickListener(this);
		} catch (Exception e) {
			holder.imageViewList1.setVisibility(View.INVISIBLE);
		}
		try {
			String image_url2 = mData.get(count + 2).getLogo();
			holder.imageViewList2.setVisibility(View.VISIBLE);
			holder.imageViewList2.setImageURL(image_url2);
			holder.imageViewList2.setTag(count + 2);
			holder.imageViewList2.setOnClickListener(this);
		} catch (Exception e) {
			holder.imageViewList2.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	class HolderView1 {
		XImageView leftImageView;
		XImageView rightImageView;
		TextView title1;
		TextView date;
		TextView range;
		TextView tel;
		View arrow;
	}

	/** 1000、10、400类型的列表项 */
	private View getView1000(int position, View convertView, ViewGroup parent) {
		HolderView1 holder;
		if (convertView == null) {
			holder = new HolderView1();
			convertView = View.inflate(mContext, R.layout.mainlist_style, null);

			holder.leftImageView = (XImageView) convertView.findViewById(R.id.mainlist_img);
			holder.rightImageView = (XImageView) convertView.findViewById(R.id.mainlist_img1);
			holder.title1 = (TextView) convertView.findViewById(R.id.mainlist_title);
			holder.date = (TextView) convertView.findViewById(R.id.mainlist_date);
			holder.range = (TextView) convertView.findViewById(R.id.mainlist_range);
			holder.tel = (TextView) convertView.findViewById(R.id.mainlist_tel);
			holder.arrow = convertView.findViewById(R.id.mainlist_arrow);
			convertView.setTag(holder);
		} else {
			holder = (HolderView1) convertView.getTag();
		}
		// One item per row here, so the position indexes mData directly.
		ImageListBean bean = mData.get(position);
		holder.title1.setText(bean.getTitle());
		holder.date.setText(bean.getDes());

		// Mode 0 sets the logo as the left view's background and removes the right view.
		if (mShowType == 0) { // 图片居左
			holder.leftImageView.setVisibility(View.VISIBLE);
			holder.rightImageView.setVisibility(View.GONE);

			holder.leftImageView.setBackgroundURL(bean.getLogo());
		} else {// 图片左右交替
			// Alternating mode hides the arrow and phone and lets the description wrap.
			hideArrow(holder);
			// Both images are reset to the acquiescein drawable before one of them gets the URL,
			// so neither keeps the picture of the row it was recycled from.
			holder.leftImageView.setImageResource(R.drawable.acquiescein);
			holder.rightImageView.setImageResource(R.drawable.acquiescein);
			// Even positions show the image on the left and odd ones on the right: rows 0, 2 and 4
			// go left, rows 1, 3 and 5 go right.
			if ((position % 2) == 0) {
				holder.leftImageView.setVisibility(View.VISIBLE);
				holder.rightImageView.setVisibility(View.GONE);

				holder.leftImageView.setImageURL(bean.getLogo());
			} else {
				holder.rightImageView.setVisibility(View.VISIBLE);
				holder.leftImageView.setVisibility(View.GONE);
				holder.rightImageView.setImageURL(bean.getLogo());
			}
		}

		// For non-image types the phone number is shown, and the item's latitude and longitude are
		// passed to HelpClass.showDistance for the range view.
		if (TypeConstant.IMAGE.equals(mType)) {// 图片类型不显示箭头和电话
			hideArrow(holder);
		} else {
			holder.tel.setText("电话:" + bean.getTel());
			HelpClass.showDistance(holder.range, bean.getMaplat(), bean.getMaplng());
		}
		return convertView;
	}

	/**
	 * Hides the arrow and phone, and lets the description take two to three lines instead of one.
	 */
	private void hideArrow(HolderView1 holder) {
		holder.arrow.setVisibility(View.GONE);
		holder.tel.setVisibility(View.GONE);

		holder.date.setSingleLine(false);
		holder.date.setMaxLines(3);
		holder.date.setMinLines(2);
	}

	@Override
	public void onClick(View v) {
		// The tag is the data index set by getViewOther or getView3, not the row position, so a
		// tap on any cell opens its own item.
		int position = (Integer) v.getTag();
		ImageListBean bean = mData.get(position);
		new Skip(mContext).skipToContentActivity(mType, mTypeID, bean);
	}
}
