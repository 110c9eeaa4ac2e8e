/*
 * Holds the user id and token from a channel login; both are set once in the constructor and only
 * read afterwards.
 */
package com.norletor.open;

/**
 * 渠道登录成功的用户
 */
public class SDKUser {
    private final String userID;
    private final String token;

    public SDKUser(String userID, String token) {
        this.userID = userID;
        this.token = token;
    }

    public String getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }
}
