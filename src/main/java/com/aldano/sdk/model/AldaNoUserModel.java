/*
 * Holds a user's account, session and play-time data as a bean with one getter and setter per
 * field and no validation. String fields stay null, and numbers and booleans stay zero or false,
 * until set.
 */
package com.aldano.sdk.model;

public class AldaNoUserModel {
    private String uid;
    private String username;
    private String nickname;
    private String token;
    private String tokentime;
    private String actoken;
    private String mobile;
    private String headimage;
    /**
     * safe_level, fcm and age are ints with no range checks; any value set is kept as is.
     */
    private int safe_level;
    private int source; //：int 注册来源，0 未知，1 sdk，2 母包，3 子包，4 微信小游戏，5 调度中心
    private int fcm;
    private boolean need_code;//登录时，主动需要输入验证码
    private boolean is_reg;
    private boolean mian_user;//是否是母包用户
    private int age;
    /**
     * online_time and bind_end_time are longs; nothing in this class gives them a unit.
     */
    private long online_time;//实名累计游戏时间
    /**
     * The field is named isHolidays, but its accessors are isHolidays() and setHolidays(), so
     * bean-style tools see a property called holidays.
     */
    private boolean isHolidays;//是否是假期
    private long bind_end_time;

    /**
     * Boolean accessors keep the field's underscore name, as in isNeed_code, isIs_reg and
     * isMian_user.
     */
    public boolean isNeed_code() {
        return need_code;
    }

    public void setNeed_code(boolean need_code) {
        this.need_code = need_code;
    }

    public boolean isHolidays() {
        return isHolidays;
    }

    public void setHolidays(boolean holidays) {
        isHolidays = holidays;
    }

    public long getOnline_time() {
        return online_time;
    }

    public void setOnline_time(long online_time) {
        this.online_time = online_time;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public long getBind_end_time() {
        return bind_end_time;
    }

    public void setBind_end_time(long bind_end_time) {
        this.bind_end_time = bind_end_time;
    }

    public boolean isMian_user() {
        return mian_user;
    }

    public void setMian_user(boolean mian_user) {
        this.mian_user = mian_user;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTokentime() {
        return tokentime;
    }

    public void setTokentime(String tokentime) {
        this.tokentime = tokentime;
    }

    public String getActoken() {
        return actoken;
    }

    public void setActoken(String actoken) {
        this.actoken = actoken;
    }

    /**
     * getMobile and setMobile are not adjacent; setMobile sits after setIs_reg.
     */
    public String getMobile() {
        return mobile;
    }

    public int getSafe_level() {
        return safe_level;
    }

    public void setSafe_level(int safe_level) {
        this.safe_level = safe_level;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getFcm() {
        return fcm;
    }

    public void setFcm(int fcm) {
        this.fcm = fcm;
    }

    public boolean isIs_reg() {
        return is_reg;
    }

    public void setIs_reg(boolean is_reg) {
        this.is_reg = is_reg;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }




    /**
     * The output is labelled "AldaNoAdAppIdModel" and contains the token and actoken values, so
     * any log of this object contains them. need_code, is_reg, mian_user and bind_end_time are not
     * included.
     */
    @Override
    public String toString() {
        return "AldaNoAdAppIdModel{" +
                "uid='" + uid + '\'' +
                ", username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                ", token='" + token + '\'' +
                ", tokentime='" + tokentime + '\'' +
                ", actoken='" + actoken + '\'' +
                ", mobile='" + mobile + '\'' +
                ", headimage='" + headimage + '\'' +
                ", safe_level=" + safe_level +
                ", source=" + source +
                ", fcm=" + fcm +
                ", age=" + age +
                ", online_time=" + online_time +
                ", isHolidays=" + isHolidays +
                '}';
    }
}
