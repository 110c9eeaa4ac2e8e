/*
 * A bean of device and game build descriptors, all held as strings with snake_case names. It
 * implements Serializable, so any field added later must also be serializable. toString prints
 * every field, including unset ones.
 */
package com.tt19.fuse.modle;

import java.io.Serializable;

public class CommonDeviceInfo implements Serializable {
    private String device_id;

    /**
     * Starts as an empty string while the other fields start null. It has a getter but no setter,
     * so nothing in this class changes it, and toString prints idfa=''.
     */
    private String idfa = "";

    private String imei;

    private String imsi;

    private String serialno;

    private String android_id;

    /**
     * Final and fixed to "android", so it has only a getter and every instance reports the same
     * value.
     */
    private final String device_os = "android";

    private String device_type;

    private String mac;

    private String jbk;

    private String game_name;

    private String game_bundle;

    private String game_build;

    private String game_version;

    private String system_version;

    private String tz;

    /**
     * Plain accessors follow, one pair per field, except device_os and idfa, which have only
     * getters. None of them checks, trims or copies its input.
     */
    public String getAndroid_id() {
        return android_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_os() {
        return device_os;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getGame_build() {
        return game_build;
    }

    public String getGame_bundle() {
        return game_bundle;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGame_version() {
        return game_version;
    }

    public String getIdfa() {
        return idfa;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getJbk() {
        return jbk;
    }

    public String getMac() {
        return mac;
    }

    public String getSerialno() {
        return serialno;
    }

    public String getSystem_version() {
        return system_version;
    }

    public String getTz() {
        return tz;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setGame_build(String game_build) {
        this.game_build = game_build;
    }

    public void setGame_bundle(String game_bundle) {
        this.game_bundle = game_bundle;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setGame_version(String game_version) {
        this.game_version = game_version;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setJbk(String jbk) {
        this.jbk = jbk;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public void setSystem_version(String system_version) {
        this.system_version = system_version;
    }

    public void setTz(String tz) {
        this.tz = tz;
    }

    /**
     * Wraps every value in single quotes except jbk, which is printed bare: a fresh object prints
     * imei='null' but jbk=null. Unset fields show as the text null rather than being skipped.
     */
    @Override
    public String toString() {
        return "CommonDeviceInfo{" +
                "device_id='" + device_id + '\'' +
                ", idfa='" + idfa + '\'' +
                ", imei='" + imei + '\'' +
                ", imsi='" + imsi + '\'' +
                ", serialno='" + serialno + '\'' +
                ", android_id='" + android_id + '\'' +
                ", device_os='" + device_os + '\'' +
                ", device_type='" + device_type + '\'' +
                ", mac='" + mac + '\'' +
                ", jbk=" + jbk +
                ", game_name='" + game_name + '\'' +
                ", game_bundle='" + game_bundle + '\'' +
                ", game_build='" + game_build + '\'' +
                ", game_version='" + game_version + '\'' +
                ", system_version='" + system_version + '\'' +
                ", tz='" + tz + '\'' +
                '}';
    }
}
