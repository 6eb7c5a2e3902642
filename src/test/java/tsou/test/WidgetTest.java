package tsou.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;
import tsou.lib.R;
import tsou.widget.XImageView;
import tsou.widget.XListView;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	private int mLoads;

	/** The footer asks for the next page once per load, and no more after the end is reported. */
	@Test
	public void listFooterLoadsNextPageUntilTheEnd() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		XListView list = new XListView(activity);
		list.setPullLoadEnable(true);
		list.setXListViewListener(() -> mLoads++);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a" }));
		TextView hint = (TextView) list.findViewById(R.id.xlistview_footer_hint_textview);
		list.findViewById(R.id.xlistview_footer_content).performClick();
		list.findViewById(R.id.xlistview_footer_content).performClick();
		assertEquals(1, mLoads);
		list.stopLoadMore();
		list.findViewById(R.id.xlistview_footer_content).performClick();
		assertEquals(2, mLoads);
		list.stopLoadMoreEnd();
		list.findViewById(R.id.xlistview_footer_content).performClick();
		assertEquals(2, mLoads);
		assertEquals(activity.getString(R.string.xlistview_footer_hint_done), hint.getText().toString());
	}

	/** A bare file name is loaded from the server's upload folder. */
	@Test
	public void imageFileNameIsFetchedFromTheUploadFolder() throws Exception {
		StubServer.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiscCache();
		new XImageView(activity).setImageURL("ch_news.png");
		assertTrue(Screens.waitFor(() -> StubServer.sRequests.contains("GET /MobiSoftManage/upload/ch_news.png")));
	}
}
