package android.net.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * Stand-in for Android's removed android.net.http.AndroidHttpClient (not in SDK 35): only the
 * members the app calls, handing on to Apache httpclient 4.5.
 */
public final class AndroidHttpClient {

	private final CloseableHttpClient mClient;

	private AndroidHttpClient(String userAgent) {
		// Apache defaults are used here, with no timeouts, unlike Android's class, which set
		// 60-second ones.
		mClient = HttpClients.custom().setUserAgent(userAgent).build();
	}

	public static AndroidHttpClient newInstance(String userAgent) {
		return new AndroidHttpClient(userAgent);
	}

	public HttpResponse execute(HttpUriRequest request) throws IOException {
		return mClient.execute(request);
	}

	public void close() {
		try {
			mClient.close();
		} catch (IOException e) {
		}
	}
}
