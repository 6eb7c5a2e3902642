/*
 * Shows recommended beans as a grid of square image tiles with a title strip, and hands the bean
 * to Skip.skipToContentActivity when a tile's image is tapped. The frame holds one grid, created
 * and sized in init. setDataSource trims the list and installs a new GridAdapter. The adapter
 * builds each cell in code and reuses it through a HolderView tag.
 */
package tsou.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.BaseBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.Skip;

public class MultiRecommendView extends FrameLayout{
	
	private MyGridView mGridView;
	
	public MultiRecommendView(Context context) {
		super(context);
		init();
	}
	
	public MultiRecommendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public MultiRecommendView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init(){
		addView(mGridView = new MyGridView(getContext()));
		mGridView.setNumColumns(TsouConfig.GRID_COLUMN);
		// Column width is the screen width minus 20 px for each of GRID_COLUMN+1 gaps, split
		// evenly; for example, sWidth 720 with 3 columns gives (720-80)/3 = 213.
		mGridView.setColumnWidth((int)((StaticConstant.sWidth-20*(TsouConfig.GRID_COLUMN+1))*1.0f/TsouConfig.GRID_COLUMN));
		mGridView.setHorizontalSpacing(20);
		mGridView.setVerticalSpacing(10);
		mGridView.setPadding(10, 26, 10, 26);
	}
	
	public void setDataSource(List<? extends BaseBean> dataList,String type){
		// A list at least MULTI_RECOMMEND_NUM long is cut to its first MULTI_RECOMMEND_NUM items
		// as a subList view of the caller's list; a shorter list is shown whole.
		if(TsouConfig.MULTI_RECOMMEND_NUM<=dataList.size()){
			dataList = dataList.subList(0, TsouConfig.MULTI_RECOMMEND_NUM);
		}
		// Each call installs a new adapter in place of any earlier one and passes the given type
		// through setType.
		mGridView.setAdapter(new GridAdapter(getContext(),dataList).setType(type,""));
	}
	
	/**
	 * Views of one cell, kept as the cell's tag so a recycled cell is rebound without rebuilding
	 * its children.
	 */
	class HolderView {
		XImageView imageView;
		TextView tvView;
	}
	
	public class GridAdapter<T extends BaseBean> extends TsouAdapter<T>{
		
		public GridAdapter(Context context, List<T> dataList){
			super(context, dataList);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView holder = null;
			// A new cell is built only when there is nothing to recycle; its height uses the same
			// formula as the column width in init, so each tile is square.
			if (convertView == null) {
				FrameLayout fl = new FrameLayout(mContext);
				fl.setBackgroundColor(Color.WHITE);
				fl.setLayoutParams(
					new AbsListView.LayoutParams(
						LayoutParams.MATCH_PARENT, 
						(int)((StaticConstant.sWidth-20*(TsouConfig.GRID_COLUMN+1))*1.0f/TsouConfig.GRID_COLUMN)
				));
				
				holder = new HolderView();
				holder.imageView = new XImageView(mContext);
				holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				fl.addView(holder.imageView);
				
				holder.tvView = new TextView(mContext);
				// The title strip sits on the bottom edge over the image: a single ellipsized line
				// on a translucent black background, as tall as dp_txt_height.
				int height = (int) getResources().getDimension(R.dimen.dp_txt_height);
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
				params.gravity = Gravity.BOTTOM;
				holder.tvView.setLayoutParams(params);
				holder.tvView.setBackgroundColor(Color.argb(33, 0, 0, 0));
				holder.tvView.setEllipsize(TextUtils.TruncateAt.END);
				holder.tvView.setGravity(Gravity.CENTER);
				holder.tvView.setTextSize(10.0f);
				holder.tvView.setTextColor(Color.WHITE);
				holder.tvView.setSingleLine();
				fl.addView(holder.tvView);
				
				convertView = fl;
				convertView.setTag(holder);
			}else{
				holder = (HolderView) convertView.getTag();	
			}
			
			// Binding runs on every call, for new and recycled cells alike, so a recycled cell
			// shows the bean at the current position.
			holder.tvView.setText(getItem(position).getTitle());
			holder.imageView.setImageURL(getItem(position).getLogo(),false);
			// The listener is replaced on each bind so it captures the current position; only the
			// image reacts to taps.
			holder.imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new Skip(mContext).skipToContentActivity(mType, mTypeID, getItem(position));
				}
			});
			return convertView;
		}
		
	}

}
