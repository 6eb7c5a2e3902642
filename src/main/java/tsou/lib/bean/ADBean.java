/*
 * Serializable advertisement bean with its own id, title and content, overriding the BaseBean
 * accessors.
 */
package tsou.lib.bean;

public class ADBean extends BaseBean {

    private static final long serialVersionUID = 1L;
    private String id;
    private String title;
    private String content;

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
}
