/*
 * Weather data for three days: temperatures, images and image titles per day, plus city, weather,
 * wind and st. Only the first day's weekday is stored; the next two are derived by stepping
 * through the WEEK table from the last character of week.
 */
package tsou.lib.bean;

/**
 * 功能：天气信息Bean
 * 使用说明：week 为当天的"星期X"，getWeek2/getWeek3 为其后两天
 */
public class WeatherBean {

    /**
     * Index 0 is Monday and index 6 is Sunday, so stepping past Sunday wraps back to Monday.
     */
    private static final String WEEK = "一二三四五六日";
    private String cityName;
    private String weather;
    private String temp1;
    private String temp2;
    private String temp3;
    /**
     * The three image fields have setters only and are never read here.
     */
    private String img1;
    private String img2;
    private String img3;
    private String wind;
    private String st;
    private String week;
    private String img_title1;
    private String img_title2;
    private String img_title3;

    public String getCityName() {
        return cityName;
    }
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
    public String getWeather() {
        return weather;
    }
    public void setWeather(String weather) {
        this.weather = weather;
    }
    public String getTemp1() {
        return temp1;
    }
    public void setTemp1(String temp1) {
        this.temp1 = temp1;
    }
    public String getTemp2() {
        return temp2;
    }
    public void setTemp2(String temp2) {
        this.temp2 = temp2;
    }
    public String getTemp3() {
        return temp3;
    }
    public void setTemp3(String temp3) {
        this.temp3 = temp3;
    }
    public void setImg1(String img1) {
        this.img1 = img1;
    }
    public void setImg2(String img2) {
        this.img2 = img2;
    }
    public void setImg3(String img3) {
        this.img3 = img3;
    }
    public String getWind() {
        return wind;
    }
    public void setWind(String wind) {
        this.wind = wind;
    }
    public String getSt() {
        return st;
    }
    public void setSt(String st) {
        this.st = st;
    }
    public void setWeek(String week) {
        this.week = week;
    }
    public String getImg_title1() {
        return img_title1;
    }
    public void setImg_title1(String img_title1) {
        this.img_title1 = img_title1;
    }
    public String getImg_title2() {
        return img_title2;
    }
    public void setImg_title2(String img_title2) {
        this.img_title2 = img_title2;
    }
    public String getImg_title3() {
        return img_title3;
    }
    public void setImg_title3(String img_title3) {
        this.img_title3 = img_title3;
    }
    /**
     * Returns week exactly as set, possibly null.
     */
    public String getWeek1() {
        return week;
    }
    public String getWeek2() {
        return nextWeek(1);
    }
    public String getWeek3() {
        return nextWeek(2);
    }
    private String nextWeek(int days) {
        // Only the last character is looked up, so "星期六" and "周六" both give index 5; null, empty
        // or an unknown last character give -1.
        int i = week == null || week.length() == 0 ? -1 : WEEK.indexOf(week.charAt(week.length() - 1));
        if (i < 0) {
            return "";
        }
        // Trace: week "星期六" gives i = 5; days 1 gives 6, Sunday "星期日"; days 2 gives 7 % 7 = 0,
        // Monday "星期一".
        return "星期" + WEEK.charAt((i + days) % 7);
    }
}
