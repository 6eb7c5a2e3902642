/*
 * Shared-item bean with id, title, content and time; id and title override BaseBean's accessors.
 */
package tsou.lib.bean;

public class ShareBean extends BaseBean {

    private static final long serialVersionUID = 1L;
    private String id;
    private String title;
    private String content;
    private String regtime;

    @Override
    public String getId() {
        return id;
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
}
