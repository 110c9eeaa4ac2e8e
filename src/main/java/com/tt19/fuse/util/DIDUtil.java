/*
 * Lazily created singleton that reads the IMEI and ANDROID_ID; failures and nulls both become "".
 */
package com.tt19.fuse.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 读取设备标识 (IMEI, ANDROID_ID), 读不到时返回 ""
 */
public class DIDUtil {
    private static DIDUtil sInstance;
    private final Context mContext;

    private DIDUtil(Context context) {
        // Keeps the application context so the static instance does not hold an Activity alive;
        // the first caller's context serves the whole process.
        mContext = context.getApplicationContext();
    }

    public static synchronized DIDUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DIDUtil(context);
        }
        return sInstance;
    }

    public String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public String getAndroidId() {
        String id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
