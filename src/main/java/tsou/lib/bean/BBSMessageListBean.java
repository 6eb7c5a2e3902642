/*
 * Holds one forum reply message as plain string properties, each with a getter and setter and no
 * logic of its own. Every value, including regtime and examine, is kept as text exactly as set, so
 * any parsing or checking is left to callers.
 */
package tsou.lib.bean;

/**
 * 功能：论坛回复消息Bean
 *
 */
public class BBSMessageListBean extends BaseBean {

	private static final long serialVersionUID = -7167180517422566094L;
	
	/**
	 * Fields start null and stay null until their setter runs; nothing here trims, checks or
	 * converts the values.
	 */
	private String bid ;
	private String btitle ;
	private String cid ;
	private String content ;
	private String examine ;
	private String regtime ;
	private String softtype ;
	private String uid ;
	
	public String getBid() {
		return bid;
	}
	public String getBtitle() {
		return btitle;
	}
	public String getCid() {
		return cid;
	}
	public String getContent() {
		return content;
	}
	public String getExamine() {
		return examine;
	}
	public String getRegtime() {
		return regtime;
	}
	public String getSofttype() {
		return softtype;
	}
	public String getUid() {
		return uid;
	}
	public void setBid(String bid) {
		this.bid = bid;
	}
	public void setBtitle(String btitle) {
		this.btitle = btitle;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setExamine(String examine) {
		this.examine = examine;
	}
	public void setRegtime(String regtime) {
		this.regtime = regtime;
	}
	public void setSofttype(String softtype) {
		this.softtype = softtype;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	
}
