package tsou.test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import stub.StubServer;
import tsou.lib.activity.MainTabhostActivity;
import tsou.lib.base.AppShareData;
import tsou.lib.config.StaticConstant;
import tsou.lib.util.TabManager;

/**
 * Base of the job tests: the replacement server runs from its seed, nobody is logged in, the
 * screen size is known as the splash measures it, and the device is on Wi-Fi, where the app always
 * asks the server (on a mobile network it answers repeated requests from its 5-minute cache).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

	@Before
	public void startServer() throws Exception {
		// These statics persist from one test to the next, so each test starts from the seed with
		// nobody logged in.
		StubServer.start();
		AppShareData.channelList = null;
		AppShareData.userId = "";
		AppShareData.contentSign = "";
		DisplayMetrics metric = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
		// Filled in as the splash would, because screens size themselves from these values.
		StaticConstant.sWidth = metric.widthPixels;
		StaticConstant.sHeight = metric.heightPixels;
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wi-Fi makes every request reach the stub server instead of the cache.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** The main screen as the splash opens it, once its home tiles show. */
	static Activity tabHost() {
		Activity main = Robolectric.buildActivity(MainTabhostActivity.class,
				new Intent().putExtra("ExtraTitleBarAble", false)).setup().get();
		// The eight home tiles appear only after the channel list has loaded.
		assertTrue(Screens.waitFor(() -> RunApp.titles(main).size() == 8));
		return main;
	}

	/** The activity that the tab host shows now. */
	static Activity currentTab() {
		return TabManager.instance().getTabHost().getLocalActivityManager().getCurrentActivity();
	}

	@After
	public void restartServer() throws Exception {
		// Restarts the server in case the test stopped it, so the next test finds it running.
		StubServer.start();
	}
}
