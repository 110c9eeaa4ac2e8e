/*
 * Plain holder for app and device details, with every field null until set. Accessor names differ
 * from field names; for example, getAppDeviceID reads device_id. Anything that reads the fields
 * directly therefore sees the underscore names, while callers use the accessor names. toString
 * delegates to SDKTools.convertParamToString.
 */
package com.mirorix.sj.bean;

import com.mirorix.sj.utils.SDKTools;

public class SJBaseInfo {

    private String app_version_name = null;
    private String app_version_code = null;
    private String app_cert             = null; //签名
    private String device_id             = null; //手机唯一标示
    /**
     * The only field whose accessors keep its underscore name: getReal_device and setReal_device.
     */
    private String real_device           = null;
    private String device_type           = null;//硬件信息 手机型号 hardware
    private String app_package_name = null; // app包名

    public String getAppCert() {
        return app_cert;
    }

    public String getAppDeviceID() {
        return device_id;
    }

    public String getAppDeviceType() {
        return device_type;
    }

    public String getAppPackageName() {
        return app_package_name;
    }

    public String getAppVersionCode() {
        return app_version_code;
    }

    public String getAppVersionName() {
        return app_version_name;
    }

    public String getReal_device() {
        return real_device;
    }

    public void setAppCert(String app_cert) {
        this.app_cert = app_cert;
    }

    public void setAppDeviceID(String app_device_id) {
        this.device_id = app_device_id;
    }

    public void setAppDeviceType(String app_device_type) {
        this.device_type = app_device_type;
    }

    public void setAppPackageName(String app_package_name) {
        this.app_package_name = app_package_name;
    }

    public void setAppVersionCode(String app_version_code) {
        this.app_version_code = app_version_code;
    }

    public void setAppVersionName(String app_version_name) {
        this.app_version_name = app_version_name;
    }

    public void setReal_device(String real_device) {
        this.real_device = real_device;
    }
    @Override
    public String toString() {
        // The text is whatever SDKTools.convertParamToString produces for this object.
        return SDKTools.convertParamToString(this);
    }
}
