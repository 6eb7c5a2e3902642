/*
 * Drives the details screen under Robolectric the way a user reaches it: ListTest builds a channel
 * list, a row or its picture is tapped, and the intent from Screens.next is turned into a
 * TsouDetailsActivity. Each test then presses controls on that screen and checks view text, toasts
 * and the intents it starts. Every check on content that appears later goes through
 * Screens.waitFor. Protected actions are tried once and log in through Screens.login on the intent
 * they started. The same action is then repeated.
 */
package tsou.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import tsou.lib.R;
import tsou.lib.activity.TsouDetailsActivity;
import tsou.lib.activity.TsouListActivity;
import tsou.widget.XListView;

public class DetailsTest extends AppTest {

	/** Opens the list of a channel and taps a row (or its first picture), as a user reaches the details. */
	static Activity details(String type, String chid, int row) {
		Activity list = ListTest.list(type, chid, "");
		// Waits until the adapter holds more than row items, so row is a valid index; row 0 needs
		// at least one item.
		assertTrue(Screens.waitFor(() -> ListTest.adapter(list).getCount() > row));
		XListView listView = (XListView) list.findViewById(R.id.xListView);
		// Adapters that take no item clicks get a tap on the first imageViewList in the list
		// instead, so on that path row only matters for the wait above.
		if (ListTest.adapter(list).isNeedOnItemClick()) {
			// Header views come before the data rows, so the click position is shifted by
			// getHeaderViewsCount; with one header, row 0 is position 1.
			listView.performItemClick(null, listView.getHeaderViewsCount() + row, 0);
		} else {
			listView.findViewById(R.id.imageViewList).performClick();
		}
		Activity details = Robolectric.buildActivity(TsouDetailsActivity.class, Screens.next()).setup().get();
		TextView title = (TextView) details.findViewById(R.id.content_title);
		// A filled-in title marks the item as loaded, and callers read the other fields only after
		// this returns.
		assertTrue(Screens.waitFor(() -> title.getText().length() > 0));
		return details;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The item shows its title, description (a tap shows the full text), image and comment count. */
	@Test
	public void detailsShowTheItem() {
		Activity details = details("news", "101", 0);
		assertEquals("营口港吞吐量再创新高", text(details, R.id.content_title));
		assertEquals("营口港吞吐量再创新高。", text(details, R.id.content_content));
		// The first text is the short form; a tap replaces it with the full text, which is
		// compared trimmed.
		details.findViewById(R.id.content_content).performClick();
		assertEquals("营口港吞吐量再创新高，详情请关注本栏目后续报道。", text(details, R.id.content_content).trim());
		ImageView image = (ImageView) details.findViewById(R.id.content_img);
		// Visibility is checked on the image's grandparent, the container that is shown or hidden,
		// not on the ImageView itself.
		assertEquals(View.VISIBLE, ((View) image.getParent().getParent()).getVisibility());
		assertTrue(Screens.waitFor(() -> image.getDrawable() != null));
		// A fresh item starts with a comment count of "0" on the right button.
		assertTrue(Screens.waitFor(() -> text(details, R.id.main_right_btn).equals("0")));
	}

	/** A comment needs a login and a text; once sent it is counted and listed. */
	@Test
	public void commentIsSentCountedAndListed() {
		Activity details = details("news", "101", 0);
		details.findViewById(R.id.btn_send).performClick();
		// The first send without a login starts the login screen; logging in through that intent
		// must finish it before the send is retried.
		assertTrue(Screens.login(Screens.next(), "yingkou", "123456").isFinishing());
		details.findViewById(R.id.btn_send).performClick();
		// With the text field still empty, sending only shows this toast.
		assertEquals("请输入内容之后再评论", ShadowToast.getTextOfLatestToast());
		((EditText) details.findViewById(R.id.et_comments)).setText("港口真繁忙");
		details.findViewById(R.id.btn_send).performClick();
		assertTrue(Screens.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast())));
		Button count = (Button) details.findViewById(R.id.main_right_btn);
		// The count moves from "0" to "1" once the comment is accepted, and tapping it opens the
		// comment list for channel 1001, the item's id as seen in the share link below.
		assertTrue(Screens.waitFor(() -> count.getText().toString().equals("1")));
		count.performClick();
		Intent comments = Screens.next();
		assertEquals("1001", comments.getStringExtra("ExtraChid"));
		Activity list = Robolectric.buildActivity(TsouListActivity.class, comments).setup().get();
		assertTrue(Screens.waitFor(() -> Screens.text(list.getWindow().getDecorView(), "港口真繁忙") != null));
	}

	/** Collecting needs a login; the favourite is added once, a second time is refused. */
	@Test
	public void collectAddsAFavouriteOnce() {
		Activity details = details("news", "101", 1);
		details.findViewById(R.id.content_collection1).performClick();
		assertTrue(Screens.login(Screens.next(), "yingkou", "123456").isFinishing());
		details.findViewById(R.id.content_collection1).performClick();
		assertTrue(Screens.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
		// A second collect on the same item is refused with a toast instead of a second success.
		details.findViewById(R.id.content_collection1).performClick();
		assertTrue(Screens.waitFor(() -> "请勿重复操作".equals(ShadowToast.getTextOfLatestToast())));
	}

	/** Share opens the chooser with the item's page; the phone number is dialled; coordinates open the map. */
	@Test
	public void shareDialAndLocate() {
		Activity news = details("news", "101", 0);
		news.findViewById(R.id.content_share1).performClick();
		Intent chooser = Screens.next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share text travels inside the chooser as its EXTRA_INTENT and must hold the item's
		// page link.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("News_Page?id=1001"));
		// The news item has no coordinates, so the location tap only shows a toast and starts
		// nothing.
		news.findViewById(R.id.content_location_iv).performClick();
		assertEquals("抱歉，没有坐标不能定位", ShadowToast.getTextOfLatestToast());

		Activity company = details("company", "201", 0);
		company.findViewById(R.id.content_tel_iv).performClick();
		Intent dial = Screens.next();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0417-2800001", dial.getDataString());
		company.findViewById(R.id.content_location_iv).performClick();
		// The company item has coordinates, and they reach the map intent as its daddr parameter.
		assertTrue(Screens.next().getDataString().contains("daddr=40.667,122.235"));
	}
}
