/*
 * Read-only bean with id, title, address, time, content, tel and chid, overriding BaseBean's id
 * and title.
 */
package tsou.lib.bean;

public class NeedsBean extends BaseBean {

    private static final long serialVersionUID = 1L;
    private String id;
    private String title;
    private String address;
    private String regtime;
    private String content;
    private String tel;
    private String chid;

    @Override
    public String getId() {
        return id;
    }
    @Override
    public String getTitle() {
        return title;
    }
    public String getAddress() {
        return address;
    }
    public String getRegtime() {
        return regtime;
    }
    public String getContent() {
        return content;
    }
    public String getTel() {
        return tel;
    }
    /**
     * chid is exposed as a plain string with no lookup.
     */
    public String getChid() {
        return chid;
    }
}
