/*
 * Inflates one single_recommend_item layout and fills its image, title and description from a
 * bean; getView returns the inflated root for the caller to attach.
 */
package tsou.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.bean.BaseBean;
import tsou.lib.bean.ImageListBean;

public class SingleRecommendView {
	private Context mContext;
	private View mContainer;
	private XImageView mXImageView;
	private TextView mTitleView;
	private TextView mDescribeView;
	
	public SingleRecommendView(Context context){
		mContext = context;
		init();
	}
	
	public View getView(){
		return mContainer;
	}
	
	private void init(){
		mContainer = View.inflate(mContext, R.layout.single_recommend_item, null);
		mXImageView = (XImageView) mContainer.findViewById(R.id.mainlist_img);
		mTitleView = (TextView) mContainer.findViewById(R.id.mainlist_title);
		mDescribeView = (TextView) mContainer.findViewById(R.id.mainlist_date);
	}
	
	/**
	 * Appending "" turns a null title into the text "null". The description is set only for an
	 * ImageListBean; for any other bean it keeps whatever the layout or an earlier call left.
	 */
	public void setDataSource(BaseBean bean){
		mXImageView.setImageURL(bean.getLogo());
		mTitleView.setText(bean.getTitle()+"");
		if(bean instanceof ImageListBean){
			mDescribeView.setText(((ImageListBean)bean).getDes());
		}
	}
}
