/*
 * Tests the menu and classification screens built from Skip list intents of type "menu". Typeid
 * "0" gives MenuActivity, with a RadioGroup tab per sub-channel and their lists in a ViewPager.
 * Typeid "1" gives ListColumnClassification, or ListColumnClassification1 for channel 5889, as the
 * tests check on the intent's component. Tests turn pages, press the publish button, and check the
 * intents started and the request lines in StubServer.sRequests.
 */
package tsou.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;
import tsou.lib.R;
import tsou.lib.activity.EditNeedsFbActivity;
import tsou.lib.activity.ListColumnClassification;
import tsou.lib.activity.ListColumnClassification1;
import tsou.lib.activity.MenuActivity;
import tsou.lib.util.Skip;

public class MenuTest extends AppTest {

	private static Intent intent(String typeid, String chid) {
		// The title is fixed; only the typeid and channel id vary.
		return new Skip(RuntimeEnvironment.getApplication()).getListIntent("menu", typeid, chid, "生活服务");
	}

	private static List<String> tabs(RadioGroup group) {
		// Collects the tab labels in child order; every child must be a RadioButton, or the cast
		// throws.
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < group.getChildCount(); i++) {
			out.add(((RadioButton) group.getChildAt(i)).getText().toString());
		}
		return out;
	}

	/** A menu channel shows a tab per sub-channel with its list; the forum tab offers to publish, and reloads its list after the editor. */
	@Test
	public void menuShowsSubChannelTabsWithTheirLists() {
		Activity menu = Robolectric.buildActivity(MenuActivity.class, intent("0", "102")).setup().get();
		RadioGroup group = (RadioGroup) menu.findViewById(R.id.radioGroup);
		assertTrue(Screens.waitFor(() -> group.getChildCount() == 4));
		assertEquals(List.of("美食", "商品", "论坛", "招聘"), tabs(group));
		// The first tab's list loads right away and shows one of its items.
		assertTrue(Screens.waitFor(() -> Screens.text(menu.getWindow().getDecorView(), "渔家海鲜馆") != null));
		Button publish = (Button) menu.findViewById(R.id.main_right_btn);
		((ViewPager) menu.findViewById(R.id.viewPager)).setCurrentItem(2);
		assertTrue(Screens.waitFor(() -> publish.getVisibility() == View.VISIBLE));
		assertEquals("发布", publish.getText().toString());
		publish.performClick();
		Intent editor = Screens.next();
		assertEquals("tsou.lib.activity.EditBBSReport", editor.getComponent().getClassName());
		assertEquals("203", editor.getStringExtra("ExtraChid"));
		// Cleared so the wait below sees only requests sent after the editor's result.
		StubServer.sRequests.clear();
		// An OK result from the editor makes the forum tab reload its Blog_List for channel 203.
		shadowOf(menu).receiveResult(editor, Activity.RESULT_OK, new Intent());
		assertTrue(Screens.waitFor(() -> StubServer.sRequests.stream().anyMatch(r -> r.startsWith("GET /MobiSoft/Blog_List?id=203"))));
	}

	/** On a needs tab the publish button opens the needs editor for that channel. */
	@Test
	public void needsTabOpensTheNeedsEditor() {
		Activity menu = Robolectric.buildActivity(MenuActivity.class, intent("0", "5889")).setup().get();
		RadioGroup group = (RadioGroup) menu.findViewById(R.id.radioGroup);
		assertTrue(Screens.waitFor(() -> group.getChildCount() == 5));
		((ViewPager) menu.findViewById(R.id.viewPager)).setCurrentItem(4);
		Button publish = (Button) menu.findViewById(R.id.main_right_btn);
		assertTrue(Screens.waitFor(() -> publish.getVisibility() == View.VISIBLE));
		publish.performClick();
		Intent editor = Screens.next();
		assertEquals(EditNeedsFbActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals("305", editor.getStringExtra("ExtraChid"));
	}

	/** A classification channel lists its sub-channels, and a row opens that channel; a failed load closes the loading dialog. */
	@Test
	public void classificationListsSubChannels() throws Exception {
		Intent intent = intent("1", "102");
		assertEquals(ListColumnClassification.class.getName(), intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(ListColumnClassification.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.xListView);
		assertTrue(Screens.waitFor(() -> list.getAdapter() != null && list.getCount() == 4));
		// Position 1 opens the list for sub-channel 202.
		list.performItemClick(null, 1, 0);
		Intent next = Screens.next();
		assertEquals("tsou.lib.activity.TsouListActivity", next.getComponent().getClassName());
		assertEquals("202", next.getStringExtra("ExtraChid"));
		// The same intent is built again with the server down to check that the loading dialog
		// closes.
		assertTrue(Screens.loadingEndsWhenServerIsDown(() -> Robolectric.buildActivity(ListColumnClassification.class, intent).setup()));
	}

	/** Channel 5889 has its own classification page: a button per sub-channel turns the pager to its list; a page past the buttons shows too. */
	@Test
	public void classificationPagerFollowsItsButtons() {
		Intent intent = intent("1", "5889");
		assertEquals(ListColumnClassification1.class.getName(), intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(ListColumnClassification1.class, intent).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
		assertTrue(Screens.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5));
		((RadioButton) ((RadioGroup) activity.findViewById(R.id.radioGroup)).getChildAt(3)).setChecked(true);
		assertEquals(3, pager.getCurrentItem());
		pager.setCurrentItem(4);
		assertEquals(4, pager.getCurrentItem());
	}
}
