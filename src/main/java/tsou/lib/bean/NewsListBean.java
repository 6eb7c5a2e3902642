/*
 * Adds only the search keyword str to the image list bean's fields.
 */
package tsou.lib.bean;

/**
 * 功能：新闻/搜索列表Bean
 * 使用说明：str 搜索关键字，其余字段同 ImageListBean
 */
public class NewsListBean extends ImageListBean {

    private static final long serialVersionUID = 1L;
    private String str;

    public String getStr() {
        return str;
    }
}
