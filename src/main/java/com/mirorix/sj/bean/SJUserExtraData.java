/*
 * Plain holder for the role data the game reports; SJUser.submitExtraData takes it and hands it to
 * the user plugin or to SimpleDefaultSDK. No field is checked or given a default beyond Java's
 * own, so unset strings are null and serverID and roleCreateTime are 0.
 */
package com.mirorix.sj.bean;

import com.mirorix.sj.utils.SDKTools;

/**
 * 游戏提交的角色数据（dataType：2 创建角色，3 进入游戏，4 角色升级）
 */
public class SJUserExtraData {

    /**
     * Read as a role event code; the setter accepts any int, so codes other than those listed pass
     * through unchecked.
     */
    private int dataType;
    private String roleID;
    private String roleName;
    /**
     * Level, VIP and power are kept as strings exactly as the game gives them and are never parsed
     * here.
     */
    private String roleLevel;
    /**
     * The only numeric id; the role, party and profession ids are strings.
     */
    private int serverID;
    private String serverName;
    private String vip;
    private String power;
    private String partyID;
    private String partyName;
    private String professionID;
    private String professionName;
    /**
     * No unit is fixed here; the value is stored as given.
     */
    private long roleCreateTime;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getPartyID() {
        return partyID;
    }

    public void setPartyID(String partyID) {
        this.partyID = partyID;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getProfessionID() {
        return professionID;
    }

    public void setProfessionID(String professionID) {
        this.professionID = professionID;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    @Override
    public String toString() {
        // The text form comes from SDKTools.convertParamToString applied to this object.
        return SDKTools.convertParamToString(this);
    }
}
