/*
 * Tests the app's custom widgets and list adapters one at a time, each on a bare Activity rather
 * than an app screen. Some drive widget methods directly and count callbacks. Others bind data and
 * inspect the resulting views, or advance the main looper clock by a fixed time. The image tests
 * start the StubServer and poll through Screens.waitFor until the asynchronous loads land.
 */
package tsou.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;
import tsou.lib.R;
import tsou.lib.adapter.ImageAdapter;
import tsou.lib.adapter.ImageListAdapter;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.config.StaticConstant;
import tsou.widget.ADLayout;
import tsou.widget.MenuViewPager;
import tsou.widget.XImageView;
import tsou.widget.XListView;
import tsou.widget.XTextView;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	/**
	 * Counts load-more callbacks; JUnit makes a new instance per test, so the count starts at 0
	 * each time.
	 */
	private int mLoads;

	/** The footer asks for the next page once per load, and no more after the end is reported. */
	@Test
	public void listFooterLoadsNextPageUntilTheEnd() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		XListView list = new XListView(activity);
		list.setPullLoadEnable(true);
		list.setXListViewListener(() -> mLoads++);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a" }));
		TextView hint = (TextView) list.findViewById(R.id.xlistview_footer_hint_textview);
		// Two clicks give one load, because the footer ignores clicks while a load is pending.
		list.findViewById(R.id.xlistview_footer_content).performClick();
		list.findViewById(R.id.xlistview_footer_content).performClick();
		assertEquals(1, mLoads);
		// stopLoadMore ends the pending load, so the next click loads again and the count becomes
		// 2.
		list.stopLoadMore();
		list.findViewById(R.id.xlistview_footer_content).performClick();
		assertEquals(2, mLoads);
		// stopLoadMoreEnd marks the last page: the click after it leaves the count at 2, and the
		// hint shows the done text.
		list.stopLoadMoreEnd();
		list.findViewById(R.id.xlistview_footer_content).performClick();
		assertEquals(2, mLoads);
		assertEquals(activity.getString(R.string.xlistview_footer_hint_done), hint.getText().toString());
	}

	/** A recycled row shows only its own item's price and distance. */
	@Test
	public void recycledRowsShowOnlyTheirOwnPriceAndDistance() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Both adapters go through the same check; setType returns the adapter, so it can be built
		// inline.
		for (TsouAdapter<?> adapter : List.of(new ImageAdapter(activity).setType("product", "1"), new ImageListAdapter(activity))) {
			// rebound binds item 0 and then item 1 into the same view, so any visibility left over
			// from item 0 would show here.
			View row = rebound(adapter, "[{title:'a',price2:'10'},{title:'b',price2:'20'},{title:'c'},{title:'d'}]");
			assertEquals(View.GONE, row.findViewById(R.id.price).getVisibility());
			assertEquals(View.GONE, row.findViewById(R.id.price1).getVisibility());
		}
		// The second item's empty maplat must clear the distance that item 0's coordinates set,
		// leaving empty text.
		View row = rebound(new ImageAdapter(activity).setType("company", "0"),
				"[{title:'a',maplat:'40.6',maplng:'122.2'},{title:'b',maplat:''}]");
		assertEquals("", ((TextView) row.findViewById(R.id.mainlist_range)).getText().toString());
	}

	/** Binds row 0, then binds row 1 into the same view, as a list does when it scrolls. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static View rebound(TsouAdapter adapter, String json) {
		// The TypeToken keeps the generic List<NewsListBean> type, so Gson builds beans rather
		// than maps.
		adapter.refresh(new Gson().fromJson(json, new TypeToken<List<NewsListBean>>() {
		}.getType()));
		ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
		// The inner getView makes row 0 with no convertView; the outer one passes it back as
		// convertView for position 1, as a scrolling list reuses rows.
		return adapter.getView(1, adapter.getView(0, null, parent), parent);
	}

	/** Turned on twice, the banner's auto-scroll still moves one ad per period; the menu pager refuses an empty source. */
	@Test
	public void bannerScrollsOneAdPerPeriod() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The static screen width is filled from the test display before ADLayout is created.
		StaticConstant.sWidth = activity.getResources().getDisplayMetrics().widthPixels;
		ADLayout banner = new ADLayout(activity);
		activity.setContentView(banner);
		Gallery gallery = (Gallery) banner.findViewById(R.id.adGallery);
		banner.setDataSource(new Gson().fromJson("[{id:'1',title:'a'},{id:'2',title:'b'}]", new TypeToken<List<ADBean>>() {
		}.getType()));
		// The second call checks that reopening adds no second scroller; with two, the selection
		// would move by 2 in the period below.
		banner.openAutoScroll();
		banner.openAutoScroll();
		int start = gallery.getSelectedItemPosition();
		// 5000 ms of looper time should hold exactly one period, so with start at 0 the selection
		// must be 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertEquals(start + 1, gallery.getSelectedItemPosition());
		// An empty ad list is rejected with IllegalArgumentException rather than giving an empty
		// pager.
		assertThrows(IllegalArgumentException.class,
				() -> new MenuViewPager(activity).setPagerSource(new ArrayList<ADBean>(), new ArrayList<View>()));
	}

	/** Each image of an HTML text gets its own loaded picture, sized to be drawn. */
	@Test
	public void htmlTextDrawsEachOfItsImages() throws Exception {
		// The pictures are fetched from the server, so it must be running before the text is set.
		StubServer.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		XTextView text = new XTextView(activity);
		text.setText("<img src='http://service.example/MobiSoftManage/upload/pic1.png'/>"
				+ "<img src='http://service.example/MobiSoftManage/upload/pic2.png'/>");
		// Parsing the HTML gives one ImageSpan per img tag at once, before any picture has loaded.
		ImageSpan[] images = ((Spanned) text.getText()).getSpans(0, text.getText().length(), ImageSpan.class);
		assertEquals(2, images.length);
		// The pictures load asynchronously into the spans' placeholders, so the test polls until
		// both are filled.
		assertTrue(Screens.waitFor(() -> drawn(images[0]) && drawn(images[1])));
	}

	/** Whether the image's placeholder holds a loaded picture with a size to draw at. */
	private static boolean drawn(ImageSpan image) {
		try {
			// The loaded picture sits in URLDrawable's field named drawable, which is read by
			// reflection; renaming that field fails the test with an AssertionError.
			Field picture = XTextView.URLDrawable.class.getDeclaredField("drawable");
			picture.setAccessible(true);
			Drawable loaded = (Drawable) picture.get(image.getDrawable());
			// Non-empty bounds show the picture was sized; a loaded drawable with 0x0 bounds would
			// draw nothing.
			return loaded != null && !loaded.getBounds().isEmpty();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** A bare file name is loaded from the server's upload folder. */
	@Test
	public void imageFileNameIsFetchedFromTheUploadFolder() throws Exception {
		StubServer.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Both caches are cleared so the image must be fetched from the server, not taken from an
		// earlier test's copy.
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiscCache();
		// The bare name should be expanded to /MobiSoftManage/upload/ch_news.png, the request
		// checked below.
		new XImageView(activity).setImageURL("ch_news.png");
		assertTrue(Screens.waitFor(() -> StubServer.sRequests.contains("GET /MobiSoftManage/upload/ch_news.png")));
	}
}
