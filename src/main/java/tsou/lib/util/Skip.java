/*
 * Turns a channel entry, or its type, typeid, chid and title, into an Intent for the matching
 * screen, and can start it. getListIntent saves its arguments in fields, then typeMenu, typeTxt,
 * typeNeeds or typeList picks the target Activity, and intentValue adds the shared extras.
 * Position, the last ChannelBean and the extra value stay in fields between calls on the same
 * instance, so earlier calls shape later intents. Some branches also write global flags in
 * EffectConstant and AppShareData.
 */
package tsou.lib.util;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import tsou.lib.activity.BaiduMapActivity;
import tsou.lib.activity.ListColumnClassification;
import tsou.lib.activity.ListColumnClassification1;
import tsou.lib.activity.ListNeedsActivity;
import tsou.lib.activity.MenuActivity;
import tsou.lib.activity.TsouDetailsActivity;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.activity.WeatherActivity;
import tsou.lib.activity.WebViewShow;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.BaseBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ContentBean;
import tsou.lib.config.EffectConstant;
import tsou.lib.config.TypeConstant;

public class Skip {
	private Context mContext;
	private String mTypeID, mChid, mExtra, mTitle, mType;
	private Intent intent;
	private int mPosition;
	/**
	 * Captured when the object is created; the index-based overloads read this reference.
	 */
	private List<ChannelBean> mChannelBeanList = AppShareData.channelList;
	/**
	 * Starts as a fresh bean so the string-only path into typeTxt has one to read content from.
	 * The ChannelBean overloads replace it.
	 */
	private ChannelBean mChannelBean = new ChannelBean();

	public Skip(Context context) {
		mContext = context;
	}

	/**
	 * An out-of-range position does nothing, but mPosition is still overwritten.
	 */
	@Deprecated
	public void skipToListActivity(int position) {
		mPosition = position;
		if (mChannelBeanList.size() > position) {
			skipToListActivity(mChannelBeanList.get(position));
		}
	}

	/**
	 * Does nothing if the group index is out of range, its son list is null, or the child index is
	 * out of range.
	 */
	@Deprecated
	public void skipToListActivity(int groupid, int childid) {
		if (mChannelBeanList.size() > groupid) {
			if (mChannelBeanList.get(groupid).getSon() != null
					&& mChannelBeanList.get(groupid).getSon().size() > childid) {
				skipToListActivity(mChannelBeanList.get(groupid).getSon()
						.get(childid));
			}
		}
	}

	public void skipToListActivity(ChannelBean bean) {
		mChannelBean = bean;
		skipToListActivity(bean.getType(), bean.getTypeid(), bean.getChid(),
				bean.getTitle());
	}

	public void skipToListActivity(String type, String typeID, String chid,
			String title) {
		mContext.startActivity(getListIntent(type, typeID, chid, title));
	}

	/**
	 * Returns an empty Intent when position is out of range; mPosition is set either way.
	 */
	public Intent getListIntent(int position) {
		mPosition = position;
		return mChannelBeanList.size() > position ? getListIntent(mChannelBeanList
				.get(position)) : new Intent();
	}

	public Intent getListIntent(ChannelBean bean) {
		mChannelBean = bean;
		return getListIntent(bean.getType(), bean.getTypeid(), bean.getChid(),
				bean.getTitle());
	}

	/**
	 * Dispatch order: MENU, then TXT, then NEEDS, and any other type (null included) goes to
	 * TsouListActivity. mPosition is not reset here, so this overload carries whatever position an
	 * earlier index-based call left.
	 */
	public Intent getListIntent(String type, String typeID, String chid,
			String title) {
		mTypeID = typeID;
		mType = type;
		mChid = chid;
		mTitle = title;
		return TypeConstant.MENU.equals(type) ? typeMenu()
				: TypeConstant.TXT.equals(type) ? typeTxt()
						: TypeConstant.NEEDS.equals(type) ? typeNeeds()
								: typeList();
	}

	/**
	 * The nested ternary returns an empty Intent when the group is out of range, its son list is
	 * null, or the child is out of range. Unlike getListIntent(int), it leaves mPosition
	 * unchanged.
	 */
	public Intent getListIntent(int groupid, int childid) {
		return mChannelBeanList.size() > groupid ? mChannelBeanList
				.get(groupid).getSon() != null ? mChannelBeanList.get(groupid)
				.getSon().size() > childid ? getListIntent(mChannelBeanList
				.get(groupid).getSon().get(childid)) : new Intent()
				: new Intent() : new Intent();
	}

	/**
	 * Sets the global EffectConstant.ISALL before opening the screen. The "1" branch leaves ISALL
	 * at its previous value.
	 */
	private Intent typeMenu() {
		if ("0".equals(mTypeID)) {
			EffectConstant.ISALL = false;
			intent = new Intent(mContext, MenuActivity.class);
		} else if ("1".equals(mTypeID)) {// ====截图分类页
			if ("5889".equals(mChid)) {// 该栏目使用单独的分类页
				intent = new Intent(mContext, ListColumnClassification1.class);
			} else {
				intent = new Intent(mContext, ListColumnClassification.class);
			}
		} else if ("2".equals(mTypeID)) {// 显示全部时的分类页
			EffectConstant.ISALL = true;
			if ("5889".equals(mChid)) {// 该栏目使用单独的分类页
				intent = new Intent(mContext, ListColumnClassification1.class);
			} else {
				intent = new Intent(mContext, ListColumnClassification.class);
			}
		} else {// ----以上全判为MenuActivity
			EffectConstant.ISALL = false;
			intent = new Intent(mContext, MenuActivity.class);
		}
		return intentValue();
	}

	private Intent typeList() {
		intent = new Intent(mContext, TsouListActivity.class);
		return intentValue();
	}

	private Intent typeTxt() {
		if ("1000".equals(mTypeID)) {// 天气的特殊处理
			intent = new Intent(mContext, WeatherActivity.class);
		} else if ("1200".equals(mTypeID)) {// 百度地图的特殊处理
			intent = new Intent(mContext, BaiduMapActivity.class);
		} else if ("2000".equals(mTypeID)) {// 同样打开百度地图
			intent = new Intent(mContext, BaiduMapActivity.class);
		} else if ("1100".equals(mTypeID)) {// 其他界面的特殊处理
			AppShareData.contentSign = TypeConstant.TXT;
			intent = new Intent(mContext, WebViewShow.class);
			// The web address comes from mChannelBean, so this is only meaningful after a
			// ChannelBean overload set it.
			intent.putExtra("ExtraWebUrl", mChannelBean.getContent());
			intent.putExtra("ExtraPosition", mPosition);
		} else {
			AppShareData.contentSign = TypeConstant.TXT;
			intent = new Intent(mContext, WebViewShow.class);
			intent.putExtra("ExtraPosition", mPosition);
			intent.putExtra("ExtraChid", mChid);
		}
		return intentValue();
	}

	private Intent typeNeeds() {
		AppShareData.contentSign = "NeedsActivity";
		intent = new Intent(mContext, ListNeedsActivity.class);
		return intentValue();
	}

	/**
	 * Adds the same six extras to every list intent. Extra is null unless skipToCommentActivity
	 * set mExtra earlier on this instance.
	 */
	private Intent intentValue() {
		intent.putExtra("ExtraPosition", mPosition);
		intent.putExtra("ExtraChid", mChid);
		intent.putExtra("ExtraTitle", mTitle);
		intent.putExtra("ExtraType", mType);
		intent.putExtra("ExtraTypeID", mTypeID);
		intent.putExtra("Extra", mExtra);
		return intent;
	}

	public void skipToContentActivity(ChannelBean chan, BaseBean tag) {
		skipToContentActivity(chan.getType(), chan.getTypeid(), tag);
	}
	/**
	 * ExtraPageURL gets the page path prefix ending in "id=", with no id appended.
	 */
	public void skipToContentActivity(String type, String typeid,BaseBean tag) {
		mType = type;
		ContentBean bean = new ContentBean(type, tag);
		String page_url = getSharePage(type);
		intent = new Intent(mContext, TsouDetailsActivity.class);
		intent.putExtra("ExtraID", bean.getId());
		intent.putExtra("ExtraType", type);
		intent.putExtra("ExtraTitle", bean.getTitle());
		intent.putExtra("ExtraTypeID", typeid);
		intent.putExtra("ExtraPageURL", page_url);
		intent.putExtra("ExtraContentBean", bean);
		mContext.startActivity(intent);
	}

	/**
	 * The commented item's type goes into mExtra and its id into the chid slot. That gives the
	 * COMMENT/ID_1/extra/id combination that ServersPort.List maps to DisAll_List. mExtra stays
	 * set for later intents from this instance.
	 */
	public void skipToCommentActivity(String id, String type,String title) {
		mExtra = type;
		skipToListActivity(TypeConstant.COMMENT, TypeConstant.ID_1,id, title);

	}

	/**
	 * Any type not listed here, including null, falls back to the News_Page prefix.
	 */
	public String getSharePage(String type) {
		String page_url;
		if (TypeConstant.PRODUCT.equals(type)) {
			page_url = "Pro_Page?id=";
		} else if (TypeConstant.GROUP.equals(type)) {
			page_url = "Group_Page?id=";
		} else if (TypeConstant.COMPANY.equals(type)) {
			page_url = "Company_Page?id=";
		} else if (TypeConstant.NEEDS.equals(type)) {
			page_url = "Needs_Page?id=";
		} else {
			page_url = "News_Page?id=";
		}
		return page_url;
	}

}
