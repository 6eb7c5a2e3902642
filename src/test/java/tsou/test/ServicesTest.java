/*
 * Tests the app's service screens, among them weather, map, web pages, update and the quit dialog,
 * by building each activity with Robolectric and reading what it shows. The channel helper builds
 * intents through the app's Skip, so a screen opens as a home tile would open it.
 * ShadowCityGeocoder replaces Geocoder, so locate decides which city the device is in. Several
 * tests reset static fields such as StaticConstant.city, AppShareData.weatherBean and
 * TsouConfig.HAS_WEATHER, because those values persist between tests in the same process.
 */
package tsou.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;
import tsou.lib.R;
import tsou.lib.activity.BaiduMapActivity;
import tsou.lib.activity.MainHomeActivity;
import tsou.lib.activity.MainSettingActivity;
import tsou.lib.activity.WeatherActivity;
import tsou.lib.activity.WebViewShow;
import tsou.lib.base.AppShareData;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.Skip;
import tsou.lib.util.WeatherUtil;

/**
 * Applies ShadowCityGeocoder to every test here, so getFromLocation returns whatever locate stored
 * in sAddresses.
 */
@Config(shadows = ShadowCityGeocoder.class)
public class ServicesTest extends AppTest {

	/**
	 * The intent names the activity that Skip chooses for this type and channel;
	 * mapShowsTitleAndPosition checks that choice.
	 */
	private static Intent channel(String type, String typeid, String chid, String title) {
		return new Skip(RuntimeEnvironment.getApplication()).getListIntent(type, typeid, chid, title);
	}

	/** The device's location, as the location service reports it, in the given city. */
	private static void locate(String city) {
		Context app = RuntimeEnvironment.getApplication();
		Address address = new Address(Locale.CHINA);
		address.setLocality(city);
		// A null city gives an empty list, not an address with a null locality, which is the
		// no-city case that weatherSaysSoWhenTheLocationHasNoCity needs.
		ShadowCityGeocoder.sAddresses = city == null ? Arrays.asList() : Arrays.asList(address);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(40.6670);
		location.setLongitude(122.2350);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// The fix reaches the listeners registered on the shadowed manager; the coordinates only
		// need to be valid, since the city comes from the shadow geocoder.
		shadowOf(lm).simulateLocation(location);
	}

	/**
	 * Throws if the view is missing or is not a TextView.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The weather screen locates the device, finds its city and shows that city's weather. */
	@Test
	public void weatherOfTheLocatedCity() {
		// Cleared so a city left by an earlier test does not carry over into this one.
		StaticConstant.city = null;
		Activity weather = Robolectric.buildActivity(WeatherActivity.class, channel("txt", "1000", "104", "营口天气")).setup().get();
		weather.findViewById(R.id.weather_fix_position).performClick();
		// locate runs on every waitFor round, so the fix is delivered again after the looper has
		// run whatever the click posted.
		assertTrue(Screens.waitFor(() -> {
			locate("营口");
			return "营口".equals(text(weather, R.id.weather_position));
		}));
		assertEquals("晴", text(weather, R.id.weather_weather));
		assertEquals("北风3-4级", text(weather, R.id.weather_wind));
		assertEquals("-2℃~5℃", text(weather, R.id.weather_temp1));
		assertEquals("星期日", text(weather, R.id.weather_week1));
		assertEquals("星期一", text(weather, R.id.weather_week2));
		assertEquals("多云", text(weather, R.id.weather_img_title2));
	}

	@Test
	public void weatherSaysSoWhenTheLocationHasNoCity() {
		StaticConstant.city = null;
		Activity weather = Robolectric.buildActivity(WeatherActivity.class, channel("txt", "1000", "104", "营口天气")).setup().get();
		weather.findViewById(R.id.weather_fix_position).performClick();
		assertTrue(Screens.waitFor(() -> {
			locate(null);
			return "定位失败".equals(ShadowToast.getTextOfLatestToast());
		}));
	}

	/** With the weather on the home page, it shows the set city's weather until the device's city is located. */
	@Test
	public void homeWeatherFollowsTheLocatedCity() {
		// HAS_WEATHER is static, so the finally block resets it for the tests that follow.
		TsouConfig.HAS_WEATHER = true;
		try {
			StaticConstant.city = null;
			// Nulled so the home page cannot reuse weather cached by an earlier test.
			AppShareData.weatherBean = null;
			Activity home = Robolectric.buildActivity(MainHomeActivity.class, new Intent().putExtra("ExtraTitleBarAble", false))
					.setup().get();
			TextView weather = (TextView) home.findViewById(R.id.home_title_layout).findViewById(R.id.main_weather_text);
			// The text is temperature range, newline, city; at first it shows the weather of the
			// configured city.
			assertTrue(Screens.waitFor(() -> "-2℃~5℃\n营口".equals(weather.getText().toString())));
			// Locating a different city must then replace both lines, for example with
			// "-8℃~0℃\n沈阳".
			assertTrue(Screens.waitFor(() -> {
				locate("沈阳");
				return "-8℃~0℃\n沈阳".equals(weather.getText().toString());
			}));
		} finally {
			TsouConfig.HAS_WEATHER = false;
		}
	}

	/** The city is looked up from the device's IP, and its weather comes from the SOAP service; without the service there is none. */
	@Test
	public void weatherInfoByIpThroughSoap() {
		// The call returns its result directly with no looper idling; the list holds weather,
		// temperature range and city.
		assertEquals(Arrays.asList("晴", "-2℃~5℃", "营口"), WeatherUtil.getWeatherInfo());
		StubServer.stop();
		// With the server stopped, the failure comes back as null rather than as an exception.
		assertNull(WeatherUtil.getWeatherInfo());
	}

	/** The map channel shows its title and the device's position in the map's stand-in view. */
	@Test
	public void mapShowsTitleAndPosition() {
		// The position shown is expected to come from these static fields, not from a location
		// fix.
		StaticConstant.latitude = 40.667;
		StaticConstant.longitude = 122.235;
		Intent intent = channel("txt", "1200", "108", "城市地图");
		// Checks that Skip routes this channel to the map activity before the test builds that
		// activity directly.
		assertEquals(BaiduMapActivity.class.getName(), intent.getComponent().getClassName());
		Activity map = Robolectric.buildActivity(BaiduMapActivity.class, intent).setup().get();
		String shown = text(map, R.id.bmapsView);
		// The message argument prints the actual text when the check fails.
		assertTrue(shown, shown.startsWith("城市地图") && shown.contains("40.667") && shown.contains("122.235"));
	}

	/** A text channel shows its content, a URL is loaded, the title bar shows the title, and back closes. */
	@Test
	public void webPageShowsChannelTextOrUrl() {
		tabHost();
		Activity text = Robolectric.buildActivity(WebViewShow.class, channel("txt", "0", "103", "城市简介")).setup().get();
		WebView web = (WebView) text.findViewById(R.id.zh_web);
		// The channel's text is loaded into the WebView as data with a base URL, not as a URL;
		// only one fragment of it is checked.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("营口位于辽宁省中南部"));
		assertEquals("城市简介", text(text, R.id.main_title_tv));
		// The left title-bar image acts as back and finishes the screen.
		text.findViewById(R.id.main_left_img).performClick();
		assertTrue(text.isFinishing());

		Activity page = Robolectric.buildActivity(WebViewShow.class, new Intent()
				.putExtra("ExtraWebUrl", "http://appserver.example/MobiSoft/Help_Page?id=1").putExtra("ExtraTitle", "关于我们"))
				.setup().get();
		// Given ExtraWebUrl, the page loads that URL as it is, and ExtraTitle fills the title bar.
		assertEquals("http://appserver.example/MobiSoft/Help_Page?id=1",
				shadowOf((WebView) page.findViewById(R.id.zh_web)).getLastLoadedUrl());
		assertEquals("关于我们", text(page, R.id.main_title_tv));
	}

	/** A newer version on the server is offered; accepting downloads it and starts the install. */
	@Test
	public void updateIsDownloadedAndInstalled() {
		Activity settings = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
		settings.findViewById(R.id.personal_update_layout).performClick();
		// dialog waits until the latest alert dialog has this title; if none ever shows, getButton
		// is called on null and throws.
		Screens.dialog("软件更新").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The install intent comes only after the download completes, so the test waits for it.
		assertTrue(Screens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
		Intent install = Screens.next();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The data is a file URI; a non-empty zsyingkou.apk shows the download was written to
		// disk.
		File apk = new File(install.getData().getPath());
		assertTrue(apk.getName().equals("zsyingkou.apk") && apk.length() > 0);
	}

	private static AlertDialog back(Activity activity) {
		// Sends only the key-down event, which should raise the quit dialog; the latest dialog is
		// returned even if it is an older one.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Back asks before quitting: "no" stays, "yes" closes the tab host; on the home page it ends every screen. */
	@Test
	public void backAsksBeforeQuitting() {
		Activity main = tabHost();
		AlertDialog dialog = back(main);
		assertEquals("确定要退出吗？", shadowOf(dialog).getMessage().toString());
		// The neutral button is the "no" choice: it dismisses the dialog and leaves the tab host
		// running.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		assertTrue(Screens.waitFor(() -> !dialog.isShowing()));
		assertFalse(main.isFinishing());
		// A fresh back press raises a new dialog, and its positive button finishes the tab host.
		back(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.waitFor(main::isFinishing));

		// Built first so that quitting from the home page can be shown to finish this other screen
		// as well.
		Activity other = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
		Activity home = Robolectric.buildActivity(MainHomeActivity.class, new Intent().putExtra("ExtraTitleBarAble", false))
				.setup().get();
		back(home).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.waitFor(() -> home.isFinishing() && other.isFinishing()));
	}
}
