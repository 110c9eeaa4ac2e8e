/*
 * Describes the player's current role: identity, level, zone, money, VIP and guild, plus optional
 * profile and social data, all held as strings. ThirdChannel reads the zone fields for a first SDK
 * submission, then the role, guild, VIP and balance fields for a second. Setters store any text as
 * given, whether empty or null. Only balance is parsed where it is used.
 */
package com.tt19.fuse.modle;

public class GameRoleInfo {
    private String id;
    //游戏产生的string类型角色ID
    private String roleId;
    //角色名称,
    private String roleName;
    //角色等级,
    private String roleLevel;
    //分区id
    private String zoneiId;
    //分区名
    private String zoneName;
    //角色当前余额
    private String balance;
    //角色vip等级
    private String vip;
    //工会名
    private String partyName;
    private String token;
    private String userId;
    //好友列表
    private String friendList;
    //扩展信息
    private String extra;
    //角色创建时间
    private String roleCreateTime;
    //角色性别
    private String gameRoleGender;
    //子游戏角色的职业id
    private String professionId;
    //子游戏角色的职业名字
    private String profession;
    //帮派称号
    private String partyRoleName;
    //角色战力
    private String gameRolePower;
    //帮派角色id
    private String partyRoleId;
    private String chapter;

    /**
     * ThirdChannel passes this through Integer.valueOf: "120" reaches the SDK as 120, while
     * "12.5", an empty string or null leaves the money unset.
     */
    public String getBalance() {
        return balance;
    }

    public String getChapter() {
        return chapter;
    }

    public String getExtra() {
        return extra;
    }

    public String getFriendList() {
        return friendList;
    }

    public String getGameRoleGender() {
        return gameRoleGender;
    }

    public String getGameRolePower() {
        return gameRolePower;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns partyId, which is declared further down among the getters; Java allows a field to be
     * used above its declaration.
     */
    public String getPartyId() {
        return partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getPartyRoleId() {
        return partyRoleId;
    }

    public String getPartyRoleName() {
        return partyRoleName;
    }

    public String getProfession() {
        return profession;
    }

    public String getProfessionId() {
        return professionId;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public String getRoleId() {
        return roleId;
    }

    /**
     * Sent to the SDK as text without parsing, unlike the pay path, which parses its role level as
     * an int.
     */
    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

   // 帮派id
    private String partyId;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getVip() {
        return vip;
    }

    public String getZoneName() {
        return zoneName;
    }

    /**
     * ThirdChannel sends the zone id in both submissions and sets it again on the second, even
     * though the shared object already holds it.
     */
    public String getZoneiId() {
        return zoneiId;
    }

    /**
     * Each of the twenty-two fields has exactly one getter and one setter. Setters only assign, so
     * the order of calls does not matter.
     */
    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFriendList(String friendList) {
        this.friendList = friendList;
    }

    public void setGameRoleGender(String gameRoleGender) {
        this.gameRoleGender = gameRoleGender;
    }

    public void setGameRolePower(String gameRolePower) {
        this.gameRolePower = gameRolePower;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPartyRoleId(String partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public void setZoneiId(String zoneiId) {
        this.zoneiId = zoneiId;
    }

    /**
     * Prints seventeen fields, each quoted. It leaves out token, userId, friendList, partyId and
     * chapter, so those never appear in output built from it.
     */
    @Override
    public String toString() {
        return "GameRoleInfo{" +
                "id='" + id + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", zoneiId='" + zoneiId + '\'' +
                ", zoneName='" + zoneName + '\'' +
                ", balance='" + balance + '\'' +
                ", vip='" + vip + '\'' +
                ", partyName='" + partyName + '\'' +
                ", extra='" + extra + '\'' +
                ", roleCreateTime='" + roleCreateTime + '\'' +
                ", gameRoleGender='" + gameRoleGender + '\'' +
                ", gameRolePower='" + gameRolePower + '\'' +
                ", partyRoleId='" + partyRoleId + '\'' +
                ", partyRoleName='" + partyRoleName + '\'' +
                ", professionId='" + professionId + '\'' +
                ", profession='" + profession + '\'' +
                '}';
    }
}
