/*
 * Mutable holder for name, email, pw, pwAgain and phone, each with a getter and setter and no
 * checks between them.
 */
package tsou.lib.bean;

public class UserInfor {

    private String name;
    private String email;
    private String pw;
    private String pwAgain;
    private String phone;

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getEmail() {
        return email;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public String getPw() {
        return pw;
    }
    public void setPw(String pw) {
        this.pw = pw;
    }
    public String getPwAgain() {
        return pwAgain;
    }
    public void setPwAgain(String pwAgain) {
        this.pwAgain = pwAgain;
    }
    public String getPhone() {
        return phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
}
