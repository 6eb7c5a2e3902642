/*
 * Shows either a web address or the stored HTML content of a channel in one WebView. The intent's
 * web address wins whenever it is present, and only when it is absent is the channel id looked up
 * in the shared channel tree by findChannel.
 */
package tsou.lib.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouActivity;
import tsou.lib.bean.ChannelBean;

/**
 * 网页：有ExtraWebUrl时打开该网址，否则显示ExtraChid栏目的内容
 */
public class WebViewShow extends TsouActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhweb);
		WebView webView = (WebView) findViewById(R.id.zh_web);
		// Setting a WebViewClient keeps followed links inside this WebView instead of handing them
		// to an outside browser.
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("ExtraWebUrl");
		if (url != null) {
			webView.loadUrl(url);
		} else {
			ChannelBean channel = findChannel(AppShareData.channelList, getIntent().getStringExtra("ExtraChid"));
			// An unknown channel id or a channel without content loads an empty page instead of
			// failing.
			String content = channel == null || channel.getContent() == null ? "" : channel.getContent();
			webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
		}
	}

	/**
	 * Depth-first search: each channel is tested before its sons, so a parent and a son with the
	 * same id resolve to the parent; null lists end a branch.
	 */
	private static ChannelBean findChannel(List<ChannelBean> list, String chid) {
		if (list == null) {
			return null;
		}
		for (ChannelBean bean : list) {
			// Channels without a chid are skipped, and a null chid never matches.
			if (bean.getChid() != null && bean.getChid().equals(chid)) {
				return bean;
			}
			ChannelBean son = findChannel(bean.getSon(), chid);
			if (son != null) {
				return son;
			}
		}
		return null;
	}
}
