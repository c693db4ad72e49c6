/*
 * Profile result carrying only the avatar and username, both exposed through getters alone.
 */
package com.solrazo.chh.bean;

/**
 * 用户资料（getUserInfo 的返回）
 */
public class UserInfo {
    private String avatar;
    private String username;

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }
}
