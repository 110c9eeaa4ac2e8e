/*
 * Holds the contact strings with no checks or conversion. Each getter returns what its setter last
 * stored, and null before any set.
 */
package com.weldatra.paysdk.entity;

/**
 * The customer-service contacts the channel server gives: WeChat, hotline, QQ and e-mail.
 */
public class DlKefuInfoEntity {
    /**
     * These are strings, so a hotline or QQ number keeps leading zeros and any formatting exactly
     * as given.
     */
    private String kefuWechat;
    private String kefuHotLine;
    private String kefuQQ;
    private String kefuEmail;

    public String getKefuWechat() {
        return kefuWechat;
    }

    public void setKefuWechat(String kefuWechat) {
        this.kefuWechat = kefuWechat;
    }

    public String getKefuHotLine() {
        return kefuHotLine;
    }

    public void setKefuHotLine(String kefuHotLine) {
        this.kefuHotLine = kefuHotLine;
    }

    public String getKefuQQ() {
        return kefuQQ;
    }

    public void setKefuQQ(String kefuQQ) {
        this.kefuQQ = kefuQQ;
    }

    public String getKefuEmail() {
        return kefuEmail;
    }

    public void setKefuEmail(String kefuEmail) {
        this.kefuEmail = kefuEmail;
    }
}
