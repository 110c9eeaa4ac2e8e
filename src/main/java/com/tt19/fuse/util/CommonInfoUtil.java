/*
 * Builds a flat string map of device, network, app and locale fields, starting from the map
 * returned by SDKUtils.getCommonParams and adding device identifiers from DeviceUtils, network and
 * display data from SystemUtil and NetWorkUtil, and package data from GameUtil. Each put replaces
 * any entry already stored under the same key.
 */
package com.tt19.fuse.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.doraemon.util.DeviceUtils;
import com.tt19.fuse.modle.AppInfo;

import java.util.HashMap;
import java.util.TimeZone;

public class CommonInfoUtil {

    /**
     * 获取设备公共信息
     */
    public static HashMap<String, String> getCommonInfo(Context context) {
        HashMap<String, String> device_params = SDKUtils.getCommonParams();
        // Seconds since the epoch, because integer division drops the milliseconds: 1700000000123
        // ms becomes "1700000000".
        device_params.put("activate_time", System.currentTimeMillis() / 1000 + "");
        device_params.put("aid", AppInfo.appId);
        device_params.put("ip", SystemUtil.getIPAddress(context));
        device_params.put("uuid", SystemUtil.getDeviceID(context));
        // Falls back to the Android ID when the IMEI is null or empty; otherwise getIMEI is called
        // a second time for the stored value.
        if (TextUtils.isEmpty(DeviceUtils.getIMEI(context))) {
            device_params.put("device", DeviceUtils.getAndroidID());
        } else {
            device_params.put("device", DeviceUtils.getIMEI(context));
        }
        device_params.put("imsi", DeviceUtils.getPhoneIMSI(context));
        device_params.put("serialno", DeviceUtils.getSerialNumber());
        device_params.put("modeltype", "android");
        device_params.put("device_model", SystemUtil.getSystemModel());
        device_params.put("device_version", SystemUtil.getSystemVersion());
        device_params.put("device_net", NetWorkUtil.getNetWorkStates(context));
        // The cast requires the context to be an Activity; any other context throws
        // ClassCastException here.
        device_params.put("device_resolution", SystemUtil.getResolvingPower((Activity) context));
        device_params.put("android_id", DeviceUtils.getAndroidID());
        device_params.put("device_type", DeviceUtils.getPhoneBrand() + "." + DeviceUtils.getModel());
        device_params.put("mac", DeviceUtils.getMacAddressUpperStr());
        // Root status is sent as "1" for rooted and "0" otherwise.
        device_params.put("jbk", DeviceUtils.isDeviceRooted() ? "1" : "0");
        device_params.put("game_bundle", GameUtil.getGameBundle(context));
        device_params.put("game_build", GameUtil.getVersionCode(context));
        device_params.put("system_version", GameUtil.getSystemVersion());
        device_params.put("game_version", GameUtil.getVersionName(context));
        // Time zone ID of the device default, for example "Asia/Shanghai".
        device_params.put("tz", TimeZone.getDefault().getID());
        return device_params;
    }

}
