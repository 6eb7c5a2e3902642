/*
 * Describes one channel column as string properties. Its son list holds child columns as further
 * ChannelBean objects, so a whole hierarchy is built by nesting. Title is overridden from BaseBean
 * to live in this class's own field. Apart from the accessors, only toString has behaviour,
 * printing content, son and title.
 */
package tsou.lib.bean;

import java.util.List;

/**
 * 功能：栏目Bean
 * 使用说明：新闻栏目
 *      type 内容类别
 *      sort 排序
 *      chid1 二级栏目
 *      title 栏目标题
 *      des 栏目描述
 *      content 栏目内容
 *      Area 区域
 *      son 子栏目
 */
public class ChannelBean extends BaseBean {

    private static final long serialVersionUID = -5407384974941403460L;
    private String title;
    private String content;
    private String chid;
    private String type;
    private String regtime;
    private String visible;
    private String chstep;
    private String cid;
    private String sort;
    private String chid1;
    private String des;
    private String area;
    private String typeid;
    private String is_del;
    /**
     * Child channels, null until setSon is called. The list is stored and returned as the same
     * reference, so a change made through getSon is seen by every other holder of that list.
     */
    private List<ChannelBean> son;


    public String getArea() {
        return area;
    }
    public String getChid() {
        return chid;
    }
    public String getChid1() {
        return chid1;
    }
    public String getChstep() {
        return chstep;
    }
    public String getCid() {
        return cid;
    }
    public String getContent() {
        return content;
    }
    public String getDes() {
        return des;
    }
    public String getIs_del() {
        return is_del;
    }
    public String getRegtime() {
        return regtime;
    }
    public List<ChannelBean> getSon() {
        return son;
    }
    public String getSort() {
        return sort;
    }
    @Override
    public String getTitle() {
        return title;
    }
    public String getType() {
        return type;
    }
    public String getTypeid() {
        return typeid;
    }
    public String getVisible() {
        return visible;
    }
    public void setArea(String area) {
        this.area = area;
    }
    public void setChid(String chid) {
        this.chid = chid;
    }
    public void setChid1(String chid1) {
        this.chid1 = chid1;
    }
    public void setChstep(String chstep) {
        this.chstep = chstep;
    }
    public void setCid(String cid) {
        this.cid = cid;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setDes(String des) {
        this.des = des;
    }
    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }
    public void setRegtime(String regtime) {
        this.regtime = regtime;
    }
    public void setSon(List<ChannelBean> son) {
        this.son = son;
    }
    public void setSort(String sort) {
        this.sort = sort;
    }
    @Override
    public void setTitle(String title) {
        this.title = title;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }
    public void setVisible(String visible) {
        this.visible = visible;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as "null". son is expanded through the list's
        // own toString, which calls this method on each child, so a deep tree yields one long
        // nested string.
        return "ChannelBean [content=" + content + ", son=" + son + ", title="
                + title + "]";
    }

}
