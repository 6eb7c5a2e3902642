/*
 * Supplies the fixed grid of face images: position selects both the drawable and the face code
 * stored in the image's tag. Cells are plain square ImageViews sized in dp.
 */
package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import tsou.lib.R;

/**
 * 表情Adapter：第i项为表情图f001起的第i个，getItemId 返回其图片资源id，项的tag为表情文字[fNNN]
 */
public class GridViewFaceAdapter extends BaseAdapter {

	private static final int FACE_COUNT = 106;
	private final Context mContext;

	public GridViewFaceAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return FACE_COUNT;
	}

	@Override
	public Object getItem(int position) {
		// Zero-padded to three digits: position 0 gives "[f001]", position 105 gives "[f106]".
		return String.format("[f%03d]", position + 1);
	}

	/** The faces f001..f106 have consecutive resource ids. */
	@Override
	public long getItemId(int position) {
		return R.drawable.f001 + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(mContext);
			// 40dp converted to pixels without rounding; at density 2.0 each cell is 80 by 80
			// pixels.
			int size = (int) (40 * mContext.getResources().getDisplayMetrics().density);
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
		}
		imageView.setImageResource((int) getItemId(position));
		// The tag carries the face code, so a click handler can read the text from the view.
		imageView.setTag(getItem(position));
		return imageView;
	}
}
