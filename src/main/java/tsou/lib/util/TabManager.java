/*
 * Shared singleton that shows one tab's activity at a time inside a content frame of an
 * ActivityGroup. Callers must first set the tab host and content frame, size the slot array with
 * initTabSpac, and fill each slot, because getTabSpac builds its intent from the tab host and
 * startTabActivity reads the slot, host and frame directly. Each switch records the position,
 * clears the frame and adds the started activity's decor view filling the frame.
 */
package tsou.lib.util;

import android.app.ActivityGroup;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 底部页签管理：每个页签位置对应一个Activity，显示在tab host的内容区
 */
@SuppressWarnings("deprecation")
public class TabManager {

	private static TabManager sTabManager;
	private ActivityGroup mTabHost;
	private FrameLayout mContent;
	private TabSpac[] mTabSpacs;
	/**
	 * Starts at 0 until the first startTabActivity call.
	 */
	private int mCurPosition;

	public static TabManager instance() {
		if (sTabManager == null) {
			sTabManager = new TabManager();
		}
		return sTabManager;
	}

	public void setTabHost(ActivityGroup tabHost) {
		mTabHost = tabHost;
	}

	public ActivityGroup getTabHost() {
		return mTabHost;
	}

	public void setContent(FrameLayout content) {
		mContent = content;
	}

	public void initTabSpac(int n) {
		// Resets all slots; each must be filled again before it is shown.
		mTabSpacs = new TabSpac[n];
	}

	public void setTabSpac(int i, TabSpac spac) {
		mTabSpacs[i] = spac;
	}

	public TabSpac getTabSpac(String id, Class<?> cls) {
		// The tab host must already be set, since the intent is built from it.
		return new TabSpac(id, new Intent(mTabHost, cls));
	}

	public int getCurPosition() {
		return mCurPosition;
	}

	/** 在内容区显示第i个页签的Activity */
	public void startTabActivity(int i) {
		mCurPosition = i;
		// Only one tab's view is in the frame at a time.
		mContent.removeAllViews();
		TabSpac spac = mTabSpacs[i];
		// The callers reuse ids such as "item" for every slot, so the slot makes them unique.
		mContent.addView(mTabHost.getLocalActivityManager().startActivity(spac.id + i, spac.intent).getDecorView(),
				new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public class TabSpac {
		private final String id;
		private final Intent intent;

		public TabSpac(String id, Intent intent) {
			this.id = id;
			this.intent = intent;
		}
	}
}
