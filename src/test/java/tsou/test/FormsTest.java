/*
 * Tests the input screens under Robolectric: search, the settings rows with their feedback form,
 * the forum post editor, and the needs list with its publish form. Each test builds activities
 * from the intents taken from Screens.next and fills fields through type. It then presses buttons
 * and checks toasts, list counts, intents and the request lines collected in StubServer.sRequests.
 * The forum post logs in through Screens.login, while the needs test sets AppShareData.userId
 * directly before publishing. Failure paths go through Screens.loadMoreFailsThenRetries, given the
 * exact page request line, and Screens.loadingEndsWhenServerIsDown, given a builder to run.
 */
package tsou.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;
import tsou.lib.R;
import tsou.lib.activity.EditBBSReport;
import tsou.lib.activity.EditNeedsFbActivity;
import tsou.lib.activity.ListNeedsActivity;
import tsou.lib.activity.MainSearchActivity;
import tsou.lib.activity.MainSettingActivity;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.base.AppShareData;
import tsou.lib.util.Skip;

public class FormsTest extends AppTest {

	/**
	 * Sets the text of the EditText with this id; a view of another type throws
	 * ClassCastException.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The search tab lists the hot keywords (a failed page can be loaded again); a keyword fills the field and a search, spaces and all, lists what matches. */
	@Test
	public void searchByKeyword() throws Exception {
		Activity search = Robolectric.buildActivity(MainSearchActivity.class).setup().get();
		tsou.widget.XListView keywords = (tsou.widget.XListView) search.findViewById(R.id.xListView);
		// The first page of hot keywords holds four entries.
		assertTrue(Screens.waitFor(() -> keywords.getCount() == 4));
		// The exact request line for page 2, size 12, of city 320's keyword list is what the
		// helper watches for.
		assertTrue(Screens.loadMoreFailsThenRetries(search, "GET /MobiSoft/SchKey_Cid?id=320&size=12&page=2"));
		// Clicking a keyword copies it into the search field, which is checked next.
		keywords.performItemClick(null, 2, 0);
		EditText field = (EditText) search.findViewById(R.id.grabble_e);
		assertEquals("鲅鱼圈", field.getText().toString());
		search.findViewById(R.id.grabble_bt).performClick();
		// Each search starts a fresh TsouListActivity from the intent it sent.
		Activity results = Robolectric.buildActivity(TsouListActivity.class, Screens.next()).setup().get();
		assertTrue(Screens.waitFor(() -> ListTest.adapter(results).getCount() == 1));
		assertTrue(Screens.text(results.getWindow().getDecorView(), "鲅鱼圈海滨浴场开放") != null);

		// A keyword with an inner space must still match exactly one item.
		field.setText("辽河 夜景");
		search.findViewById(R.id.grabble_bt).performClick();
		Activity spaced = Robolectric.buildActivity(TsouListActivity.class, Screens.next()).setup().get();
		assertTrue(Screens.waitFor(() -> ListTest.adapter(spaced).getCount() == 1));

		// An empty keyword still starts a list, which ends on the no-data help text instead of
		// rows.
		field.setText("");
		search.findViewById(R.id.grabble_bt).performClick();
		Activity none = Robolectric.buildActivity(TsouListActivity.class, Screens.next()).setup().get();
		assertTrue(Screens.waitFor(() -> "暂无数据".equals(ListTest.help(none))));
	}

	/** Settings: about and help pages from the server (a failed load closes its dialog), the update check, feedback, sharing and the phone page. */
	@Test
	public void settingsRows() throws Exception {
		// The server-down check runs first on its own settings screen; the screen used below is
		// built afresh with the server up.
		assertTrue(Screens.loadingEndsWhenServerIsDown(() -> Robolectric.buildActivity(MainSettingActivity.class).setup()));
		Activity settings = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
		TextView about = (TextView) settings.findViewById(R.id.About_Us);
		assertTrue(Screens.waitFor(() -> "关于我们".equals(about.getText().toString())));
		settings.findViewById(R.id.personal_help_layout).performClick();
		Intent help = Screens.next();
		// The help row opens a web page whose URL and title come as the ExtraWebUrl and ExtraTitle
		// extras.
		assertEquals("http://appserver.example/MobiSoft/Help_Page?id=2", help.getStringExtra("ExtraWebUrl"));
		assertEquals("新手帮助", help.getStringExtra("ExtraTitle"));

		settings.findViewById(R.id.personal_update_layout).performClick();
		// The update row shows a dialog that Screens.dialog finds by its title.
		assertTrue(Screens.dialog("软件更新").isShowing());

		settings.findViewById(R.id.personal_share_layout).performClick();
		assertEquals(Intent.ACTION_CHOOSER, Screens.next().getAction());
		settings.findViewById(R.id.temp_layout).performClick();
		// The phone page row starts TempActivity, checked by class name alone.
		assertEquals("tsou.lib.activity.TempActivity", Screens.next().getComponent().getClassName());

		settings.findViewById(R.id.personal_feedback_layout).performClick();
		Activity feedback = Robolectric.buildActivity(EditBBSReport.class, Screens.next()).setup().get();
		// Opened from settings, the form shows the contact field, and its right button carries the
		// feedback label.
		assertEquals(View.VISIBLE, feedback.findViewById(R.id.contact).getVisibility());
		assertEquals("反馈", ((TextView) feedback.findViewById(R.id.main_right_btn)).getText().toString());
		type(feedback, R.id.bbs_report_titleET, "建议");
		type(feedback, R.id.bbs_report_cotentET, "多加些天气信息");
		type(feedback, R.id.phone, "13800001111");
		feedback.findViewById(R.id.main_right_btn).performClick();
		assertTrue(Screens.waitFor(feedback::isFinishing));
		// The request must carry city 320 and the typed phone as obj.relation, matched on the
		// start of the line.
		assertTrue(StubServer.sRequests.stream().anyMatch(r -> r.startsWith("GET /MobiSoft/Sug_Add?obj.cid=320&obj.relation=13800001111")));
	}

	/** A forum post needs a login, a title and a text; faces go into the text, a picked picture goes with it, and the post is listed. */
	@Test
	public void forumPostWithFaceAndPicture() throws Exception {
		// A plain Activity serves only as the intent's context; TASK_BBSREPORT selects the forum
		// post task and ExtraChid selects channel 203.
		Intent intent = new Intent(Robolectric.setupActivity(Activity.class), EditBBSReport.class)
				.putExtra("Extra", EditBBSReport.TASK_BBSREPORT).putExtra("ExtraChid", "203");
		Activity post = Robolectric.buildActivity(EditBBSReport.class, intent).setup().get();
		post.findViewById(R.id.main_right_btn).performClick();
		Intent login = Screens.next();
		// The first publish tap with no login sets AppShareData.TAG to "BbsReport" and starts the
		// login screen.
		assertEquals("BbsReport", AppShareData.TAG);
		Screens.login(login, "yingkou", "123456");
		post.findViewById(R.id.main_right_btn).performClick();
		// Once logged in, publishing with empty fields gives only this toast.
		assertEquals("请输入相关内容之后再发表", ShadowToast.getTextOfLatestToast());

		type(post, R.id.bbs_report_titleET, "周末去看海");
		type(post, R.id.bbs_report_cotentET, "鲅鱼圈人不多");
		post.findViewById(R.id.bbs_report_ex).performClick();
		GridView faces = (GridView) post.findViewById(R.id.bbs_report_exfaces);
		assertEquals(View.VISIBLE, faces.getVisibility());
		// Choosing face 0 puts one ImageSpan into the title, backed by the code [f001] in its
		// text.
		faces.performItemClick(faces.getAdapter().getView(0, null, faces), 0, 0);
		Spanned title = ((EditText) post.findViewById(R.id.bbs_report_titleET)).getText();
		assertEquals(1, title.getSpans(0, title.length(), ImageSpan.class).length);
		assertTrue(title.toString().contains("[f001]"));

		// This 20x20 PNG in the cache dir is what the gallery pick returns below.
		File picture = new File(post.getCacheDir(), "pick.png");
		try (FileOutputStream os = new FileOutputStream(picture)) {
			Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		post.findViewById(R.id.bbs_report_check).performClick();
		// Item 1 of the source dialog starts a pick from the external image media store, as the
		// intent's data shows.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// The pick leads to a crop request, which an empty OK result completes before the post is
		// sent.
		Intent crop = shadowOf(post).getNextStartedActivityForResult().intent;
		shadowOf(post).receiveResult(crop, Activity.RESULT_OK, new Intent());
		post.findViewById(R.id.main_right_btn).performClick();
		assertTrue(Screens.waitFor(post::isFinishing));
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

		Activity list = ListTest.list("blog", "203", "论坛");
		// The new post heads a list of three, with its title keeping the face code and its logo
		// starting with "blog".
		assertTrue(Screens.waitFor(() -> ListTest.adapter(list).getCount() == 3));
		assertEquals("[f001]周末去看海", ((tsou.lib.bean.BlogBean) ListTest.adapter(list).getItem(0)).getTitle());
		assertTrue(((tsou.lib.bean.BlogBean) ListTest.adapter(list).getItem(0)).getLogo().startsWith("blog"));
	}

	/** Needs are listed by kind and page without repeats (a failed or empty page is asked for again); a published need is stored and listed. */
	@Test
	public void needsListAndPublish() throws Exception {
		// Skip builds the needs list intent with typeid "0" for channel 105.
		Intent intent = new Skip(Robolectric.setupActivity(Activity.class)).getListIntent("needs", "0", "105", "供求信息");
		Activity needs = Robolectric.buildActivity(ListNeedsActivity.class, intent).setup().get();
		tsou.widget.XListView list = (tsou.widget.XListView) needs.findViewById(R.id.xListView);
		assertTrue(Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
		// Kept as a string so the page-2 requests can be counted below.
		String page2 = "GET /MobiSoft/Needs_List?id=105&type=1&size=12&page=2";
		assertTrue(Screens.loadMoreFailsThenRetries(needs, page2));
		TextView hint = (TextView) needs.findViewById(R.id.xlistview_footer_hint_textview);
		String ready = needs.getString(R.string.xlistview_footer_hint_normal);
		// After the failed-then-retried load the footer must be back on its normal hint before it
		// is tapped again.
		assertTrue(Screens.waitFor(() -> ready.equals(hint.getText().toString())));
		needs.findViewById(R.id.xlistview_footer_content).performClick();
		assertTrue(Screens.waitFor(() -> ready.equals(hint.getText().toString())
				&& StubServer.sRequests.stream().filter(page2::equals).count() == 2));
		needs.findViewById(R.id.btn_qgxx).performClick();
		// The other kind's button relists with its own two items.
		assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 2));
		assertTrue(Screens.text(list, "求购大米") != null);

		// Setting userId directly counts as logged in for the publish button here.
		AppShareData.userId = "1";
		needs.findViewById(R.id.main_right_btn).performClick();
		Activity publish = Robolectric.buildActivity(EditNeedsFbActivity.class, Screens.next()).setup().get();
		// The "&" in the title must survive the request and come back intact in the list below.
		type(publish, R.id.bbs_report_titleET, "供应新鲜海蜇 & 海参");
		publish.findViewById(R.id.btn_report).performClick();
		// With no content, publishing sets an error on the content field instead of sending.
		assertEquals("内容不能为空！", ((EditText) publish.findViewById(R.id.bbs_report_cotentET)).getError().toString());
		type(publish, R.id.bbs_report_cotentET, "每天到货");
		type(publish, R.id.bbs_report_contactET, "13811112222");
		publish.findViewById(R.id.btn_report).performClick();
		assertTrue(Screens.waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast())));

		needs.findViewById(R.id.btn_gyxx).performClick();
		// Back on the first kind, the list grows from three to four and includes the new title.
		assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 4));
		assertTrue(Screens.text(list, "供应新鲜海蜇 & 海参") != null);
	}
}
