/*
 * Process-wide registry of live activities kept in a lazily created singleton stack. Activities
 * are added without duplicates, removed one by one, and all finished together by AppExit.
 */
package tsou.lib.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity栈管理：退出应用时结束所有Activity
 */
public class AppManager {

	private static AppManager sAppManager;
	private final Stack<Activity> mActivityStack = new Stack<Activity>();

	public static AppManager getAppManager() {
		if (sAppManager == null) {
			sAppManager = new AppManager();
		}
		return sAppManager;
	}

	/** TsouActivity registers on every onResume, so an activity already held is not added again. */
	public void addActivity(Activity activity) {
		if (!mActivityStack.contains(activity)) {
			mActivityStack.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		mActivityStack.remove(activity);
	}

	/** 退出应用程序：结束所有Activity */
	public void AppExit() {
		// Iterates over a copy, so any removeActivity triggered while finishing cannot alter the
		// stack under the loop.
		for (Activity activity : new ArrayList<Activity>(mActivityStack)) {
			activity.finish();
		}
		// Cleared afterwards so activities that do not remove themselves are not held on to.
		mActivityStack.clear();
	}
}
