/*
 * Carries one purchase request from the game: product, price, role and zone, the game's order id
 * and callback data, all as strings. ThirdChannel reads it when a payment starts, to fill the
 * SDK's PayParams. It reads it again in the pay callbacks, for cp_order_id and callbackinfo.
 * Numeric values such as amount and rolelevel stay as text here and are parsed only where they are
 * used.
 */
package com.tt19.fuse.modle;

public class FusePayParams {
    //游戏充值点的名字
    private String pname;
    //游戏充值点的单价
    private String unitprice;
    //数量
    private String count;
    //游戏充值点的描述
    private String describe;
    //回调地址
    private String callbackurl;
    //回调info
    private String callbackinfo;
    //cp服的uid
    private String uid;
    //角色ID
    private String roleid;
    //角色名
    private String rolename;
    //角色等级
    private String rolelevel;
    //角色当前金额
    private String balance;
    //VIP等级
    private String viplevel;
    //工会名称
    private String partyname;
    //分区id
    private String zoneid;
    //分区名
    private String zoneName;
    //扩展信息
    private String ext;
    //产品ID
    private String product_id;
    //金额
    private String amount;

    /**
     * The game's own order id; ThirdChannel passes it to every IPayListener callback: success,
     * failure and cancel.
     */
    private String cp_order_id;

    private String token;

    /**
     * ThirdChannel parses this with Float.valueOf and scales it by 100, so it must be a decimal
     * number such as "6.00"; anything else stops the SDK payment from starting.
     */
    public String getAmount() {
        return amount;
    }

    public String getBalance() {
        return balance;
    }

    /**
     * Handed back as the third argument of the pay success callback.
     */
    public String getCallbackinfo() {
        return callbackinfo;
    }

    public String getCallbackurl() {
        return callbackurl;
    }

    public String getCount() {
        return count;
    }

    public String getCp_order_id() {
        return cp_order_id;
    }

    public String getDescribe() {
        return describe;
    }

    public String getExt() {
        return ext;
    }

    public String getPartyname() {
        return partyname;
    }

    public String getPname() {
        return pname;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getRoleid() {
        return roleid;
    }

    /**
     * Parsed with Integer.valueOf before paying, so "12" works, but "12.0" or an empty string
     * stops the payment.
     */
    public String getRolelevel() {
        return rolelevel;
    }

    public String getRolename() {
        return rolename;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getUnitprice() {
        return unitprice;
    }

    /**
     * Passed to the SDK's VIP field as text, with no parsing.
     */
    public String getViplevel() {
        return viplevel;
    }

    public String getZoneName() {
        return zoneName;
    }

    public String getZoneid() {
        return zoneid;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCallbackinfo(String callbackinfo) {
        this.callbackinfo = callbackinfo;
    }

    public void setCallbackurl(String callbackurl) {
        this.callbackurl = callbackurl;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setPartyname(String partyname) {
        this.partyname = partyname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUnitprice(String unitprice) {
        this.unitprice = unitprice;
    }

    public void setViplevel(String viplevel) {
        this.viplevel = viplevel;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public void setZoneid(String zoneid) {
        this.zoneid = zoneid;
    }

    /**
     * Labels itself PayParams and lists only eleven fields. It omits describe, balance, viplevel,
     * partyname, zoneName, product_id, amount, cp_order_id and token, and prints unitprice and
     * count without quotes.
     */
    @Override
    public String toString() {
        return "PayParams{" +
                "pname='" + pname + '\'' +
                ", unitprice=" + unitprice +
                ", count=" + count +
                ", callbackurl='" + callbackurl + '\'' +
                ", callbackinfo='" + callbackinfo + '\'' +
                ", uid='" + uid + '\'' +
                ", roleid='" + roleid + '\'' +
                ", rolename='" + rolename + '\'' +
                ", rolelevel='" + rolelevel + '\'' +
                ", zoneid='" + zoneid + '\'' +
                ", ext='" + ext + '\'' +
                '}';
    }
}
