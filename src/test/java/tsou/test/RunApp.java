/*
 * Runs the app end to end under Robolectric with the StubServer up. It asks the package manager
 * for the launcher activity, builds it, then builds whatever activity it starts next. Screens does
 * the looper waits, view walks and screenshots. titles and texts also serve StartTest for reading
 * the home tiles.
 */
package tsou.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.StubServer;
import tsou.lib.R;

/**
 * The start: launches the launcher activity as the phone would, follows it to the main screen,
 * saves a screenshot of each screen to target/screens/ and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

	@Test
	public void start() throws Exception {
		// The server is started before any activity is built, so the first screen finds it.
		StubServer.start();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Only the first match is used, and get(0) throws if the package declares no launcher
		// activity.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
		Activity splash = start(Class.forName(info.activityInfo.name), launch);
		Screens.save(splash, "1-splash");
		System.out.println("splash: " + splash.getClass().getSimpleName());
		// peek leaves the intent queued for the get below; waitFor gives up after 200 rounds, so
		// next can still be null.
		Screens.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent next = shadowOf(splash).getNextStartedActivity();
		if (next == null) {
			System.out.println("the splash opened no screen");
			return;
		}
		// next must name an explicit component, or getComponent() is null and this line throws.
		Activity main = start(Class.forName(next.getComponent().getClassName()), next);
		// Saving before tiles show would capture an empty home screen; if they never show, the run
		// still goes on.
		Screens.waitFor(() -> !titles(main).isEmpty());
		Screens.save(main, "2-main");
		System.out.println("main screen: " + main.getClass().getSimpleName());
		System.out.println("home tiles: " + titles(main));
		System.out.println("ads: " + texts(main.getWindow().getDecorView(), R.id.advertiTitle));
	}

	@SuppressWarnings("unchecked")
	private static Activity start(Class<?> cls, Intent intent) {
		// Nothing here checks that cls extends Activity; setup() takes it through resume so views
		// are laid out for drawing.
		return Robolectric.buildActivity((Class<Activity>) cls, intent).setup().get();
	}

	static java.util.List<String> titles(Activity activity) {
		return texts(activity.getWindow().getDecorView(), R.id.user_defined_tv);
	}

	static java.util.List<String> texts(View root, int id) {
		java.util.List<String> out = new java.util.ArrayList<String>();
		for (TextView v : Screens.all(root, TextView.class)) {
			// Views with the id but empty text are skipped; order follows the depth-first walk of
			// Screens.all.
			if (v.getId() == id && v.getText().length() > 0) {
				out.add(v.getText().toString());
			}
		}
		return out;
	}
}
