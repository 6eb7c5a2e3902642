/*
 * A ListView with a load-more footer that calls the listener when scrolling stops at the bottom or
 * when the footer is clicked. mLoading and mEnd gate loadMore, so only one request runs until the
 * caller ends it. The caller ends it with stopLoadMore, or with stopLoadMoreEnd once nothing is
 * left, and startLoadMore clears both flags to begin again. The footer shows a progress bar while
 * loading and a hint text for each state.
 */
package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import tsou.lib.R;

/**
 * 可加载更多的ListView：滚动到底或点击底部时通知监听者加载下一页
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** 加载更多的监听 */
	public interface IXListViewListener {
		void onLoadMore();
	}

	private IXListViewListener mListener;
	private View mFooterView;
	private View mFooterProgress;
	private TextView mFooterHint;
	/**
	 * False until setPullLoadEnable(true) adds the footer. loadMore does nothing while this is
	 * false.
	 */
	private boolean mEnablePullLoad;
	private boolean mLoading;
	/**
	 * Set by stopLoadMoreEnd, and cleared only by startLoadMore.
	 */
	private boolean mEnd;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mFooterView = View.inflate(context, R.layout.xlistview_footer, null);
		mFooterProgress = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterView.findViewById(R.id.xlistview_footer_content).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		// Registers the view as its own scroll listener. A later setOnScrollListener call from
		// outside would replace it and stop scroll-triggered loading.
		super.setOnScrollListener(this);
	}

	public void setPullLoadEnable(boolean enable) {
		// Repeated calls with the same value return early, so the footer is never added or removed
		// twice.
		if (enable == mEnablePullLoad) {
			return;
		}
		mEnablePullLoad = enable;
		if (enable) {
			addFooterView(mFooterView);
			showFooter(false, R.string.xlistview_footer_hint_normal);
		} else {
			removeFooterView(mFooterView);
		}
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	/** 由代码发起的加载：从头再来，之前的"已全部加载"不再生效 */
	public void startLoadMore() {
		mEnd = false;
		mLoading = false;
		loadMore();
	}

	public void stopLoadMore() {
		mLoading = false;
		showFooter(false, R.string.xlistview_footer_hint_normal);
	}

	/** 数据已全部加载，不再加载更多 */
	public void stopLoadMoreEnd() {
		mLoading = false;
		mEnd = true;
		showFooter(false, R.string.xlistview_footer_hint_done);
	}

	private void loadMore() {
		if (!mEnablePullLoad || mLoading || mEnd) {
			return;
		}
		mLoading = true;
		showFooter(true, R.string.xlistview_footer_hint_ready);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private void showFooter(boolean loading, int hint) {
		mFooterProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
		mFooterHint.setText(hint);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The count and positions include header and footer views, so stopping with the last item
		// or the footer in view starts a load.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
