/*
 * Robolectric tests of the account screens against the stub server. They cover registration and
 * login, refused logins, password change, profile editing with a head image, and the personal
 * centre's lists and logout. Each test finds views by id, clicks buttons, and waits with
 * Screens.waitFor for toasts, field errors, the current tab, or requests recorded in
 * StubServer.sRequests. AppShareData.userId serves as the login state, where an empty string means
 * logged out.
 */
package tsou.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;
import tsou.lib.R;
import tsou.lib.activity.EditPasswordActivity;
import tsou.lib.activity.EditUserInfoActivity;
import tsou.lib.activity.LoadOrRegister;
import tsou.lib.activity.PersonalCenterActivity;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.base.AppShareData;

/**
 * Inherits AppTest's setup, so each test starts with the stub server running, no user logged in,
 * and Wi-Fi active.
 */
public class AccountTest extends AppTest {

	/**
	 * Sets the EditText's text directly, without key events.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Returns the field's error text, or null when none is set, so that assertNull can check that
	 * no error was shown.
	 */
	private static String error(Activity activity, int id) {
		CharSequence error = ((EditText) activity.findViewById(id)).getError();
		return error == null ? null : error.toString();
	}

	/** The register form checks its fields; a new user registers (a password may hold a space), then logs in and sees the personal centre. */
	@Test
	public void registerThenLogInOnThePersonalTab() {
		// Tab 3 with a null user returns the login screen without logging in.
		Activity login = CollectionTest.openTab(tabHost(), 3, null, null);
		login.findViewById(R.id.main_right_btn).performClick();
		// Registering with empty fields must first flag the user name.
		login.findViewById(R.id.register_btn).performClick();
		assertEquals("用户名不能为空", error(login, R.id.register_userName_edit));
		type(login, R.id.register_userName_edit, "xiaowang");
		type(login, R.id.register_userEmail_edit, "xw@example.com");
		// The space checks that a password may contain one. The different repeat value makes the
		// mismatch the next error expected.
		type(login, R.id.register_pw_edit, "abc 123");
		type(login, R.id.register_pwAgain_edit, "abc 124");
		login.findViewById(R.id.register_btn).performClick();
		assertEquals("两次输入的密码不一致", error(login, R.id.register_pwAgain_edit));
		type(login, R.id.register_pwAgain_edit, "abc 123");
		type(login, R.id.register_phoneNum_edit, "13912345678");
		login.findViewById(R.id.register_btn).performClick();
		// Registration goes through the stub server, so the test waits for the toast instead of
		// checking it at once.
		assertTrue(Screens.waitFor(() -> "注册成功！".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("xiaowang", ((TextView) login.findViewById(R.id.load_userName_edit)).getText().toString());
		assertEquals("abc 123", ((TextView) login.findViewById(R.id.load_userPw_edit)).getText().toString());
		login.findViewById(R.id.userload_login).performClick();
		assertTrue(Screens.waitFor(() -> currentTab() instanceof PersonalCenterActivity));
		// The stub server's seed is expected to give the new account id 3.
		assertEquals("3", AppShareData.userId);
	}

	/** A wrong password and an unknown user are refused with the code's messages. */
	@Test
	public void wrongLoginsAreRefused() {
		AppShareData.TAG = "finish";
		Activity login = Robolectric.buildActivity(LoadOrRegister.class).setup().get();
		type(login, R.id.load_userName_edit, "yingkou");
		type(login, R.id.load_userPw_edit, "wrong");
		login.findViewById(R.id.userload_login).performClick();
		// A wrong password appears as an error on the password field, while an unknown user
		// appears as a toast.
		assertTrue(Screens.waitFor(() -> "密码错误".equals(error(login, R.id.load_userPw_edit))));
		type(login, R.id.load_userName_edit, "nobody");
		login.findViewById(R.id.userload_login).performClick();
		assertTrue(Screens.waitFor(() -> "用户名不存在".equals(ShadowToast.getTextOfLatestToast())));
		// Neither refused attempt sets a user id.
		assertEquals("", AppShareData.userId);
	}

	/** A changed password is checked against the old one, remembered, and needed at the next login; a failed request says so. */
	@Test
	public void changedPasswordIsRememberedAndNeeded() throws Exception {
		AppShareData.TAG = "finish";
		// Logs in as the seeded user before the change.
		Screens.login(new Intent(), "yingkou", "123456");
		Activity change = Robolectric.buildActivity(EditPasswordActivity.class).setup().get();
		type(change, R.id.old_password, "123456");
		type(change, R.id.new_password, "654321");
		// With the server stopped the request fails. The failure toast is expected, and the
		// old-password field must stay free of an error.
		StubServer.stop();
		change.findViewById(R.id.update_login).performClick();
		assertTrue(Screens.waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(error(change, R.id.old_password));
		StubServer.start();
		// The server rejects a wrong old password, and this shows as an error on that field.
		type(change, R.id.old_password, "000000");
		type(change, R.id.new_password, "654321");
		change.findViewById(R.id.update_login).performClick();
		assertTrue(Screens.waitFor(() -> "原密码错误".equals(error(change, R.id.old_password))));
		type(change, R.id.old_password, "123456");
		change.findViewById(R.id.update_login).performClick();
		// A successful change finishes the activity.
		assertTrue(Screens.waitFor(change::isFinishing));
		// Clearing userId logs out, so that the login screen can be opened afresh.
		AppShareData.userId = "";
		Activity login = Robolectric.buildActivity(LoadOrRegister.class).setup().get();
		// The login screen is expected to prefill the new password, which shows that it was
		// remembered.
		assertEquals("654321", ((TextView) login.findViewById(R.id.load_userPw_edit)).getText().toString());
		// Logging in with the old password is expected to stay on a login screen and set no user
		// id.
		assertTrue(Screens.login(new Intent(), "yingkou", "123456").findViewById(R.id.load_userPw_edit) != null);
		assertEquals("", AppShareData.userId);
		Screens.login(new Intent(), "yingkou", "654321");
		// The seeded user yingkou has id 1.
		assertEquals("1", AppShareData.userId);
	}

	/** The profile shows the user's data; edits and a new head image from the photos are saved to the server and shown again; a cancelled camera leaves no empty photo. */
	@Test
	public void profileIsEditedAndSaved() {
		AppShareData.TAG = "finish";
		Screens.login(new Intent(), "yingkou", "123456");
		Activity profile = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
		TextView name = (TextView) profile.findViewById(R.id.userName_e);
		// The profile loads from the server, so the test waits for the name.
		assertTrue(Screens.waitFor(() -> "张三".equals(name.getText().toString())));
		// The right title button switches the form into edit mode and enables the fields.
		profile.findViewById(R.id.main_right_btn).performClick();
		assertTrue(name.isEnabled());
		type(profile, R.id.userName_e, "张 三丰");
		profile.findViewById(R.id.image_head).performClick();
		// Item 0 of the head-image picker starts the camera.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
		// A cancelled camera result must start no crop and must delete the output URI that was
		// reserved for the photo.
		shadowOf(profile).receiveResult(camera, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(profile).getNextStartedActivityForResult());
		assertTrue(shadowOf(profile.getContentResolver()).getDeletedUris()
				.contains(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
		profile.findViewById(R.id.image_head).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 picks from the gallery, and its result is expected to lead to a crop intent.
		shadowOf(picker).clickOnItem(1);
		Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("head.png"))));
		Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop result carries a 30×30 bitmap under the "data" extra.
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
		// Saving must upload the logo for user 1 with a POST.
		profile.findViewById(R.id.main_right_btn).performClick();
		assertTrue(Screens.waitFor(() -> StubServer.sRequests.contains("POST /MobiSoft/User_upLogo?id=1")));
		// A fresh activity is expected to show the saved name, space included, and to fetch the
		// logo again.
		Activity again = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
		TextView name2 = (TextView) again.findViewById(R.id.userName_e);
		assertTrue(Screens.waitFor(() -> "张 三丰".equals(name2.getText().toString())));
		assertTrue(StubServer.sRequests.contains("GET /MobiSoft/User_Logo?id=1"));
	}

	/** The personal centre lists the user's comments (a long press on a row, not on the ad or the footer, deletes one) and shares, and logs out. */
	@Test
	public void personalCentreListsAndLogsOut() {
		// Opening tab 3 with credentials logs in and lands on the personal centre.
		Activity personal = CollectionTest.openTab(tabHost(), 3, "yingkou", "123456");
		personal.findViewById(R.id.my_message_comment).performClick();
		// Screens.next gives the intent that the click started, and the list activity is built
		// from it.
		Activity comments = Robolectric.buildActivity(TsouListActivity.class, Screens.next()).setup().get();
		assertTrue(Screens.waitFor(() -> ListTest.adapter(comments).getCount() == 1));
		tsou.widget.XListView list = (tsou.widget.XListView) comments.findViewById(R.id.xListView);
		// Position 0 is the ad header and the last position is the footer. Long presses on them
		// must open no dialog, so the latest dialog must stay the same one.
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		list.getOnItemLongClickListener().onItemLongClick(list, null, list.getCount() - 1, 0);
		assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
		// The first position after the headers is the single comment, and confirming the dialog
		// deletes it.
		list.getOnItemLongClickListener().onItemLongClick(list, null, list.getHeaderViewsCount(), 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// startsWith allows further query parameters after the ids.
		assertTrue(Screens.waitFor(() -> StubServer.sRequests.stream().anyMatch(r -> r.startsWith("GET /MobiSoft/DisAll_Del?obj.uid=1&obj.id=1"))));
		assertTrue(Screens.waitFor(() -> ListTest.adapter(comments).getCount() == 0));

		personal.findViewById(R.id.my_share).performClick();
		Activity shares = Robolectric.buildActivity(TsouListActivity.class, Screens.next()).setup().get();
		assertTrue(Screens.waitFor(() -> ListTest.adapter(shares).getCount() == 1));

		// Logout clears the user id at once and returns the tab to the login screen.
		personal.findViewById(R.id.my_logout).performClick();
		assertEquals("", AppShareData.userId);
		assertTrue(currentTab() instanceof LoadOrRegister);
	}
}
