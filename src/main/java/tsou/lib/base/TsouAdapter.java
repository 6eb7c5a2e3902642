/*
 * Base list adapter holding beans in mData and counting pages for incremental loading. Each
 * refresh appends one page and advances the page index, while clear empties the data and returns
 * to page 1; both notify the list.
 */
package tsou.lib.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.bean.BaseBean;

/**
 * 列表Adapter基类：数据按页追加，getPageIndex 为下一次要取的页
 */
public abstract class TsouAdapter<T extends BaseBean> extends BaseAdapter {

	protected Context mContext;
	/**
	 * The constructor that takes a list uses it directly as the backing list, so refresh and clear
	 * change the caller's list too.
	 */
	protected List<T> mData = new ArrayList<T>();
	protected String mType = "";
	protected String mTypeID = "";
	/**
	 * Next page to request: 1 when empty, 2 after one refresh, and so on.
	 */
	private int mPageIndex = 1;

	public TsouAdapter(Context context) {
		mContext = context;
	}

	public TsouAdapter(Context context, List<T> data) {
		mContext = context;
		mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<T> getList() {
		return mData;
	}

	/** 追加一页数据 */
	public void refresh(List<T> list) {
		// Appends even an empty list and still advances the page, so callers decide when loading
		// stops.
		mData.addAll(list);
		mPageIndex++;
		notifyDataSetChanged();
	}

	public void clear() {
		mData.clear();
		mPageIndex = 1;
		notifyDataSetChanged();
	}

	public int getPageIndex() {
		return mPageIndex;
	}

	public boolean isNeedOnItemClick() {
		return true;
	}

	public TsouAdapter<T> setType(String type, String typeID) {
		mType = type;
		mTypeID = typeID;
		return this;
	}
}
