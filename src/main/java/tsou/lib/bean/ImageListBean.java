/*
 * Holds one list entry whose fields cover news, product, group and company records. All fields are
 * strings except the Integer fields buyuser, gid, maxuser and minuser. It has no behaviour beyond
 * accessors. ContentBean reads it and picks proid, gid, id or iid as the item id according to the
 * type string it is given, so which fields matter depends on that type.
 */
package tsou.lib.bean;

/**
 * 功能：列表
 * 使用说明：根据不同的栏目显示不同的信息
 */
public class ImageListBean extends BaseBean{

    private static final long serialVersionUID = -687572621727678947L;
    
    /**
     * ContentBean uses iid whenever the id chosen for the type is empty. It is the only id used
     * for types other than product, group and company.
     */
    private String iid;
    private String title;
    private String content;
    private String chid;
    private String regtime;
    private String click;
    private String isNew;
    private String chid1;
    private String des;
    private String numsale;
    private String address;
    private String tel;
    private String numall;
    private String score;
    private String maplng;
    private String maplat;
    /**
     * Prices, counts and score stay as received strings. Nothing here checks that they are numeric
     * or that price1 and price2 are in any order.
     */
    private String price1;
    private String price2;
    private String sort;
    
    private String cid;
    private String isTop;
    private String isHot;
    private String des1;
    private String des2;
    private String endtime;
    private String sendPrice;
    /**
     * ContentBean reads this as the id only when it is given type "product".
     */
    private String proid;
    /**
     * These four are Integer, so they can be null, and unboxing a null to int throws
     * NullPointerException. ContentBean turns gid into text by concatenation, which gives "null"
     * when it was never set.
     */
    private Integer buyuser;
    private Integer gid;
    private Integer maxuser;
    private Integer minuser;
    /**
     * Own id field behind the overridden getId and setId, used by ContentBean for type "company".
     * It is separate from iid and proid, and nothing keeps them consistent.
     */
    private String id;
    
    
    public String getAddress() {
        return address;
    }
    
    public Integer getBuyuser() {
        return buyuser;
    }
   
    public String getChid() {
        return chid;
    }
   
    public String getChid1() {
        return chid1;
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
  
    public String getDes() {
        return des;
    }
   
    public String getDes1() {
        return des1;
    }
   
    public String getDes2() {
        return des2;
    }
   
    public String getEndtime() {
        return endtime;
    }
   
    /**
     * Returned boxed, so callers must check for null before doing arithmetic on it.
     */
    public Integer getGid() {
        return gid;
    }
   
    @Override
    public String getId() {
        return id;
    }
   
    public String getIid() {
        return iid;
    }
  
    public String getIsHot() {
        return isHot;
    }
    
    public String getIsNew() {
        return isNew;
    }
   
    public String getIsTop() {
        return isTop;
    }
   
    public String getMaplat() {
        return maplat;
    }
   
    public String getMaplng() {
        return maplng;
    }
    
    public Integer getMaxuser() {
        return maxuser;
    }
    
    public Integer getMinuser() {
        return minuser;
    }
   
    public String getNumall() {
        return numall;
    }
    
    public String getNumsale() {
        return numsale;
    }
    
    public String getPrice1() {
        return price1;
    }
    public String getPrice2() {
        return price2;
    }
    public String getProid() {
        return proid;
    }
    
    public String getRegtime() {
        return regtime;
    }
    
    public String getScore() {
        return score;
    }
    
    public String getSendPrice() {
        return sendPrice;
    }
    
    public String getSort() {
        return sort;
    }
    
    public String getTel() {
        return tel;
    }
    
    /**
     * Overrides BaseBean's title accessor so the title is read from this class's field, paired
     * with the overriding setTitle further down.
     */
    @Override
    public String getTitle() {
        return title;
    }
    
    public void setAddress(String address) {
        this.address = address;
    }
    
    public void setBuyuser(Integer buyuser) {
        this.buyuser = buyuser;
    }
    
    public void setChid(String chid) {
        this.chid = chid;
    }
    
    public void setChid1(String chid1) {
        this.chid1 = chid1;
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
    
    public void setDes(String des) {
        this.des = des;
    }
    
    public void setDes1(String des1) {
        this.des1 = des1;
    }
    
    public void setDes2(String des2) {
        this.des2 = des2;
    }
    
    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
    
    public void setGid(Integer gid) {
        this.gid = gid;
    }
    
    @Override
    public void setId(String id) {
        this.id = id;
    }
    
    public void setIid(String iid) {
        this.iid = iid;
    }
    
    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }
    
    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }
    
    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }
    
    public void setMaplat(String maplat) {
        this.maplat = maplat;
    }
    
    public void setMaplng(String maplng) {
        this.maplng = maplng;
    }
    
    public void setMaxuser(Integer maxuser) {
        this.maxuser = maxuser;
    }
    
    public void setMinuser(Integer minuser) {
        this.minuser = minuser;
    }
    
    public void setNumall(String numall) {
        this.numall = numall;
    }
    
    public void setNumsale(String numsale) {
        this.numsale = numsale;
    }
    
    public void setPrice1(String price1) {
        this.price1 = price1;
    }
    public void setPrice2(String price2) {
        this.price2 = price2;
    }
    
    public void setProid(String proid) {
        this.proid = proid;
    }
    
    public void setRegtime(String regtime) {
        this.regtime = regtime;
    }
    
    public void setScore(String score) {
        this.score = score;
    }
    
    public void setSendPrice(String sendPrice) {
        this.sendPrice = sendPrice;
    }
    
    public void setSort(String sort) {
        this.sort = sort;
    }
    
    public void setTel(String tel) {
        this.tel = tel;
    }
    
    @Override
    public void setTitle(String title) {
        this.title = title;
    }
    
}
