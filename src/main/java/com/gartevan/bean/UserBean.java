package com.gartevan.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The logged-in user, as login returns it and as table "USER_BEAN" stores it. id is the local row
 * key (null until stored); userId is the server's id of the user.
 */
@Entity
public class UserBean {

    @Id(autoincrement = true)
    private Long id;

    private int userId;

    private String userName;

    private String avatar;

    /**
     * VIP flag and end date as text, as the server sends them.
     */
    private String isVip;

    private String vipEndTime;

    public UserBean(Long id, int userId, String userName, String avatar, String isVip,
            String vipEndTime) {
        this.id = id;
        this.userId = userId;
        this.userName = userName;
        this.avatar = avatar;
        this.isVip = isVip;
        this.vipEndTime = vipEndTime;
    }

    public UserBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }
}
