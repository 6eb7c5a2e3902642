package tsou.test;

import android.util.DisplayMetrics;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.StubServer;
import tsou.lib.base.AppShareData;
import tsou.lib.config.StaticConstant;

/**
 * Base of the job tests: the replacement server runs from its seed, nobody is logged in, and the
 * screen size is known as the splash measures it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

	@Before
	public void startServer() throws Exception {
		StubServer.start();
		AppShareData.channelList = null;
		AppShareData.userId = "";
		DisplayMetrics metric = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
		StaticConstant.sWidth = metric.widthPixels;
		StaticConstant.sHeight = metric.heightPixels;
	}

	@After
	public void restartServer() throws Exception {
		StubServer.start();
	}
}
