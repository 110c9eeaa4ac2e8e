/*
 * Mutable holder for one purchase: product, price, game server and role data, and a free extension
 * string. Every field starts as null or 0 until its setter runs. Getters return the values as
 * stored, without checks.
 */
package com.norletor.open;

/**
 * 支付参数, 价格 (price) 以分为单位
 */
public class PayParams {
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * Whole cents as an int, so 600 means 6.00; 0 is the default when it is never set.
     */
    private int price;
    /**
     * Passed through as given; no format is enforced here.
     */
    private String extension;
    private String serverId;
    private String serverName;
    private String roleId;
    /**
     * Kept as an int here, while UserExtraData keeps roleLevel as a string.
     */
    private int roleLevel;
    private String roleName;
    private String vip;
    /**
     * Stored as the caller's string; no format or time zone is checked.
     */
    private String time;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
