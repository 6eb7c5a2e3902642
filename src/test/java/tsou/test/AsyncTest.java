/*
 * Robolectric tests of Async.taskInitChannel and the application's object cache against the stub
 * server. Each load appends the result type and the source reported by the callback to two lists.
 * It then waits until a new result arrives, so indexes into the lists follow the order of calls
 * within a test. The tests cover a successful channel load, an unreachable server, a retry that
 * succeeds once the server returns, answers from the cache on a mobile network, and the expiry of
 * cached objects.
 */
package tsou.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stub.StubServer;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouApplication;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;

public class AsyncTest extends AppTest {

	/**
	 * One entry per callback, in order, shared by all loads within one test.
	 */
	private final List<AsyncResult.ResultType> mResults = new ArrayList<AsyncResult.ResultType>();
	private final List<Async.LoadedFrom> mFrom = new ArrayList<Async.LoadedFrom>();



	private void initChannel() {
		// A bare activity is enough to host the task.
		initChannel(Robolectric.buildActivity(Activity.class).setup().get());
	}

	private void initChannel(Activity activity) {
		new Async(activity).taskInitChannel(null, (type, result, from) -> {
			mResults.add(type);
			mFrom.add(from);
		});
		// Taking the size before the wait makes it end only once this call's callback adds an
		// entry. The wait's own result is not asserted here.
		int count = mResults.size();
		Screens.waitFor(() -> mResults.size() > count);
	}

	@Test
	public void channelsOfTheAppsCityComeFromTheServer() {
		initChannel();
		assertEquals(AsyncResult.ResultType.SUCCESS, mResults.get(0));
		List<String> titles = new ArrayList<String>();
		for (ChannelBean bean : AppShareData.channelList) {
			titles.add(bean.getTitle());
		}
		assertEquals(8, titles.size());
		assertEquals("营口新闻", titles.get(0));
		// The request must carry the city id 320.
		assertTrue(StubServer.sRequests.contains("GET /MobiSoft/Channel_List?cid=320"));
	}

	@Test
	public void noServerGivesAnErrorAndNoChannels() {
		StubServer.stop();
		initChannel();
		assertEquals(AsyncResult.ResultType.ERROR, mResults.get(0));
		// A failed load leaves channelList null, as AppTest's setup sets it.
		assertNull(AppShareData.channelList);
	}

	/** A request that fails is sent again, and succeeds once the server answers. */
	@Test
	public void aFailedRequestIsSentAgain() {
		initChannel();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		StubServer.stop();
		// A timer thread restarts the server 300 ms later, while the second load is retrying.
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					StubServer.start();
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
			}
		}, 300);
		initChannel(activity);
		// Both loads report SUCCESS, the second one after its retries.
		assertEquals(List.of(AsyncResult.ResultType.SUCCESS, AsyncResult.ResultType.SUCCESS), mResults);
	}

	/** On a mobile network a fresh cached answer is used instead of asking the server again; a failed request keeps the older copy, so the server is asked next time. */
	@Test
	public void mobileNetworkIsAnsweredFromTheCache() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A mobile network makes Async use a fresh cached answer instead of asking the server.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		initChannel();
		StubServer.stop();
		// With the server down, the cache written by the first load answers the second one.
		initChannel();
		assertEquals(List.of(AsyncResult.ResultType.SUCCESS, AsyncResult.ResultType.SUCCESS), mResults);
		assertEquals(List.of(Async.LoadedFrom.NET, Async.LoadedFrom.CACHE), mFrom);
		for (File cached : RuntimeEnvironment.getApplication().getCacheDir().listFiles()) {
			// Backdating every cache file by an hour puts it past the 5-minute limit. The next
			// load therefore asks the stopped server and fails.
			cached.setLastModified(System.currentTimeMillis() - 3600000);
		}
		initChannel();
		assertEquals(AsyncResult.ResultType.ERROR, mResults.get(2));
		StubServer.start();
		// With the server running again, the load comes from the network.
		initChannel();
		assertEquals(AsyncResult.ResultType.SUCCESS, mResults.get(3));
		assertEquals(Async.LoadedFrom.NET, mFrom.get(3));
	}

	@Test
	public void cacheKeepsAnObjectUntilItExpires() throws Exception {
		TsouApplication app = TsouApplication.sTsouApplication;
		// A key that was never saved counts as expired.
		assertTrue(app.isCacheDataFailure("key", 60000));
		AsyncResult<String> result = new AsyncResult<String>();
		result.msg = "kept";
		assertTrue(app.saveObject(result, "key"));
		assertEquals("kept", ((AsyncResult<?>) app.readObject("key")).msg);
		assertFalse(app.isCacheDataFailure("key", 60000));
		// After 20 ms the copy is older than a 10 ms limit, so it counts as expired, even though
		// the 60 s check above passed.
		Thread.sleep(20);
		assertTrue(app.isCacheDataFailure("key", 10));
		// An unknown key reads as null.
		assertNull(app.readObject("missing"));
	}
}
