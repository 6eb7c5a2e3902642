/*
 * Builds relative endpoint paths with their query strings, without any host, for the app's server
 * interface. Each builder joins its arguments with the client id CID, the page size SIZE or the
 * current user id. Paged list builders end in "&page=", so the caller appends the page number.
 * List and Detail choose a builder from a content type constant and return an empty string when no
 * branch matches. getInstance hands out one shared instance and refreshes its user id on every
 * call.
 */
package tsou.lib.util;

import android.net.Uri;

import tsou.lib.base.AppShareData;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;

/**
 * 该类专门用于各种接口地址的生成
 */
public class ServersPort {

	/**
	 * Copied from TsouConfig.CID when the instance is created, so the shared instance keeps the
	 * value it saw on first use.
	 */
	private final String CID = TsouConfig.CID;
	/**
	 * Page size sent as the size parameter of every paged list, e.g. "...&size=12&page=" followed
	 * by the page number.
	 */
	private final int SIZE = 12;
	private static ServersPort mServersPort;
	/**
	 * User id put into every per-user path. It is refreshed only through getInstance, so an object
	 * made with new keeps the id it had at construction.
	 */
	private String uid;

	public ServersPort() {
		uid = AppShareData.userId;
	}

	public static ServersPort getInstance() {
		if (mServersPort == null) {
			mServersPort = new ServersPort();
		}
        // Re-read on every call so that paths built after a login or logout carry the current
        // AppShareData.userId rather than the one seen when the instance was first made.
        mServersPort.uid=AppShareData.userId;
		return mServersPort;
	}

	public String Ver_Android() {
		String path = "Ver_Android?cid=" + CID;
		return path;
	}

	public String Adv_List() {
		String path = "Adv_List?cid=" + CID;
		return path;
	}

	/**
	 * infotype and infoid are inserted as-is, unlike text fields elsewhere that go through
	 * Uri.encode.
	 */
	public String Fav_Add(String infotype, String infoid) {
		String path = "Fav_Add?obj.uid=" + uid + "&obj.infotype=" + infotype
				+ "&obj.infoid=" + infoid;
		return path;
	}

	/**
	 * The keyword is sent URL-encoded as str. The page number is left open at the end, so the
	 * caller appends it, e.g. "...&size=12&page=" + 2.
	 */
	public String News_SchAll(String keyword) {
		String path = "News_SchAll?id=" + CID + "&str=" + Uri.encode(keyword) + "&size="
				+ SIZE + "&page=";
		return path;
	}

	public String News_List(String id) {
		String path = "News_List?id=" + id + "&size=" + SIZE + "&page=";
		return path;
	}

	public String News_Page(String id) {
		String path = "News_Page?id=" + id;
		return path;
	}

	public String News_Json(String id) {
		String path = "News_Json?id=" + id;
		return path;
	}

	public String Show_List(String id) {
		String path = "Show_List?id=" + id + "&size=" + SIZE + "&page=";
		return path;
	}

	public String SchKey_Cid() {
		String path = "SchKey_Cid?id=" + CID + "&size=" + SIZE + "&page=";
		return path;
	}

	public String Blog_List(String id) {
		String path = "Blog_List?id=" + id + "&size=" + SIZE + "&page=";
		return path;
	}

	public String Blog_Json(String id) {
		String path = "Blog_Json?id=" + id;
		return path;
	}

	/**
	 * Free text (content and title) is percent-encoded with Uri.encode; bid, uid and CID are
	 * inserted raw.
	 */
	public String BlogRe_Add(String content, String bid, String title) {
		String path = "BlogRe_Add?obj.uid=" + uid + "&obj.content=" + Uri.encode(content)
				+ "&obj.cid=" + CID + "&obj.bid=" + bid + "&obj.btitle="
				+ Uri.encode(title);
		return path;
	}

	public String Channel_List(String id) {
		String path = "Channel_List?id=" + id;
		return path;
	}

	/**
	 * Same Channel_List endpoint as above, but keyed by the client id in a cid parameter instead
	 * of an id.
	 */
	public String ZChannel_List() {
		String path = "Channel_List?cid=" + CID;
		return path;
	}

	public String Company_List(String id) {
		String path = "Company_List?id=" + id + "&size=" + SIZE + "&page=";
		return path;
	}
	public String Company_List_LatLng(String id){
		// Latitude and longitude are read from StaticConstant at call time, so the path reflects
		// the last stored position. The page number still goes last.
		String path = "Company_List?id=" + id + "&size=" + SIZE + "&lat="+StaticConstant.latitude+"&lng="+StaticConstant.longitude+"&page=";
		return path;
	}
	public String Pro_List(String id) {
		String path = "Pro_List?id=" + id + "&size=" + SIZE + "&page=";
		return path;
	}

	public String Group_List(String id) {
		String path = "Group_List?id=" + id + "&size=" + SIZE + "&page=";
		return path;
	}

	public String Needs_List(String id, String type) {
		String path = "Needs_List?id=" + id + "&type=" + type + "&size=" + SIZE
				+ "&page=";
		return path;
	}

	public String Needs_Json(String id) {
		String path = "Needs_Json?id=" + id;
		return path;
	}

	public String BlogRe_List(String id) {
		String path = "BlogRe_List?id=" + id + "&size=" + SIZE + "&page=";
		return path;
	}

	/**
	 * The user id is sent in the id parameter here, with the client id as cid.
	 */
	public String Fav_List() {
		String path = "Fav_List?id=" + uid + "&cid=" + CID + "&size=" + SIZE
				+ "&page=";
		return path;
	}

	public String Fav_Del(String id) {
		String path = "Fav_Del?uid=" + uid + "&id=" + id;
		return path;
	}

	public String NewsDis_Add(String iid, String content) {
		String path = "NewsDis_Add?obj.uid=" + uid + "&obj.iid=" + iid
				+ "&obj.content=" + Uri.encode(content);
		return path;
	}

	public String ProDis_Add(String proid, String content, String ptitle) {
		String path = "ProDis_Add?obj.uid=" + uid + "&obj.proid=" + proid
				+ "&obj.content=" + Uri.encode(content)+ "&obj.cid=" + CID
				+ "&obj.ptitle=" + Uri.encode(ptitle);
		return path;
	}

	public String CompanyDis_Add(String iid, String content) {
		String path = "CompanyDis_Add?obj.uid=" + uid + "&obj.iid=" + iid
				+ "&obj.content=" + Uri.encode(content);
		return path;
	}

	/**
	 * Unlike most list builders, this takes the page number and returns a complete path.
	 */
	public String ProDis_List(String id, int dataPage) {
		String path = "ProDis_List?id=" + id + "&size=" + SIZE + "&page="
				+ dataPage;
		return path;
	}

	/**
	 * Same shape as ProDis_List, but page comes before size in the query.
	 */
	public String NewsDis_List(String id, int dataPage) {
		String path = "NewsDis_List?id=" + id + "&page=" + dataPage + "&size="
				+ SIZE;
		return path;
	}

	public String Help_List() {
		String path = "Help_List?cid=" + CID;
		return path;
	}

	public String Show_Page(String id) {
		String path = "Show_Page?id=" + id;
		return path;
	}

	public String NewsDis_Local() {
		String path = "NewsDis_Local?uid=" + uid + "&size=" + SIZE + "&page=";
		return path;
	}

	public String ProDis_Local() {
		String path = "ProDis_Local?uid=" + uid + "&size=" + SIZE + "&page=";
		return path;
	}

	public String BlogRe_Local() {
		String path = "BlogRe_Local?uid=" + uid + "&size=" + SIZE + "&page=";
		return path;
	}

	public String Share_List() {
		String path = "Share_List?id=" + uid + "&cid=" + CID + "&size=" + SIZE
				+ "&page=";
		return path;
	}

	public String User_Json() {
		String path = "User_Json?id=" + uid;
		return path;
	}

	public String DisAll_Del(String id, String logo) {
		String path = "DisAll_Del?obj.uid=" + uid + "&obj.id=" + id
				+ "&obj.cid=" + CID + "&obj.logo=" + logo;
		return path;
	}

	public String DisAll_Local() {
		String path = "DisAll_Local?uid=" + uid + "&cid=" + CID + "&size="
				+ SIZE + "&page=";
		return path;
	}

	public String DisAll_Add(String type, String id, String title,
			String content, String score, String logo) {
		String path = "DisAll_Add?obj.type=" + type + "&obj.linkid=" + id
				+ "&obj.title=" + Uri.encode(title) + "&obj.content=" + Uri.encode(content) + "&obj.uid="
				+ uid + "&obj.cid=" + CID + "&obj.score=" + score
				+ "&obj.logo=" + logo;
		return path;
	}

	/**
	 * Bare endpoint with no query string, unlike the six-argument overload above.
	 */
	public String DisAll_Add() {
		String path = "DisAll_Add";
		return path;
	}

	public String DisAll_List(String type, String id) {
		String path = "DisAll_List?type=" + type + "&id=" + id + "&size=" + SIZE
				+ "&page=";
		return path;
	}

	public String DisAll_Count(String type, String id) {
		String path = "DisAll_Count?type=" + type + "&id=" + id;
		return path;
	}

	public String Adv_chidList(String mChid) {
		// No size parameter, only the trailing "&page=" for the caller to fill in.
		String path = "Adv_chidList?id=" + mChid + "&page=";
		return path;
	}

	public String Show_Json(String id) {
		String path = "Show_Json?id=" + id;
		return path;
	}

	public String Company_Json(String id) {
		String path = "Company_Json?id=" + id;
		return path;
	}

	public String Pro_Json(String id) {
		String path = "Pro_Json?id=" + id;
		return path;
	}

	public String Group_Json(String id) {
		String path = "Group_Json?id=" + id;
		return path;
	}

	/**
	 * params is appended directly after the uid, so it must carry its own leading "&" and any
	 * encoding it needs.
	 */
	public String User_Update(String params) {
		String path = "User_Update?info.uid=" + uid + params;
		return path;
	}

	/**
	 * Picks a list builder by type. For SEARCH, extra is the keyword and id is ignored; IMAGE
	 * reuses News_List. For COMPANY, typeid ID_400, ID_1000 or ID_10 adds the location, and any
	 * other typeid uses the plain Company_List. For COMMENT, ID_0 gives the user's own comments
	 * and ID_1 gives DisAll_List(extra, id), with extra as the commented type. Any other typeid,
	 * or an unmatched type, returns "".
	 */
	public String List(String type, String id, String typeid, String extra) {
		String httpUrl = "";
		if (TypeConstant.NEWS.equals(type)) {
			httpUrl = News_List(id);
		} else if (TypeConstant.SEARCH.equals(type)) {
			httpUrl = News_SchAll(extra);
		} else if (TypeConstant.SHOW.equals(type)) {
			httpUrl = Show_List(id);
		} else if (TypeConstant.BLOG.equals(type)) {
			httpUrl = Blog_List(id);
		} else if (TypeConstant.COMPANY.equals(type)) {
			if(TypeConstant.ID_0.equals(typeid)||TypeConstant.ID_1.equals(typeid)){
				httpUrl = Company_List(id);
			}else if(TypeConstant.ID_3.equals(typeid)){
				httpUrl = Company_List(id);
			}else if(TypeConstant.ID_400.equals(typeid)||TypeConstant.ID_1000.equals(typeid)||TypeConstant.ID_10.equals(typeid)){
				httpUrl = Company_List_LatLng(id);
			}else{
				httpUrl = Company_List(id);
			}
			
		} else if (TypeConstant.IMAGE.equals(type)) {
			httpUrl = News_List(id);
		} else if (TypeConstant.GROUP.equals(type)) {
			httpUrl = Group_List(id);
		} else if (TypeConstant.PRODUCT.equals(type)) {
			httpUrl = Pro_List(id);
		} else if (TypeConstant.COMMENT.equals(type)) {
			if(TypeConstant.ID_0.equals(typeid)){
				httpUrl=DisAll_Local();
			}else if(TypeConstant.ID_1.equals(typeid)){
				httpUrl = DisAll_List(extra, id);
			}
		} else if (TypeConstant.SHARE.equals(type)) {
			httpUrl = Share_List();
		}
		return httpUrl;
	}

	/**
	 * Picks a detail builder by type, with IMAGE mapped to News_Json. Null or unmatched types
	 * return "".
	 */
	public String Detail(String type, String id) {
		String httpUrl = "";
		if (TypeConstant.NEWS.equals(type)) {
			httpUrl = News_Json(id);
		} else if (TypeConstant.SHOW.equals(type)) {
			httpUrl = Show_Json(id);
		} else if (TypeConstant.COMPANY.equals(type)) {
			httpUrl = Company_Json(id);
		} else if (TypeConstant.IMAGE.equals(type)
				|| TypeConstant.GROUP.equals(type)
				|| TypeConstant.PRODUCT.equals(type)) {
			if (TypeConstant.IMAGE.equals(type)) {
				httpUrl = News_Json(id);
			} else if (TypeConstant.GROUP.equals(type)) {
				httpUrl = Group_Json(id);
			} else if (TypeConstant.PRODUCT.equals(type)) {
				httpUrl = Pro_Json(id);
			}
		} else if (TypeConstant.BLOG.equals(type)) {
			httpUrl = Blog_Json(id);
		} else if (TypeConstant.NEEDS.equals(type)) {
			httpUrl = Needs_Json(id);
		}
		return httpUrl;
	}
}
