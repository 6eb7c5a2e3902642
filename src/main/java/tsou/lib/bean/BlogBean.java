/*
 * Carries one blog-style note as string properties with matching getters and setters and no other
 * behaviour. ContentBean's constructor reads bid as the item id, along with title, regtime,
 * content, chid and the logo that BlogBean inherits because it declares none, and then gives the
 * item the News_Page link. Renaming these getters therefore changes that conversion too.
 */
package tsou.lib.bean;

/**
 * 功能：随记
 * 
 */
public class BlogBean extends BaseBean{

	private static final long serialVersionUID = -690762081466822332L;
	
	private String bid ;
	private String chid ;
	private String cid ;
	private String click ;
	private String content ;
	private String examine ;
	private String regtime ;
	private String softtype ;
	private String title ;
	private String uid ;
	
	public String getBid() {
		return bid;
	}
	public String getChid() {
		return chid;
	}
	public String getCid() {
		return cid;
	}
	public String getClick() {
		return click;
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
	/**
	 * Overrides the BaseBean title accessor so reads come from this class's own field. Keep
	 * setTitle below overridden as well, so that get and set stay paired on this field.
	 */
	@Override
	public String getTitle() {
		return title;
	}
	public String getUid() {
		return uid;
	}
	public void setBid(String bid) {
		this.bid = bid;
	}
	public void setChid(String chid) {
		this.chid = chid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public void setClick(String click) {
		this.click = click;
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
	@Override
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	
}
