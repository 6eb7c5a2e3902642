package stub;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Replacement of the app's servers (not the real backend): a small in-process HTTP server on
 * 127.0.0.1:80 that answers the app's requests from the seed stubs/server/data.json.
 * stubs/hosts maps every host name that the app calls to 127.0.0.1.
 */
public class StubServer {

	private static HttpServer sServer;
	static JsonObject sData;
	/** Every request received, as "METHOD /path?query", for the tests to check. */
	public static final List<String> sRequests = new CopyOnWriteArrayList<String>();

	/** Loads the seed afresh, so each test starts from it, and starts the server unless it runs. */
	public static synchronized void start() throws IOException {
		try (Reader r = new InputStreamReader(new java.io.FileInputStream("stubs/server/data.json"), StandardCharsets.UTF_8)) {
			sData = JsonParser.parseReader(r).getAsJsonObject();
		}
		Handlers.sUploads.clear();
		sRequests.clear();
		if (sServer != null) {
			return;
		}
		sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		sServer.createContext("/", StubServer::handle);
		sServer.start();
	}

	public static synchronized void stop() {
		if (sServer != null) {
			sServer.stop(0);
			sServer = null;
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		sRequests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
		Map<String, String> q = params(ex.getRequestURI().getRawQuery());
		if ("POST".equals(ex.getRequestMethod())) {
			String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			if (form.startsWith("<")) {
				q.put("xml", form);
			} else {
				q.putAll(params(form));
			}
		}
		String name = path.substring(path.lastIndexOf('/') + 1);
		byte[] bytes;
		int status = 200;
		String type = "text/plain; charset=utf-8";
		synchronized (StubServer.class) {
			if (path.endsWith(".apk")) {
				bytes = Files.readAllBytes(Paths.get("stubs/server/zsyingkou.apk"));
				type = "application/vnd.android.package-archive";
			} else if (path.contains("/upload/")) {
				bytes = Handlers.image(name);
				type = "image/png";
			} else if (path.startsWith("/Weather")) {
				bytes = utf8(Handlers.weatherJson(q.get("str")));
			} else if (path.endsWith("weatherwebservice.asmx")) {
				bytes = utf8(Handlers.soapWeather(q.get("xml")));
				type = "text/xml; charset=utf-8";
			} else if (path.endsWith("ic.asp")) {
				bytes = utf8("<html><body>您的IP地址是：[" + ex.getRemoteAddress().getAddress().getHostAddress() + "]</body></html>");
				type = "text/html; charset=utf-8";
			} else if (path.endsWith("ip.jsp")) {
				bytes = Handlers.ipArea(q.get("ip")).getBytes("GBK");
				type = "text/html; charset=GBK";
			} else {
				String body = Handlers.answer(name, q);
				bytes = body == null ? null : utf8(body);
				if (name.endsWith("_Page")) {
					type = "text/html; charset=utf-8";
				}
			}
		}
		if (bytes == null) {
			status = 404;
			bytes = new byte[0];
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	private static byte[] utf8(String s) {
		return s == null ? null : s.getBytes(StandardCharsets.UTF_8);
	}

	static Map<String, String> params(String raw) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (raw == null) {
			return map;
		}
		for (String pair : raw.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return map;
	}

}
