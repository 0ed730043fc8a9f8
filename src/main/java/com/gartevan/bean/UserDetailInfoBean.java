/*
 * Carries one user's profile as plain fields: ids, counters, text details, image addresses, invite
 * data, linked-account markers, membership details and a phone number. It offers a constructor
 * taking every field and a no-arg one, plus a getter and setter per field. There are no checks,
 * derived values or toString, so printing an instance gives Object's default form.
 */
package com.gartevan.bean;

public class UserDetailInfoBean {
    /**
     * id is a long while userId is an int; neither is derived from or checked against the other.
     */
    private long id;

    private int userId;

    private String advantage;

    private String avatarUrl;

    /**
     * This counter and fans, focus, hits and like are ints that default to 0 under the no-arg
     * constructor, so a real 0 cannot be told apart from a value never set.
     */
    private int beansBalance;

    /**
     * Dates, including vipExpireDate, are kept as raw strings; nothing here parses them or checks
     * their format.
     */
    private String birthday;

    private String city;

    private int fans;

    private int focus;

    private int hits;

    private String homeBackgroundUrl;

    private String inviteCode;

    private String inviteQRCodeUrl;

    /**
     * The linked-account markers are Strings, not booleans, so callers must compare text values
     * rather than test truth.
     */
    private String isQQ;

    private String isWeibo;

    private String isWeixin;

    private int like;

    private String province;

    private String sex;

    private String sign;

    private String userName;

    private String vipClass;

    private String vipExpireDate;

    /**
     * Stored as given, with no format or length check.
     */
    private String phone;

    /**
     * Parameters are assigned in field order. Because many neighbouring parameters share a type
     * (isQQ, isWeibo and isWeixin are all String; fans, focus and hits are all int), swapping two
     * arguments still compiles and silently stores values in the wrong fields.
     */
    public UserDetailInfoBean(long id, int userId, String advantage, String avatarUrl, int beansBalance, String birthday, String city, int fans, int focus, int hits, String homeBackgroundUrl, String inviteCode, String inviteQRCodeUrl, String isQQ, String isWeibo, String isWeixin, int like, String province, String sex, String sign, String userName, String vipClass, String vipExpireDate, String phone) {
        this.id = id;
        this.userId = userId;
        this.advantage = advantage;
        this.avatarUrl = avatarUrl;
        this.beansBalance = beansBalance;
        this.birthday = birthday;
        this.city = city;
        this.fans = fans;
        this.focus = focus;
        this.hits = hits;
        this.homeBackgroundUrl = homeBackgroundUrl;
        this.inviteCode = inviteCode;
        this.inviteQRCodeUrl = inviteQRCodeUrl;
        this.isQQ = isQQ;
        this.isWeibo = isWeibo;
        this.isWeixin = isWeixin;
        this.like = like;
        this.province = province;
        this.sex = sex;
        this.sign = sign;
        this.userName = userName;
        this.vipClass = vipClass;
        this.vipExpireDate = vipExpireDate;
        this.phone = phone;
    }

    /**
     * Leaves every String null and every number 0 until the setters fill them.
     */
    public UserDetailInfoBean() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getAdvantage() {
        return advantage;
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getBeansBalance() {
        return beansBalance;
    }

    public void setBeansBalance(int beansBalance) {
        this.beansBalance = beansBalance;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getFocus() {
        return focus;
    }

    public void setFocus(int focus) {
        this.focus = focus;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public String getHomeBackgroundUrl() {
        return homeBackgroundUrl;
    }

    public void setHomeBackgroundUrl(String homeBackgroundUrl) {
        this.homeBackgroundUrl = homeBackgroundUrl;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getInviteQRCodeUrl() {
        return inviteQRCodeUrl;
    }

    public void setInviteQRCodeUrl(String inviteQRCodeUrl) {
        this.inviteQRCodeUrl = inviteQRCodeUrl;
    }

    public String getIsQQ() {
        return isQQ;
    }

    public void setIsQQ(String isQQ) {
        this.isQQ = isQQ;
    }

    public String getIsWeibo() {
        return isWeibo;
    }

    public void setIsWeibo(String isWeibo) {
        this.isWeibo = isWeibo;
    }

    public String getIsWeixin() {
        return isWeixin;
    }

    public void setIsWeixin(String isWeixin) {
        this.isWeixin = isWeixin;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVipClass() {
        return vipClass;
    }

    public void setVipClass(String vipClass) {
        this.vipClass = vipClass;
    }

    public String getVipExpireDate() {
        return vipExpireDate;
    }

    public void setVipExpireDate(String vipExpireDate) {
        this.vipExpireDate = vipExpireDate;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
