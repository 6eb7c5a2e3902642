/*
 * Checks the home screens: how tiles route by channel type, the ad banner, the area home, and each
 * layout that TsouConfig.PAGE_TYPE can select. Tests act on the activity from the inherited
 * tabHost or build one directly, and read the intents they start through Screens.next. homeOfType
 * sets PAGE_TYPE and clears AppShareData.channelList before building MainHomeActivity, then puts
 * PAGE_TYPE back to METRO. The metro-tile case also swaps TsouConfig.USER_DEFINED_TYPE and resets
 * METRO_END. These are static fields that keep their values into later tests in the same JVM.
 */
package tsou.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import java.util.function.ToIntFunction;

import org.junit.Test;
import org.robolectric.Robolectric;

import tsou.lib.R;
import tsou.lib.activity.FirstMainHomeActivity;
import tsou.lib.activity.ListColumnClassification;
import tsou.lib.activity.MainHomeActivity;
import tsou.lib.base.AppShareData;
import tsou.lib.config.TsouConfig;
import tsou.widget.MyGridView;
import tsou.widget.XImageView;

public class HomeTest extends AppTest {



	private Intent tap(Activity main, String title) {
		// Clicks the view that Screens.text finds showing title, then returns the intent taken
		// from Screens.next.
		Screens.text(main.getWindow().getDecorView(), title).performClick();
		return Screens.next();
	}

	/** A tile opens the screen that Skip names for its channel's type. */
	@Test
	public void tilesRouteByChannelType() {
		Activity main = tabHost();
		Intent list = tap(main, "营口新闻");
		assertEquals("tsou.lib.activity.TsouListActivity", list.getComponent().getClassName());
		// The news tile passes its channel id and type as extras for the list screen.
		assertEquals("101", list.getStringExtra("ExtraChid"));
		assertEquals("news", list.getStringExtra("ExtraType"));
		assertEquals("tsou.lib.activity.MenuActivity", tap(main, "生活服务").getComponent().getClassName());
		Intent text = tap(main, "城市简介");
		assertEquals("tsou.lib.activity.WebViewShow", text.getComponent().getClassName());
		assertEquals("103", text.getStringExtra("ExtraChid"));
		assertEquals("tsou.lib.activity.WeatherActivity", tap(main, "营口天气").getComponent().getClassName());
		assertEquals("tsou.lib.activity.ListNeedsActivity", tap(main, "供求信息").getComponent().getClassName());
		assertEquals("tsou.lib.activity.BaiduMapActivity", tap(main, "城市地图").getComponent().getClassName());
	}

	/** Moving the banner on shows the next of the city's ads, and a tap opens the ad's page. */
	@Test
	public void adBannerCyclesAndOpensTheAdPage() {
		Activity main = tabHost();
		// Waits for at least one ad caption before looking for the banner.
		assertTrue(Screens.waitFor(() -> RunApp.texts(main.getWindow().getDecorView(), R.id.advertiTitle).size() > 0));
		Gallery gallery = null;
		for (Gallery g : Screens.all(main.getWindow().getDecorView(), Gallery.class)) {
			// The last Gallery with an adapter wins, and galleries without one leave the choice
			// unchanged; gallery stays null if none has an adapter.
			gallery = g.getAdapter() != null ? g : gallery;
		}
		// The caption is looked up inside the banner's parent, so it is the one belonging to this
		// gallery.
		TextView caption = (TextView) ((View) gallery.getParent()).findViewById(R.id.advertiTitle);
		String first = caption.getText().toString();
		Gallery banner = gallery;
		// Moving the selection one step on must change the caption to the other of the two ads.
		banner.setSelection(banner.getSelectedItemPosition() + 1);
		assertTrue(Screens.waitFor(() -> !caption.getText().toString().equals(first)));
		assertTrue(Arrays.asList("营口欢迎您", "鲅鱼圈海滨浴场").contains(caption.getText().toString()));
		View item = gallery.getSelectedView();
		// A tap on the selected item opens WebViewShow with an Adv_Page URL carrying the ad's id.
		gallery.performItemClick(item, gallery.getSelectedItemPosition(), 0);
		Intent page = Screens.next();
		assertEquals("tsou.lib.activity.WebViewShow", page.getComponent().getClassName());
		assertTrue(page.getStringExtra("ExtraWebUrl").startsWith("http://appserver.sample.example/MobiSoft/Adv_Page?id="));
	}

	/** The area home's first image opens the home for the first area; 更多 lists the areas to pick from. */
	@Test
	public void areaHomeOpensTheHomeForAnArea() {
		Activity first = Robolectric.buildActivity(FirstMainHomeActivity.class).setup().get();
		// A one-element array lets the lambda store the intent it saw.
		Intent[] opened = new Intent[1];
		assertTrue(Screens.waitFor(() -> {
			// The click is repeated inside the wait until a tap yields an intent.
			first.findViewById(R.id.clickImage1).performClick();
			return (opened[0] = Screens.next()) != null;
		}));
		assertEquals(MainHomeActivity.class.getName(), opened[0].getComponent().getClassName());
		// Opening an area also stores its name in AppShareData.area, here the first area.
		assertEquals("站前区", AppShareData.area);
		first.findViewById(R.id.clickImage5).performClick();
		Activity more = Robolectric.buildActivity(ListColumnClassification.class, Screens.next()).setup().get();
		ListView rows = (ListView) more.findViewById(R.id.xListView);
		// Rows are counted as child views, so all four must be laid out before one is clicked.
		assertTrue(Screens.waitFor(() -> rows.getAdapter() != null && rows.getChildCount() == 4));
		View row = Screens.text(rows, "鲅鱼圈区");
		rows.performItemClick(row, rows.getPositionForView(row), 0);
		assertEquals(MainHomeActivity.class.getName(), Screens.next().getComponent().getClassName());
		assertEquals("鲅鱼圈区", AppShareData.area);
	}

	/** Each home page type that the config can select shows the channels, the user-defined one also as metro tiles. */
	@Test
	public void everyHomePageTypeShowsTheChannels() {
		// Expected counts per layout are 2 pager pages, 8 channels for grid, expandable,
		// horizontal and user-defined, and 9 rows for the vertical list.
		assertEquals(2, homeOfType(TsouConfig.ShowType.PAGER, R.id.home_viewPager, v -> ((ViewPager) v).getAdapter().getCount()));
		assertEquals(8, homeOfType(TsouConfig.ShowType.GRID, R.id.home_gridView, v -> ((GridView) v).getCount()));
		assertEquals(9, homeOfType(TsouConfig.ShowType.VERTICAL, R.id.home_listView, v -> ((ListView) v).getCount()));
		assertEquals(8, homeOfType(TsouConfig.ShowType.EXPANDABLE, R.id.home_expandableListView,
				v -> ((ExpandableListView) v).getExpandableListAdapter().getGroupCount()));
		assertEquals(8, homeOfType(TsouConfig.ShowType.HORIZONTAL, R.id.home_horizontalLinearLayout,
				v -> (int) Screens.all(v, XImageView.class).stream().filter(cell -> cell.getHeight() > 0).count()));
		assertEquals(8, homeOfType(TsouConfig.ShowType.USER_DEFINED, R.id.home_container,
				v -> Screens.all(v, MyGridView.class).isEmpty() ? 0 : Screens.all(v, MyGridView.class).get(0).getCount()));
		// The configured card types are saved; forcing METRO alone makes the user-defined home
		// show metro tiles, counted by their text views.
		TsouConfig.UserType[] cards = TsouConfig.USER_DEFINED_TYPE;
		TsouConfig.USER_DEFINED_TYPE = new TsouConfig.UserType[] { TsouConfig.UserType.METRO };
		try {
			assertEquals(8, homeOfType(TsouConfig.ShowType.USER_DEFINED, R.id.home_container,
					v -> RunApp.texts(v, R.id.user_defined_tv).size()));
		} finally {
			TsouConfig.USER_DEFINED_TYPE = cards;
			// METRO_END is reset to -1 along with the card types, so later tests don't start from
			// the value this build left.
			TsouConfig.METRO_END = -1;
		}
	}

	/**
	 * Builds MainHomeActivity with the given page type and the title bar turned off. It then waits
	 * until the view with this id is visible and count is above zero, and returns count read once
	 * more. The wait's result is ignored, so on timeout the current count, often 0, reaches the
	 * caller's assertEquals.
	 */
	private int homeOfType(TsouConfig.ShowType type, int id, ToIntFunction<View> count) {
		TsouConfig.PAGE_TYPE = type;
		try {
			// Cleared so no channel list left from an earlier build is in place for this one.
			AppShareData.channelList = null;
			Activity home = Robolectric.buildActivity(MainHomeActivity.class,
					new Intent().putExtra("ExtraTitleBarAble", false)).setup().get();
			View view = home.findViewById(id);
			Screens.waitFor(() -> view.getVisibility() == View.VISIBLE && count.applyAsInt(view) > 0);
			return count.applyAsInt(view);
		} finally {
			// PAGE_TYPE goes back to METRO even when building or counting throws.
			TsouConfig.PAGE_TYPE = TsouConfig.ShowType.METRO;
		}
	}
}
