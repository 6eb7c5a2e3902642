/*
 * Flattens several list bean types into one serializable record that screens can treat alike. The
 * two-argument constructor checks the runtime class of the passed object, copies the fields that
 * type offers, and sets pageUrl to the page prefix that goes with it. An unrecognised type leaves
 * everything but type and the map fields empty. getLogo and getScoreFloat then adapt the stored
 * strings on the way out.
 */
package tsou.lib.bean;

import java.io.Serializable;

import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;

/**
 * 功能：通用对象
 * 使用说明：获取内容
 */
public class ContentBean implements Serializable {

    private static final long serialVersionUID = -6342933211085218566L;
    
    private String id;         //内容主键
    private String title;      //标题
    private String address;    //地址
    private String regtime;    //时间
    private String score;      //评分
    private String logo;       //logo
    private String describe;   //简介
    private String content;    //内容
    private String tel;        //电话
    private String type;       //内容类别
    private String chid;       //栏目主键
    private String pageUrl;
    /**
     * Map coordinates default to "", and the constructor turns null back into "". After
     * construction they are therefore never null, but the setters store whatever is passed.
     */
    private String maplat = "";     //地图
    private String maplng = "";
    
    public ContentBean(){}
    
    //将各类列表Bean转换为通用内容
    public ContentBean(String _type, Object _obj){
        type = _type;
        // With a null object only type is set. id, title and pageUrl stay null, and the map fields
        // keep their "" defaults because the early return skips the null check at the end.
        if(_obj == null){
            return;
        }
        if(_obj instanceof NewsListBean){
            NewsListBean infoBean = (NewsListBean)_obj;
            // Prefers iid and falls back to getId when iid is empty per HelpClass.isEmpty. For
            // example, iid "" and id "42" gives "42".
            id = HelpClass.isEmpty(infoBean.getIid()) ? infoBean.getId() : infoBean.getIid();
            title = infoBean.getTitle();
            address = infoBean.getAddress();
            regtime = infoBean.getRegtime();
            score = infoBean.getScore();
            logo = infoBean.getLogo();
            describe = infoBean.getDes();
            content = infoBean.getContent();
            tel = infoBean.getTel();
            maplat = infoBean.getMaplat();
            maplng = infoBean.getMaplng();
            chid = infoBean.getChid();
            pageUrl = "News_Page?id=";
        }else if(_obj instanceof ImageListBean){
            ImageListBean infoBean = (ImageListBean)_obj;
            // type.equals is called on the passed type, so a null type throws here when an
            // ImageListBean is given. For "product", "group" or "company" the id comes from proid,
            // gid or id, each with its own page. Any other type uses iid and the news page.
            if(type.equals("product")) {
                id = infoBean.getProid();
                pageUrl =  "Pro_Page?id=";
            }else if (type.equals("group")){
                // Concatenating with "" turns a null gid into the text "null" rather than null.
                // The fallback below only replaces it if HelpClass.isEmpty treats that text as
                // empty.
                id = infoBean.getGid()+"";
                pageUrl = "Group_Page?id=";
            }else if (type.equals("company")){
                id = infoBean.getId();
                pageUrl = "Company_Page?id=";
            }else{
                id = infoBean.getIid();
                pageUrl =  "News_Page?id=";
            }
            // Whichever branch ran, an empty id falls back to iid while pageUrl keeps that
            // branch's page. For example, type "product" with no proid gives the iid under
            // "Pro_Page?id=".
            id = HelpClass.isEmpty(id) ? infoBean.getIid() : id;
            title = infoBean.getTitle();
            address = infoBean.getAddress();
            regtime = infoBean.getRegtime();
            score = infoBean.getScore();
            logo = infoBean.getLogo();
            describe = infoBean.getDes();
            content = infoBean.getContent();
            tel = infoBean.getTel();
            maplat = infoBean.getMaplat();
            maplng = infoBean.getMaplng();
            chid = infoBean.getChid();
        }else if(_obj instanceof BlogBean){
            BlogBean infoBean = (BlogBean)_obj;
            id = infoBean.getBid();
            title = infoBean.getTitle();
            regtime = infoBean.getRegtime();
            logo = infoBean.getLogo();
            content = infoBean.getContent();
            chid = infoBean.getChid();
            pageUrl =  "News_Page?id=";
        }else if(_obj instanceof MyCommentsBean){
            MyCommentsBean infoBean = (MyCommentsBean)_obj;
            id = infoBean.getLinkid();
            title = infoBean.getTitle();
            regtime = infoBean.getRegtime();
            logo = infoBean.getLogo();
            content = infoBean.getContent();
            // Replaces the passed type with the comment's own type, which also changes whether
            // getLogo adds the upload prefix.
            type = infoBean.getType();
            pageUrl =  "News_Page?id=";
        }else if(_obj instanceof NeedsBean){
            NeedsBean infoBean = (NeedsBean)_obj;
            id = infoBean.getId();
            title = infoBean.getTitle();
            address = infoBean.getAddress();
            regtime = infoBean.getRegtime();
            logo = infoBean.getLogo();
            content = infoBean.getContent();
            tel = infoBean.getTel();
            chid = infoBean.getChid();
            pageUrl = "Needs_Page?id=";
        }
        
        maplat = maplat == null ? "" : maplat;
        maplng = maplng == null ? "" : maplng;
    }
    
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getAddress() {
        return address;
    }

    public String getChid() {
        return chid;
    }

    public String getContent() {
        return content;
    }

    public String getDescribe() {
        return describe;
    }
    
    public String getId() {
        return id;
    }

    public String getLogo() {
        // Prefixes a fixed upload address only when logo is non-empty, is not "0.gif", and type
        // equals TypeConstant.BLOG or TypeConstant.NEEDS; otherwise the stored value is returned
        // unchanged. For example, "a.jpg" gains the prefix under type NEEDS but not under a news
        // type.
        return !HelpClass.isEmpty(logo) && !logo.equals("0.gif")
                && (TypeConstant.BLOG.equals(type) || TypeConstant.NEEDS.equals(type)) 
                ? "http://appserver.example/upload/" + logo : logo;
    }

    public String getMaplat() {
        return maplat;
    }

    public String getMaplng() {
        return maplng;
    }

    public String getType() {
        return type;
    }

    public String getPageUrl() {
        return pageUrl;
    }


    public String getRegtime() {
        return regtime;
    }

    public String getScore() {
        return score;
    }
    
    /**
     * Returns 0 when score is null or not a number, because the parse exception is swallowed. For
     * example, "4.5" gives 4.5 and "" gives 0.
     */
    public float getScoreFloat() {
        float i = 0;
        try {
            i = Float.parseFloat(score);
        } catch (Exception e) {
        }
        return i;
    }

    public String getTel() {
        return tel;
    }

    public String getTitle() {
        return title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setChid(String chid) {
        this.chid = chid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMaplat(String maplat) {
        this.maplat = maplat;
    }

    public void setMaplng(String maplng) {
        this.maplng = maplng;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setRegtime(String regtime) {
        this.regtime = regtime;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTitle(String title) {
        this.title = title;
    }
   

}
