/*
 * Comment bean read through getters, with overridden id and title plus link id, text, time and
 * type.
 */
package tsou.lib.bean;

public class MyCommentsBean extends BaseBean {

    private static final long serialVersionUID = 1L;
    private String id;
    /**
     * linkid is kept as supplied and only exposed through its getter.
     */
    private String linkid;
    private String title;
    private String content;
    private String regtime;
    private String type;

    @Override
    public String getId() {
        return id;
    }
    public String getLinkid() {
        return linkid;
    }
    @Override
    public String getTitle() {
        return title;
    }
    public String getContent() {
        return content;
    }
    public String getRegtime() {
        return regtime;
    }
    public String getType() {
        return type;
    }
}
