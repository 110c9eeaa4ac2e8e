/*
 * Carries one payment request's product, price, role and server details. Most fields are plain
 * get/set pairs. A few carry non-null defaults, so a request built without setting them still
 * holds defined values. toString lists every instance field as a "name=value" line by reflection.
 */
package com.mirorix.sj.bean;

import java.lang.reflect.Field;

public class SJPayParams {

    /**
     * Defaults to one unit purchased.
     */
    private int          buyNum        = 1;
    /**
     * Stays -1 unless setCoinNum is called; no setter in this class checks its argument.
     */
    private int          coinNum       = -1;
    private String       extension;
    /**
     * Stored as a float, so amounts such as 0.1 are held only approximately and print in the
     * float's string form.
     */
    private float        price;
    private int          ratio;
    private String       orderID;
    private int          roleLevel;
    private String       productId;                                                     //商品ID
    private String       productName   = null;                                        //商品名称
    private String       serverId;                                                      //区服ID
    private String       accountId;                                                     //帐号ID
    private String       zoneId;                                                        //分区ID
    /**
     * guildID and payNotifyUrl start as "" rather than null, so they print as empty values instead
     * of "null".
     */
    private String       guildID       = "";
    private String       payNotifyUrl  = "";
    /**
     * Kept as a string, starting at "0".
     */
    private String       vip           = "0";
    private String       productDesc;
    private String       roleId;
    private String       roleName;
    private String       serverName;
    private String       sj_extension = "";
    /**
     * Reads "unknown" until set.
     */
    private String       currencyType  = "unknown";


    /**
     * Reflection-based dump: each field declared by the runtime class, skipping statics, becomes
     * one "name=value" line.
     */
    private String convertParamToString(final Object object) {
        StringBuilder sb = new StringBuilder();
        for (final Field field : object.getClass().getDeclaredFields()) {
            // Field.toString includes the modifiers, so a static field's description contains
            // "static" and the field is skipped.
            if (!field.toString().contains("static")) {
                Object value = null;
                String key = field.getName();
                try {
                    // Private fields can be read without setAccessible because the access check is
                    // made against this class, which declares them; if the read fails, value stays
                    // null and prints as "null".
                    value = field.get(object);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                // A fresh object yields lines such as "buyNum=1", "coinNum=-1" and
                // "extension=null"; getDeclaredFields promises no particular order.
                sb.append(key + "=" + value + "\n");
            }
        }
        return sb.toString();
    }

    public String getAccountId() {
        return accountId;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public String getExtension() {
        return extension;
    }

    public String getGuildID() {
        return guildID;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public float getPrice() {
        return price;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getRatio() {
        return ratio;
    }

    public String getRoleId() {
        return roleId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getSj_extension() {
        return sj_extension;
    }

    public String getVip() {
        return vip;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setGuildID(String guildID) {
        this.guildID = guildID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setSj_extension(String sj_extension) {
        this.sj_extension = sj_extension;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    @Override
    public String toString() {
        // One line per instance field, each ending in "\n".
        return convertParamToString(this);
    }
}
