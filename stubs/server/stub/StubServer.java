package stub;

import java.io.IOException;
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

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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

	/** Starts the server once; later calls keep the running one. */
	public static synchronized void start() throws IOException {
		if (sServer != null) {
			return;
		}
		try (Reader r = new InputStreamReader(new java.io.FileInputStream("stubs/server/data.json"), StandardCharsets.UTF_8)) {
			sData = JsonParser.parseReader(r).getAsJsonObject();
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
		String name = path.substring(path.lastIndexOf('/') + 1);
		String body;
		int status = 200;
		switch (name) {
		case "Channel_List":
			body = channels(q).toString();
			break;
		default:
			status = 404;
			body = "";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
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

	/** Channel_List?cid= gives the top channels of a city, Channel_List?id= a channel's children. */
	static JsonArray channels(Map<String, String> q) {
		JsonArray out = new JsonArray();
		JsonArray top = sData.getAsJsonArray("channels");
		if (q.containsKey("cid")) {
			for (JsonElement e : top) {
				if (q.get("cid").equals(str(e, "cid"))) {
					out.add(e);
				}
			}
		} else {
			JsonObject parent = findChannel(top, q.get("id"));
			if (parent != null && parent.has("son")) {
				out = parent.getAsJsonArray("son");
			}
		}
		return out;
	}

	static JsonObject findChannel(JsonArray list, String chid) {
		for (JsonElement e : list) {
			JsonObject o = e.getAsJsonObject();
			if (o.has("chid") && o.get("chid").getAsString().equals(chid)) {
				return o;
			}
			if (o.has("son")) {
				JsonObject found = findChannel(o.getAsJsonArray("son"), chid);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static String str(JsonElement e, String key) {
		JsonElement v = e.getAsJsonObject().get(key);
		return v == null || v.isJsonNull() ? null : v.getAsString();
	}
}
