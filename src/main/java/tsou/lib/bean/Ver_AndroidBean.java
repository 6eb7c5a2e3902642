/*
 * Bean holding a version string and a download url.
 */
package tsou.lib.bean;

public class Ver_AndroidBean {

    private String version;
    private String url;

    public String getVersion() {
        return version;
    }
    public String getUrl() {
        return url;
    }
}
