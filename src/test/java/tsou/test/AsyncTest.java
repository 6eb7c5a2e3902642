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

import java.util.ArrayList;
import java.util.List;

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

	private final List<AsyncResult.ResultType> mResults = new ArrayList<AsyncResult.ResultType>();
	private final List<Async.LoadedFrom> mFrom = new ArrayList<Async.LoadedFrom>();



	private void initChannel() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new Async(activity).taskInitChannel(null, (type, result, from) -> {
			mResults.add(type);
			mFrom.add(from);
		});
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
		assertTrue(StubServer.sRequests.contains("GET /MobiSoft/Channel_List?cid=320"));
	}

	@Test
	public void noServerGivesAnErrorAndNoChannels() {
		StubServer.stop();
		initChannel();
		assertEquals(AsyncResult.ResultType.ERROR, mResults.get(0));
		assertNull(AppShareData.channelList);
	}

	/** On a mobile network a fresh cached answer is used instead of asking the server again. */
	@Test
	public void mobileNetworkIsAnsweredFromTheCache() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		initChannel();
		StubServer.stop();
		initChannel();
		assertEquals(List.of(AsyncResult.ResultType.SUCCESS, AsyncResult.ResultType.SUCCESS), mResults);
		assertEquals(List.of(Async.LoadedFrom.NET, Async.LoadedFrom.CACHE), mFrom);
	}

	@Test
	public void cacheKeepsAnObjectUntilItExpires() throws Exception {
		TsouApplication app = TsouApplication.sTsouApplication;
		assertTrue(app.isCacheDataFailure("key", 60000));
		AsyncResult<String> result = new AsyncResult<String>();
		result.msg = "kept";
		assertTrue(app.saveObject(result, "key"));
		assertEquals("kept", ((AsyncResult<?>) app.readObject("key")).msg);
		assertFalse(app.isCacheDataFailure("key", 60000));
		Thread.sleep(20);
		assertTrue(app.isCacheDataFailure("key", 10));
		assertNull(app.readObject("missing"));
	}
}
