/*
 * Checks the start-up path. The splash (AppStart) either loads the channels and opens
 * MainTabhostActivity, or, without the server, shows a toast and finishes. Robolectric only
 * records the activities that are started, so the test builds the next one itself from the
 * recorded intent.
 */
package tsou.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;
import tsou.lib.R;
import tsou.lib.activity.AppStart;
import tsou.lib.activity.MainTabhostActivity;

public class StartTest extends AppTest {



	private Activity splash() {
		// ACTION_MAIN starts the splash as the launcher would.
		return Robolectric.buildActivity(AppStart.class, new Intent(Intent.ACTION_MAIN)).setup().get();
	}

	/** The splash loads the channels, then opens the tab host on the home tab with a tile per channel. */
	@Test
	public void splashOpensTheHomeScreenWithTheChannels() {
		Activity splash = splash();
		assertTrue(Screens.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainTabhostActivity.class.getName(), next.getComponent().getClassName());
		Activity main = Robolectric.buildActivity(MainTabhostActivity.class, next).setup().get();
		// Waiting for all eight tiles rather than any tile lets the ordered comparison below see
		// the full list.
		assertTrue(Screens.waitFor(() -> RunApp.titles(main).size() == 8));
		assertEquals(Arrays.asList("营口新闻", "生活服务", "城市简介", "营口天气", "供求信息", "城市风光", "团购", "城市地图"),
				RunApp.titles(main));
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.buttom_radioGroup);
		// There are five tab buttons, and the one at index 2, the middle one, is checked as the
		// home tab.
		assertEquals(5, tabs.getChildCount());
		assertTrue(((RadioButton) tabs.getChildAt(2)).isChecked());
		// The ad titles arrive separately from the tiles, so they get a wait of their own.
		assertTrue(Screens.waitFor(() -> !RunApp.texts(main.getWindow().getDecorView(), R.id.advertiTitle).isEmpty()));
	}

	/** Without the server the splash says so and closes without opening the main screen. */
	@Test
	public void splashFailsWithoutServer() {
		StubServer.stop();
		Activity splash = splash();
		// On failure the splash finishes itself and starts nothing, which the null check below
		// confirms.
		assertTrue(Screens.waitFor(() -> splash.isFinishing()));
		assertEquals("初始化失败,请检查网络连接", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
