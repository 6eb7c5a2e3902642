package tsou.lib.bean;

public class MyCommentsBean extends BaseBean {

    private static final long serialVersionUID = 1L;
    private String id;
    private String linkid;
    private String title;
    private String content;
    private String regtime;
    private String type;

    @Override
    public String getId() {
        return id;
    }
    @Override
    public void setId(String id) {
        this.id = id;
    }
    public String getLinkid() {
        return linkid;
    }
    public void setLinkid(String linkid) {
        this.linkid = linkid;
    }
    @Override
    public String getTitle() {
        return title;
    }
    @Override
    public void setTitle(String title) {
        this.title = title;
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public String getRegtime() {
        return regtime;
    }
    public void setRegtime(String regtime) {
        this.regtime = regtime;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
}
