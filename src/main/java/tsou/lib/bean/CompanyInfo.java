/*
 * Lazily created shared holder for one pair of map coordinates kept as strings; all callers see
 * the same instance.
 */
package tsou.lib.bean;

/**
 * 功能：当前商家的地图坐标
 */
public class CompanyInfo {

    private static CompanyInfo sCompanyInfo;
    private String maplat;
    private String maplng;

    public static CompanyInfo getCompanyInfo() {
        if (sCompanyInfo == null) {
            // Until set, both coordinates are null.
            sCompanyInfo = new CompanyInfo();
        }
        return sCompanyInfo;
    }
    public String getMaplat() {
        return maplat;
    }
    public void setMaplat(String maplat) {
        this.maplat = maplat;
    }
    public String getMaplng() {
        return maplng;
    }
    public void setMaplng(String maplng) {
        this.maplng = maplng;
    }
}
