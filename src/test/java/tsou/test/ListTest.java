/*
 * Tests TsouListActivity and holds helpers the other test classes share. list builds the activity
 * from a Skip list intent, adapter unwraps the TsouAdapter behind the XListView's
 * HeaderViewListAdapter, and help reads the help text. The tests cover paging through the footer,
 * each channel type, a locale that writes decimals with a comma, an empty channel, a failing
 * server with retry, and the forum's publish button.
 */
package tsou.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;
import tsou.lib.R;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.base.TsouAdapter;
import tsou.lib.util.Skip;
import tsou.widget.ADLayout;
import tsou.widget.XListView;

public class ListTest extends AppTest {

	static Activity list(String type, String chid, String title) {
		// Always uses typeid "0"; the title is passed through to the intent.
		Intent intent = new Skip(RuntimeEnvironment.getApplication()).getListIntent(type, "0", chid, title);
		return Robolectric.buildActivity(TsouListActivity.class, intent).setup().get();
	}

	static TsouAdapter<?> adapter(Activity activity) {
		XListView list = (XListView) activity.findViewById(R.id.xListView);
		// XListView wraps its adapter in a HeaderViewListAdapter for headers and footer, so the
		// real TsouAdapter is taken from getWrappedAdapter.
		return (TsouAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	static String help(Activity activity) {
		// The help text is where the list shows its no-data and load-failure messages, as the
		// tests below compare.
		return ((TextView) activity.findViewById(R.id.listHelpText)).getText().toString();
	}

	/** The channel's ad heads the list, the first page shows, the footer loads the next, the end is reported, and a row opens its details. */
	@Test
	public void newsListPagesToTheEndAndOpensDetails() {
		Activity activity = list("news", "101", "营口新闻");
		// A full first page holds 12 items.
		assertTrue(Screens.waitFor(() -> adapter(activity).getCount() == 12));
		assertTrue(Screens.waitFor(() -> RunApp.texts(activity.getWindow().getDecorView(), R.id.advertiTitle).contains("营口新闻早知道")));
		assertTrue(Screens.all(activity.getWindow().getDecorView(), ADLayout.class).get(0).isShown());
		View footer = activity.findViewById(R.id.xlistview_footer_content);
		footer.performClick();
		// The second page brings only 3 more, for 15, and the next footer tap reports the end with
		// the count unchanged.
		assertTrue(Screens.waitFor(() -> adapter(activity).getCount() == 15));
		footer.performClick();
		TextView hint = (TextView) activity.findViewById(R.id.xlistview_footer_hint_textview);
		assertTrue(Screens.waitFor(() -> hint.getText().toString().equals("数据已全部加载")));
		assertEquals(15, adapter(activity).getCount());
		XListView listView = (XListView) activity.findViewById(R.id.xListView);
		// Offset by the header views, data row 2 opens the details for id 1003.
		listView.performItemClick(null, listView.getHeaderViewsCount() + 2, 0);
		Intent details = Screens.next();
		assertEquals("tsou.lib.activity.TsouDetailsActivity", details.getComponent().getClassName());
		assertEquals("1003", details.getStringExtra("ExtraID"));
	}

	/** Each channel type lists its own items with its adapter. */
	@Test
	public void everyChannelTypeListsItsItems() {
		// Each case gives the type, the channel id and the expected item count.
		String[][] cases = { { "image", "106", "2" }, { "product", "202", "2" }, { "company", "201", "2" },
				{ "group", "107", "1" }, { "blog", "203", "2" } };
		for (String[] c : cases) {
			Activity activity = list(c[0], c[1], c[0]);
			// The type name is the assertion message, so a failure names the channel type.
			assertTrue(c[0], Screens.waitFor(() -> adapter(activity).getList().size() == Integer.parseInt(c[2])));
		}
	}

	/** A company list of type 1000 shows how far each company is, also where the device writes decimals with a comma. */
	@Test
	public void companyDistanceWithACommaLocale() {
		Locale locale = Locale.getDefault();
		// Germany's locale writes decimals with a comma, and the previous default comes back in
		// finally so later tests keep it.
		Locale.setDefault(Locale.GERMANY);
		try {
			// Typeid "1000" is the company variant whose rows show a distance.
			Intent intent = new Skip(RuntimeEnvironment.getApplication()).getListIntent("company", "1000", "201", "美食");
			Activity activity = Robolectric.buildActivity(TsouListActivity.class, intent).setup().get();
			assertTrue(Screens.waitFor(() -> RunApp.texts(activity.getWindow().getDecorView(), R.id.mainlist_range).size() == 1));
			assertTrue(RunApp.texts(activity.getWindow().getDecorView(), R.id.mainlist_range).get(0).endsWith("km"));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void emptyChannelSaysSo() {
		// Channel 204 has no items, so the list ends on the no-data help text.
		Activity activity = list("news", "204", "招聘");
		assertTrue(Screens.waitFor(() -> help(activity).equals("暂无数据")));
	}

	/** A failed load offers a retry, which loads the list once the server answers. */
	@Test
	public void failedLoadRetriesOnTap() throws Exception {
		// With the server stopped the first load fails, and it is started again before the help
		// text is tapped.
		StubServer.stop();
		Activity activity = list("news", "101", "营口新闻");
		assertTrue(Screens.waitFor(() -> help(activity).equals("加载失败，点击重试")));
		StubServer.start();
		activity.findViewById(R.id.listHelpText).performClick();
		// The retry loads the full first page of 12.
		assertTrue(Screens.waitFor(() -> adapter(activity).getCount() == 12));
	}

	/** The forum list offers to publish a post in its channel. */
	@Test
	public void blogListOpensThePostEditor() {
		Activity activity = list("blog", "203", "论坛");
		Button publish = (Button) activity.findViewById(R.id.main_right_btn);
		assertEquals(View.VISIBLE, publish.getVisibility());
		// On a forum list the right button reads as publish and opens EditBBSReport for the same
		// channel.
		assertEquals("发表", publish.getText().toString());
		publish.performClick();
		Intent editor = Screens.next();
		assertEquals("tsou.lib.activity.EditBBSReport", editor.getComponent().getClassName());
		assertEquals("203", editor.getStringExtra("ExtraChid"));
	}
}
