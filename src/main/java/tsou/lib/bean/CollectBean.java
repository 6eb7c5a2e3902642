/*
 * Stores one saved favourite as strings: the saver's uid, the save time, a category, a memo, and
 * copies of the item's title, description, price and picture. It has no logic. getId and setId
 * override BaseBean's so that id lives in this class's own field, separate from infoid.
 */
package tsou.lib.bean;

/**
 * 功能：收藏信息Bean
 * 使用说明：
 *      infoid 记录Id
 *      regtime 收藏时间
 *      infotype 收藏分类。
 *      uid 用户id
 *      memo 备注。
 *      infotitle 标题。
 *      infodes 详细。
 *      infoprice 价格。
 *      infologo 图。
 */
public class CollectBean extends BaseBean {

    private static final long serialVersionUID = 443901106332085490L;
    private String infoid;
    private String cid;
    private String regtime;
    private String infotype;
    private String uid;
    private String memo;
    private String infotitle;
    private String infodes;
    /**
     * Price is kept as text. A caller that needs a number must parse it and handle null or
     * non-numeric values itself.
     */
    private String infoprice;
    private String infologo;
    /**
     * Own id field behind the overridden getId and setId. It is independent of infoid, and nothing
     * here keeps the two in step.
     */
    private String id;
    
    
    public String getCid() {
        return cid;
    }
    @Override
    public String getId() {
        return id;
    }
    public String getInfodes() {
        return infodes;
    }
    /**
     * 收藏主键。
     */
    public String getInfoid() {
        return infoid;
    }
    /**
     * 收藏图。
     */
    public String getInfologo() {
        return infologo;
    }
    /**
     * 收藏价格
     */
    public String getInfoprice() {
        return infoprice;
    }
    /**
     * 收藏标题。
     */
    public String getInfotitle() {
        return infotitle;
    }
    /**
     * 收藏分类。
     */
    public String getInfotype() {
        return infotype;
    }
    /**
     * 收藏备注。
     */
    public String getMemo() {
        return memo;
    }
    /**
     * 收藏时间。
     */
    public String getRegtime() {
        return regtime;
    }
    /**
     * 收藏人主键。
     */
    public String getUid() {
        return uid;
    }
    public void setCid(String cid) {
        this.cid = cid;
    }
    @Override
    public void setId(String id) {
        this.id = id;
    }
    public void setInfodes(String infodes) {
        this.infodes = infodes;
    }
    public void setInfoid(String infoid) {
        this.infoid = infoid;
    }
    public void setInfologo(String infologo) {
        this.infologo = infologo;
    }
    public void setInfoprice(String infoprice) {
        this.infoprice = infoprice;
    }
    public void setInfotitle(String infotitle) {
        this.infotitle = infotitle;
    }
    public void setInfotype(String infotype) {
        this.infotype = infotype;
    }
    public void setMemo(String memo) {
        this.memo = memo;
    }
    public void setRegtime(String regtime) {
        this.regtime = regtime;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
    
}
