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
    public void setId(String id) {
        this.id = id;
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
}
