/*
 * Plain holder of device and app details, all kept as strings, with one getter and one setter per
 * field. SJSDKPlugin fills a fresh instance once the SDK reports its init result and sends it to
 * the page through fastjson, which reads the getters, so the accessor names decide the JSON keys
 * the page sees.
 */
package com.mirorix.h5pluseproject.model;

public class SJDeviceInfo {
    /**
     * Holds the network type after initDeviceInfo turns it into text by string concatenation.
     */
    private String netType;
    private String deviceType;
    private String osVersion;
    private String osType;
    private String carrier;
    private String deviceRam;
    private String channel;
    /**
     * Filled from getDeviceID, while real_imei comes from getIMEI, so the two values can differ.
     */
    private String imei;
    private String real_imei;
    private String androidId;
    private String appVersionCode;
    /**
     * Stays null unless SJSDKPlugin.webNetIP was set before the device info was built.
     */
    private String ip;

    public String getAndroidId() {
        return androidId;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceRam() {
        return deviceRam;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getImei() {
        return imei;
    }

    public String getIp() {
        return ip;
    }

    public String getNetType() {
        return netType;
    }

    public String getOsType() {
        return osType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getReal_imei() {
        return real_imei;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceRam(String deviceRam) {
        this.deviceRam = deviceRam;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setReal_imei(String real_imei) {
        this.real_imei = real_imei;
    }
}
