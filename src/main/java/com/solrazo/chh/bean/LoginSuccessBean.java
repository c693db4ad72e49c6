/*
 * Login result: an access token string and the logged-in user, both read-only.
 */
package com.solrazo.chh.bean;

public class LoginSuccessBean {
    private String access_token;
    private User user;

    public String getAccess_token() {
        return access_token;
    }

    public User getUser() {
        return user;
    }
}
