/*
 * Plain holder for the identity returned by the token check, filled through setters. toString
 * lists every instance field, one "name=value" line each, via SDKTools.convertParamToString, so
 * the token appears in that text.
 */
package com.mirorix.sj.verify;

import com.mirorix.sj.utils.SDKTools;

/**
 * /user/getToken 返回的用户身份：SJ 用户 ID、渠道用户 ID、令牌；suc 表示校验是否成功
 */
public class UToken {

    /**
     * Defaults to false, so an instance that was never filled reports a failed check.
     */
    private boolean suc;
    /**
     * An int, so it reads 0 until it is set.
     */
    private int userID;
    private String sdkUserID;
    private String username;
    private String sdkUsername;
    private String token;
    private String extension;

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSdkUsername() {
        return sdkUsername;
    }

    public void setSdkUsername(String sdkUsername) {
        this.sdkUsername = sdkUsername;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public String toString() {
        return SDKTools.convertParamToString(this);
    }
}
