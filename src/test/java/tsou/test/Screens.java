package tsou.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

import tsou.lib.activity.LoadOrRegister;
import tsou.lib.base.AppShareData;

/** Test helper: waits for the app's tasks, walks its views and saves screenshots. */
public class Screens {

	/** Idles the main looper (and its clock) with short real sleeps until the condition holds. */
	public static boolean waitFor(BooleanSupplier done) {
		// This makes at most 200 rounds of 100 ms looper time each, about 20 s of app time, before
		// it gives up with false.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (done.getAsBoolean()) {
				return true;
			}
			try {
				// This real sleep gives worker threads time to answer, which idling the looper
				// does not do.
				Thread.sleep(25);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}

	/** The next activity that the app started, from any of its screens. */
	public static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Logs in on the login screen that the app opened, as a user types it. */
	public static Activity login(Intent intent, String name, String password) {
		Activity login = org.robolectric.Robolectric.buildActivity(LoadOrRegister.class, intent).setup().get();
		((EditText) login.findViewById(tsou.lib.R.id.load_userName_edit)).setText(name);
		((EditText) login.findViewById(tsou.lib.R.id.load_userPw_edit)).setText(password);
		login.findViewById(tsou.lib.R.id.userload_login).performClick();
		// Either a stored user id or the screen closing ends the wait. A login that fails and
		// keeps the screen open waits out the full timeout.
		waitFor(() -> !AppShareData.userId.isEmpty() || login.isFinishing());
		return login;
	}

	/** Waits for the app to show an alert dialog with this title, and returns it. */
	public static AlertDialog dialog(String title) {
		// The title is checked on every round, because an earlier dialog can still be the latest
		// one.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Whether a loading dialog that the app opened still shows. */
	public static boolean loading() {
		// Alerts and other dialog types never count as loading.
		return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
	}

	/** With the server down, the screen that open starts shows its loading dialog and closes it when the request fails. */
	public static boolean loadingEndsWhenServerIsDown(Runnable open) throws IOException {
		StubServer.stop();
		open.run();
		// This is read right after open runs, before any further idling, so the dialog must
		// already be shown by then.
		boolean shown = loading();
		boolean closed = waitFor(() -> !loading());
		// The server is restarted before returning. An exception from open or the wait leaves it
		// stopped.
		StubServer.start();
		return shown && closed;
	}

	/**
	 * With the server down, the list's load-more footer says that loading failed and closes the
	 * loading dialog; once the server is back, the footer sends request.
	 */
	public static boolean loadMoreFailsThenRetries(Activity activity, String request) throws IOException {
		View footer = activity.findViewById(tsou.lib.R.id.xlistview_footer_content);
		StubServer.stop();
		footer.performClick();
		// The toast must match exactly and the dialog must be gone, both in the same round.
		boolean told = waitFor(() -> "数据加载失败".equals(ShadowToast.getTextOfLatestToast()) && !loading());
		StubServer.start();
		footer.performClick();
		// The second click happens either way, but the request is only awaited when the failure
		// was reported.
		return told && waitFor(() -> StubServer.sRequests.contains(request));
	}

	/** The first text view below root that shows text. */
	public static TextView text(View root, String text) {
		for (TextView v : all(root, TextView.class)) {
			if (text.equals(v.getText().toString())) {
				return v;
			}
		}
		return null;
	}

	/** All views below root, depth first, that are instances of type. */
	@SuppressWarnings("unchecked")
	public static <V extends View> List<V> all(View root, Class<V> type) {
		List<V> out = new ArrayList<V>();
		// The root itself is included, so calling this on a TextView returns that view.
		if (type.isInstance(root)) {
			out.add((V) root);
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				out.addAll(all(g.getChildAt(i), type));
			}
		}
		return out;
	}

	/** Draws the activity's window into target/screens/name.png. */
	public static void save(Activity activity, String name) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// Before layout the decor has no size. The fallback 720x1280 equals w360dp-h640dp at xhdpi
		// (2x).
		int w = decor.getWidth() > 0 ? decor.getWidth() : 720;
		int h = decor.getHeight() > 0 ? decor.getHeight() : 1280;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream os = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
	}
}
