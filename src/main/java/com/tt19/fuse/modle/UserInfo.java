/*
 * Serializable holder for the logged-in user's channel id, token, uid and username, written out as
 * a Java object and read back later.
 */
package com.tt19.fuse.modle;

import java.io.Serializable;

/**
 * 登录用户信息, 以 Java 序列化存入 SharedPreferences (ttsdkuserinfo)
 */
public class UserInfo implements Serializable {
    /**
     * Fixed so that saved objects still load after compatible edits; changing it makes earlier
     * saved data fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String channelId;
    private String token;
    private String uid;
    private String username;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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
}
