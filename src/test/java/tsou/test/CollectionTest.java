package tsou.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;
import tsou.lib.R;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.activity.MainCollectionActivity;
import tsou.widget.XListView;

public class CollectionTest extends AppTest {



	/** Opens a bottom tab; when it asks for a login, logs in there. */
	static Activity openTab(Activity main, int position, String user, String password) {
		((RadioButton) ((RadioGroup) main.findViewById(R.id.buttom_radioGroup)).getChildAt(position)).setChecked(true);
		Activity tab = currentTab();
		if (user != null) {
			assertTrue(tab instanceof LoadOrRegister);
			((EditText) tab.findViewById(R.id.load_userName_edit)).setText(user);
			((EditText) tab.findViewById(R.id.load_userPw_edit)).setText(password);
			tab.findViewById(R.id.userload_login).performClick();
			// Waits until the login screen has been replaced by the tab's own screen.
			assertTrue(Screens.waitFor(() -> currentTab() != tab));
		}
		return currentTab();
	}

	/** After logging in on the tab, the user's favourites show; a row opens the item, a long press deletes it. */
	@Test
	public void favouritesShowOpenAndDelete() {
		// Tab 0 is the favourites tab, which asks for a login first.
		Activity collection = openTab(tabHost(), 0, "yingkou", "123456");
		assertTrue(collection instanceof MainCollectionActivity);
		XListView list = (XListView) collection.findViewById(R.id.xListView);
		assertTrue(Screens.waitFor(() -> list.getCount() == 2));
		assertEquals("营口港吞吐量再创新高", Screens.all(list, android.widget.TextView.class).get(0).getText().toString());
		// Position 0 opens the details screen with the item's id.
		list.performItemClick(null, 0, 0);
		Intent details = Screens.next();
		assertEquals("tsou.lib.activity.TsouDetailsActivity", details.getComponent().getClassName());
		assertEquals("1001", details.getStringExtra("ExtraID"));

		// A long press is consumed and asks for confirmation before deleting.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.waitFor(() -> list.getCount() == 1));
		// The delete request carries both the user id and the item id.
		assertTrue(StubServer.sRequests.contains("GET /MobiSoft/Fav_Del?uid=1&id=1"));
	}

	/** A failed load closes the loading dialog and says so; the next pull loads again. */
	@Test
	public void failedLoadIsToldAndRetried() throws Exception {
		Activity collection = openTab(tabHost(), 0, "yingkou", "123456");
		XListView list = (XListView) collection.findViewById(R.id.xListView);
		assertTrue(Screens.waitFor(() -> list.getCount() == 2));
		// The next page is page 2, 12 rows per page.
		assertTrue(Screens.loadMoreFailsThenRetries(collection, "GET /MobiSoft/Fav_List?id=1&cid=320&size=12&page=2"));
	}

	/** A user without favourites is told there is no data. */
	@Test
	public void noFavouritesSaysSo() {
		// In the stub seed, this user has no favourites.
		openTab(tabHost(), 0, "laoli", "654321");
		assertTrue(Screens.waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast())));
	}
}
