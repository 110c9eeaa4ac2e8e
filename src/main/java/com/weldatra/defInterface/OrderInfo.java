/*
 * An order as the game gives it to MCApiFactory.pay: product, price (in cents), the game's extra data, and the
 * server and role that pay.
 */
package com.weldatra.defInterface;

import java.math.BigDecimal;

public class OrderInfo {
    private String productID;
    private String productName;
    private String productDesc;
    /**
     * Price in cents, 0 until setAmount runs; getGoodsPriceYuan then gives "0.00".
     */
    private int amount;
    private String extendInfo;
    /**
     * The server and role fields, like the product fields, hold whatever was set and stay null
     * until their setter is called.
     */
    private String gameServerId;
    private String gameServerName;
    private String roleId;
    private String roleName;

    public void setProductID(String productID) {
        this.productID = productID;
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

    /** The price in cents. */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    /** The price in yuan, e.g. 600 cents give "6.00". */
    public String getGoodsPriceYuan() {
        // valueOf(unscaled, 2) divides by 100 exactly, with no floating-point rounding. For
        // example, 1999 gives "19.99" and 5 gives "0.05". toPlainString never uses exponent
        // notation, and a negative amount keeps its minus sign.
        return BigDecimal.valueOf(amount, 2).toPlainString();
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public String getGameServerId() {
        return gameServerId;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }

    public String getGameServerName() {
        return gameServerName;
    }

    public void setGameServerName(String gameServerName) {
        this.gameServerName = gameServerName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
