/*
 * Maps content type strings to Gson list types so that JSON arrays can be parsed into typed
 * ArrayLists of bean classes. The string constants name the content kinds, and getListType picks
 * the element bean for a given kind.
 */
package tsou.lib.config;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import tsou.lib.bean.BlogBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.MyCommentsBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.bean.ShareBean;

public class TypeConstant {
	// 首页数据（MENU）
	public static String MENU = "menu";
	// 图片类型（IMAGE）
	public static String IMAGE = "image";
	// 信息列表（NEWS）
	public static String NEWS = "news";
	// 博客（BLOG）
	public static String BLOG = "blog";
	// 商品（PRODUCT）
	public static String PRODUCT = "product";
	// 文字（TXT）
	public static String TXT = "txt";
	// 图文的群组 （GROUP）
	public static String GROUP = "group";
	// 供求（NEEDS）
	public static String NEEDS = "needs";
	// 厂商list(SHOW)
	public static String SHOW = "show";
	// 搜索类型 (SEARCH)
	public static String SEARCH = "search";
	//企业介绍（COMPANY）
	public static String COMPANY = "company";
	//评论(COMMENT)
	public static String COMMENT = "comment";
	//分享(SHARE)
	public static String SHARE ="share";
	
	/**
	 * ID values are kept as strings.
	 */
	public static String ID_0 = "0";
	public static String ID_1 = "1";
	public static String ID_2 = "2";
	public static String ID_3 = "3";
	public static String ID_10 = "10";
	public static String ID_11 = "11";
	public static String ID_400 = "400";
	public static String ID_1000 = "1000";
	public static String ID_1001 = "1001";
	public static String ID_1100 = "1100";
	
	
	/**
	 * Checks type against each constant in turn. For example, "news", "search" and "show" give
	 * ArrayList<NewsListBean>, while "company", "image", "group" and "product" give
	 * ArrayList<ImageListBean>. Calling equals on the constant means a null type raises no
	 * exception and simply matches nothing.
	 */
	public static Type getListType(String type,String typeID){
		Type listType = null;
		// An anonymous TypeToken subclass keeps the full generic type, such as
		// ArrayList<NewsListBean>, which erasure would otherwise drop.
		if(NEWS.equals(type)
				||SEARCH.equals(type)
				||SHOW.equals(type))
			listType =  new TypeToken<ArrayList<NewsListBean>>(){}.getType();
		else if(BLOG.equals(type))
			listType =  new TypeToken<ArrayList<BlogBean>>(){}.getType();
		else if(COMPANY.equals(type))
			listType =  new TypeToken<ArrayList<ImageListBean>>(){}.getType();
		else if(IMAGE.equals(type))
			listType =  new TypeToken<ArrayList<ImageListBean>>(){}.getType();
		else if(GROUP.equals(type)||PRODUCT.equals(type))
			listType =  new TypeToken<ArrayList<ImageListBean>>(){}.getType();
		else if(COMMENT.equals(type))
			listType =  new TypeToken<ArrayList<MyCommentsBean>>(){}.getType();
		else if(SHARE.equals(type))
			listType =  new TypeToken<ArrayList<ShareBean>>(){}.getType();
		// Stays null for menu, txt, needs, null or any other unmatched type.
		return listType;
	}
}
