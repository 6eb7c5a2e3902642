/*
 * Read-only holder for ten user profile fields, all strings with getters and no setters. Values
 * can only be filled from outside, such as by reflection-based parsing, since nothing here assigns
 * them.
 */
package tsou.lib.bean;

public class UserInfoBean {

    private String realname;
    private String postcode;
    private String sex;
    private String company;
    private String phone;
    private String email;
    private String address;
    private String qq;
    private String web;
    private String des;

    public String getRealname() {
        return realname;
    }
    public String getPostcode() {
        return postcode;
    }
    public String getSex() {
        return sex;
    }
    public String getCompany() {
        return company;
    }
    public String getPhone() {
        return phone;
    }
    public String getEmail() {
        return email;
    }
    public String getAddress() {
        return address;
    }
    public String getQq() {
        return qq;
    }
    public String getWeb() {
        return web;
    }
    public String getDes() {
        return des;
    }
}
