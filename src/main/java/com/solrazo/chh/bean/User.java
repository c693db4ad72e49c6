/*
 * Holds the signed-in patient. The ids and access token can only be read here, while name, sex,
 * birthday and avatar can also be changed in place on the cached object.
 */
package com.solrazo.chh.bean;

/**
 * 登录的患者；sex 1 男 2 女
 */
public class User {
    /**
     * MainActivity sends this id when it adds an evaluation for a doctor.
     */
    private String userId;
    private String accId;
    private String accToken;
    private String username;
    /**
     * 0 when never set, which is neither value listed in the class comment.
     */
    private int sex;
    private String brithDay;
    private String avatar;

    public String getUserId() {
        return userId;
    }

    public String getAccId() {
        return accId;
    }

    public String getAccToken() {
        return accToken;
    }

    public String getUsername() {
        return username;
    }

    public int getSex() {
        return sex;
    }

    public String getBrithDay() {
        return brithDay;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setBrithDay(String brithDay) {
        this.brithDay = brithDay;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
