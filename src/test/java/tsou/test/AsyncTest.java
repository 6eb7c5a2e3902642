package tsou.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.StubServer;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouApplication;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;

public class AsyncTest extends AppTest {

	private final List<AsyncResult.ResultType> mResults = new ArrayList<AsyncResult.ResultType>();



	private void initChannel() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new Async(activity).taskInitChannel(null, (type, result, from) -> mResults.add(type));
		Screens.waitFor(() -> !mResults.isEmpty());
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
