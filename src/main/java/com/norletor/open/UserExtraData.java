/*
 * Mutable holder for role data submitted to the server, with the kind of submission chosen per
 * call by dataType. Fields start as null or 0. Setters store values unchecked, so a dataType other
 * than 3 or 5 is kept as given.
 */
package com.norletor.open;

/**
 * 提交的角色数据 (dataType: 3 进入服务器, 5 角色信息)
 */
public class UserExtraData {
    /**
     * Only 3 and 5 are documented; an unset value stays 0.
     */
    private int dataType;
    private String serverID;
    private String serverName;
    private String roleID;
    /**
     * A string here, so level 12 travels as "12"; PayParams keeps roleLevel as an int.
     */
    private String roleLevel;
    private String roleName;
    private String guild;
    private String vipLevel;
    /**
     * A whole number, 0 when it is never set.
     */
    private int moneyNum;
    /**
     * Stored as given; no time format is checked.
     */
    private String roleCreatTime;
    private int totalConSume;
    private int totalRecharge;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getGuild() {
        return guild;
    }

    public void setGuild(String guild) {
        this.guild = guild;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setRoleCreatTime(String roleCreatTime) {
        this.roleCreatTime = roleCreatTime;
    }

    public int getTotalConSume() {
        return totalConSume;
    }

    public int getTotalRecharge() {
        return totalRecharge;
    }
}
