/*
 * Serializable base for list beans: it stores only the logo, and its id and title accessors return
 * null or do nothing unless a subclass overrides them.
 */
package tsou.lib.bean;

import java.io.Serializable;

/**
 * 功能：所有列表Bean的基类
 * 使用说明：logo 图片；id 与 title 由子类各自声明（Gson 不允许父子类重名字段）
 */
public class BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String logo;

    public String getLogo() {
        return logo;
    }
    public void setLogo(String logo) {
        this.logo = logo;
    }
    /**
     * Returns null for beans that do not declare their own id.
     */
    public String getId() {
        return null;
    }
    public void setId(String id) {
    }
    public String getTitle() {
        return null;
    }
    public void setTitle(String title) {
    }
}
