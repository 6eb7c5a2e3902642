package stub;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The replacement server's answers (see StubServer): each is computed from the request and the
 * seed, and what the app posts is kept in the seed's lists while the server runs.
 */
class Handlers {

	/** Images the app uploaded, by file name. */
	static final Map<String, byte[]> sUploads = new HashMap<String, byte[]>();

	private static JsonArray list(String key) {
		if (!StubServer.sData.has(key)) {
			StubServer.sData.add(key, new JsonArray());
		}
		return StubServer.sData.getAsJsonArray(key);
	}

	private static String str(JsonElement e, String key) {
		JsonElement v = e.getAsJsonObject().get(key);
		return v == null || v.isJsonNull() ? "" : v.getAsString();
	}

	private static int num(String s, int def) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return def;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	private static String nextId(JsonArray list) {
		int max = 0;
		for (JsonElement e : list) {
			max = Math.max(max, num(str(e, "id"), 0));
		}
		return String.valueOf(max + 1);
	}

	private static JsonObject find(JsonArray list, String key, String value) {
		for (JsonElement e : list) {
			if (str(e, key).equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** One page of a list, by page (from 1) and size; "[]" past the last page. */
	private static String page(JsonArray all, Map<String, String> q) {
		int size = num(q.get("size"), 12);
		int page = Math.max(1, num(q.get("page"), 1));
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
			out.add(all.get(i));
		}
		return out.toString();
	}

	/** A content as the lists send it: its id also under each type's id key. */
	private static JsonObject item(JsonObject c) {
		JsonObject o = c.deepCopy();
		String id = str(c, "id");
		o.addProperty("iid", id);
		o.addProperty("proid", id);
		o.addProperty("bid", id);
		o.addProperty("gid", num(id, 0));
		return o;
	}

	private static JsonArray contentsOf(String chid) {
		JsonArray out = new JsonArray();
		for (JsonElement e : list("contents")) {
			if (str(e, "chid").equals(chid)) {
				out.add(item(e.getAsJsonObject()));
			}
		}
		return out;
	}

	private static JsonArray where(String key, String value, String listKey) {
		JsonArray out = new JsonArray();
		for (JsonElement e : list(listKey)) {
			if (e.getAsJsonObject().has(key) && str(e, key).equals(value)) {
				out.add(e);
			}
		}
		return out;
	}

	private static String code(boolean ok) {
		return ok ? "1" : "0";
	}

	static String answer(String name, Map<String, String> q) {
		switch (name) {
		case "Channel_List":
			return channels(q).toString();
		case "Adv_List":
			return where("cid", q.get("cid"), "ads").toString();
		case "Adv_chidList":
			return where("chid", q.get("id"), "ads").toString();
		case "News_List":
		case "Show_List":
		case "Blog_List":
		case "Company_List":
		case "Pro_List":
		case "Group_List":
			return page(contentsOf(q.get("id")), q);
		case "News_SchAll":
			return page(search(q.get("str")), q);
		case "SchKey_Cid":
			return page(where("cid", q.get("id"), "keywords"), q);
		case "Needs_List":
			return page(ofType(where("chid", q.get("id"), "needs"), q.get("type")), q);
		case "News_Json":
		case "Show_Json":
		case "Company_Json":
		case "Group_Json":
		case "Pro_Json":
		case "Blog_Json":
		case "Needs_Json":
			return detail(name, q.get("id"));
		case "DisAll_List":
			return page(ofType(where("linkid", q.get("id"), "comments"), q.get("type")), q);
		case "DisAll_Count":
			return String.valueOf(ofType(where("linkid", q.get("id"), "comments"), q.get("type")).size());
		case "DisAll_Local":
			return page(where("uid", q.get("uid"), "comments"), q);
		case "DisAll_Add":
			return addComment(q);
		case "DisAll_Del":
			return code(remove("comments", q.get("obj.id"), q.get("obj.uid")));
		case "Share_List":
			return page(where("uid", q.get("id"), "shares"), q);
		case "Fav_List":
			return page(where("uid", q.get("id"), "favourites"), q);
		case "Fav_Add":
			return addFavourite(q.get("obj.uid"), q.get("obj.infotype"), q.get("obj.infoid"));
		case "Fav_Del":
			return code(remove("favourites", q.get("id"), q.get("uid")));
		case "Help_List":
			return where("cid", q.get("cid"), "help").toString();
		case "Help_Page":
		case "Adv_Page": {
			JsonObject o = find(list(name.equals("Help_Page") ? "help" : "ads"), "id", q.get("id"));
			return o == null ? null : "<html><body><h3>" + str(o, "title") + "</h3>" + str(o, "content") + "</body></html>";
		}
		case "User_Reg":
			return register(q);
		case "User_Log": {
			JsonObject user = find(list("users"), "username", q.get("username"));
			return user == null ? "0" : str(user, "password").equals(q.get("password")) ? str(user, "id") : "-1";
		}
		case "User_Pass": {
			JsonObject user = find(list("users"), "id", q.get("uid"));
			if (user == null || !str(user, "password").equals(q.get("obj.password"))) {
				return "0";
			}
			user.addProperty("password", q.get("password"));
			return "1";
		}
		case "User_Json": {
			JsonObject user = find(list("users"), "id", q.get("id"));
			if (user == null) {
				return "";
			}
			JsonObject o = user.deepCopy();
			o.remove("password");
			return o.toString();
		}
		case "User_Update": {
			JsonObject user = find(list("users"), "id", q.get("info.uid"));
			if (user == null) {
				return "0";
			}
			for (Map.Entry<String, String> e : q.entrySet()) {
				if (e.getKey().startsWith("info.") && !e.getKey().equals("info.uid")) {
					user.addProperty(e.getKey().substring(5), e.getValue());
				}
			}
			return "1";
		}
		case "User_upLogo": {
			JsonObject user = find(list("users"), "id", q.get("id"));
			if (user == null || q.get("data") == null) {
				return "0";
			}
			user.addProperty("head", q.get("data").replaceAll("\\s", ""));
			return "1";
		}
		case "User_Logo": {
			JsonObject user = find(list("users"), "id", q.get("id"));
			return user == null ? "" : str(user, "head");
		}
		case "Blog_Add":
			return addBlog(q);
		case "Sug_Add":
		case "Needs_Add":
			return add(name, q);
		case "Ver_Android": {
			JsonArray out = new JsonArray();
			out.add(StubServer.sData.get("version"));
			return out.toString();
		}
		default:
			return null;
		}
	}

	/** Channel_List?cid= gives the top channels of a city, Channel_List?id= a channel's children. */
	static JsonArray channels(Map<String, String> q) {
		JsonArray top = list("channels");
		if (q.containsKey("cid")) {
			return where("cid", q.get("cid"), "channels");
		}
		JsonObject parent = findChannel(top, q.get("id"));
		return parent != null && parent.has("son") ? parent.getAsJsonArray("son") : new JsonArray();
	}

	static JsonObject findChannel(JsonArray list, String chid) {
		for (JsonElement e : list) {
			JsonObject o = e.getAsJsonObject();
			if (str(o, "chid").equals(chid)) {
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

	private static JsonArray search(String word) {
		JsonArray out = new JsonArray();
		for (JsonElement e : list("contents")) {
			if (word != null && !word.isEmpty() && str(e, "title").contains(word)) {
				out.add(item(e.getAsJsonObject()));
			}
		}
		return out;
	}

	/** A content's details by id: des is sent as describe, with the page of its kind. */
	private static String detail(String name, String id) {
		JsonObject c = find(list(name.equals("Needs_Json") ? "needs" : "contents"), "id", id);
		if (c == null) {
			return "[]";
		}
		JsonObject o = c.deepCopy();
		o.addProperty("describe", str(c, "des"));
		o.remove("des");
		o.addProperty("pageUrl", name.replace("_Json", "_Page") + "?id=");
		return o.toString();
	}

	/** The items of a list that are of the given type. */
	private static JsonArray ofType(JsonArray items, String type) {
		JsonArray out = new JsonArray();
		for (JsonElement e : items) {
			if (str(e, "type").equals(type)) {
				out.add(e);
			}
		}
		return out;
	}

	private static String addComment(Map<String, String> q) {
		if (find(list("users"), "id", q.get("obj.uid")) == null || q.get("obj.content") == null) {
			return "0";
		}
		JsonObject o = new JsonObject();
		o.addProperty("id", nextId(list("comments")));
		o.addProperty("linkid", q.get("obj.linkid"));
		o.addProperty("type", q.get("obj.type"));
		o.addProperty("title", q.get("obj.title"));
		o.addProperty("content", q.get("obj.content"));
		o.addProperty("uid", q.get("obj.uid"));
		o.addProperty("logo", q.get("obj.logo"));
		o.addProperty("regtime", now());
		list("comments").add(o);
		return "1";
	}

	private static boolean remove(String key, String id, String uid) {
		JsonArray all = list(key);
		for (int i = 0; i < all.size(); i++) {
			if (str(all.get(i), "id").equals(id) && str(all.get(i), "uid").equals(uid)) {
				all.remove(i);
				return true;
			}
		}
		return false;
	}

	private static String addFavourite(String uid, String type, String infoid) {
		JsonObject c = find(list(type.equals("needs") ? "needs" : "contents"), "id", infoid);
		if (find(list("users"), "id", uid) == null || c == null) {
			return "0";
		}
		for (JsonElement e : where("uid", uid, "favourites")) {
			if (str(e, "infoid").equals(infoid) && str(e, "infotype").equals(type)) {
				return "-1";
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("id", nextId(list("favourites")));
		o.addProperty("uid", uid);
		o.addProperty("cid", "320");
		o.addProperty("infoid", infoid);
		o.addProperty("infotype", type);
		o.addProperty("infotitle", str(c, "title"));
		o.addProperty("infodes", str(c, "des"));
		o.addProperty("infologo", str(c, "logo"));
		o.addProperty("regtime", now());
		list("favourites").add(o);
		return "1";
	}

	private static String register(Map<String, String> q) {
		String name = q.get("obj.username");
		if (name == null || name.isEmpty() || find(list("users"), "username", name) != null) {
			return "-1";
		}
		JsonObject o = new JsonObject();
		String id = nextId(list("users"));
		o.addProperty("id", id);
		o.addProperty("username", name);
		o.addProperty("password", q.get("obj.password"));
		o.addProperty("email", q.get("obj.email"));
		o.addProperty("tel", q.get("obj.tel"));
		o.addProperty("phone", q.get("obj.tel"));
		o.addProperty("sex", "男");
		list("users").add(o);
		return id;
	}

	/** A forum post; its image comes as comma-separated signed bytes and is kept under /upload/. */
	private static String addBlog(Map<String, String> q) {
		if (find(list("users"), "id", q.get("obj.uid")) == null || q.get("obj.title") == null) {
			return "0";
		}
		JsonObject o = new JsonObject();
		String id = String.valueOf(4000 + list("contents").size() + 1);
		o.addProperty("id", id);
		o.addProperty("chid", q.get("obj.chid"));
		o.addProperty("title", q.get("obj.title"));
		o.addProperty("content", q.get("obj.content"));
		o.addProperty("uid", q.get("obj.uid"));
		o.addProperty("regtime", now());
		String logo = q.get("obj.logo");
		if (logo != null && !logo.isEmpty()) {
			String[] parts = logo.split(",");
			byte[] bytes = new byte[parts.length];
			for (int i = 0; i < parts.length; i++) {
				bytes[i] = (byte) Integer.parseInt(parts[i].trim());
			}
			sUploads.put("blog" + id + ".png", bytes);
			o.addProperty("logo", "blog" + id + ".png");
		}
		list("contents").asList().add(0, o);
		return "1";
	}

	/** Feedback (Sug_Add) and needs (Needs_Add): every obj. field is kept. */
	private static String add(String name, Map<String, String> q) {
		JsonArray all = list(name.equals("Sug_Add") ? "feedback" : "needs");
		JsonObject o = new JsonObject();
		for (Map.Entry<String, String> e : q.entrySet()) {
			o.addProperty(e.getKey().replace("obj.", ""), e.getValue());
		}
		if (str(o, "title").isEmpty() || str(o, "content").isEmpty()) {
			return "0";
		}
		o.addProperty("id", String.valueOf(7000 + all.size() + 1));
		o.addProperty("regtime", now());
		all.asList().add(0, o);
		return "1";
	}

	static byte[] image(String name) throws java.io.IOException {
		if (sUploads.containsKey(name)) {
			return sUploads.get(name);
		}
		Path file = Paths.get("stubs/server/img", name);
		return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
	}

	/** The weather of a city in the old weather.com.cn form. */
	static String weatherJson(String city) {
		JsonObject w = find(list("weather"), "city", city);
		if (w == null) {
			return "";
		}
		JsonObject o = new JsonObject();
		o.add("weatherinfo", w);
		return o.toString();
	}

	/** The SOAP weather reply: a string array as the web service sends it. */
	static String soapWeather(String xml) {
		String city = xml == null ? "" : xml.replaceAll("(?s).*<theCityName>(.*)</theCityName>.*", "$1");
		JsonObject w = find(list("weather"), "city", city);
		// The province and the weather code and image are always the same here, whatever city is
		// asked, unlike the web service, which answers with the city's own.
		String[] values = w == null ? new String[] { "查询结果为空" }
				: new String[] { "辽宁", city, "0", "0.gif", now(), str(w, "temp1"),
						new SimpleDateFormat("M月d日").format(new Date()) + " " + str(w, "weather1"), str(w, "wind1") };
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<getWeatherbyCityNameResponse xmlns=\"http://WebXml.com.cn/\"><getWeatherbyCityNameResult>");
		for (String v : values) {
			sb.append("<string>").append(v).append("</string>");
		}
		return sb.append("</getWeatherbyCityNameResult></getWeatherbyCityNameResponse></soap:Body></soap:Envelope>").toString();
	}

	/** The IP-to-area page. */
	static String ipArea(String ip) {
		JsonObject o = find(list("ips"), "ip", ip);
		return o == null ? "未知地区" : str(o, "area");
	}
}
