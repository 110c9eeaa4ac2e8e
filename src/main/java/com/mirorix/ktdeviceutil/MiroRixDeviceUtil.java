/*
 * Produces a device identifier string and reads the IMEI. getDeviceID returns a value cached in a
 * static field. Failing that, it loads the value from a file under external storage through
 * MiroRixFileUtil.readFile. It falls back to a value computed from Build fields when that file is
 * missing or yields nothing. Nothing in this class writes that file, so a computed value lives
 * only in the static cache for the rest of the process. getIMEI is separate and depends on the
 * phone-state permission.
 */
package com.mirorix.ktdeviceutil;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.UUID;

public class MiroRixDeviceUtil {

    private static String TAG ="KTDeviceUtil";
    /**
     * Ends with "/" because readFile joins path and name by plain concatenation, while the
     * existence check uses File(parent, child); both name the same file only with this trailing
     * slash.
     */
    static public String DeviceDir = Environment.getExternalStorageDirectory() + "/kt/device/";
    static public String deviceidKey = "deviceid";

    /**
     * Process-wide cache; once it holds a non-empty value, it is returned without touching
     * storage.
     */
    private static String deviceid;

    public static String getDeviceID(Context context){
        Log.i(TAG,"getDevice=====================================================1");
        if (null != deviceid && !deviceid.isEmpty()) {
            return deviceid;
        } else {
            if (!new File(DeviceDir, deviceidKey).exists()){
                deviceid = getUniquePsuedoID();
                Log.i(TAG,"getDevice=====================================================2-"+deviceid);
            } else {
                // readFile yields a String or null here, since it rejects any stored object that
                // needs class resolution; a null or empty result falls back to the computed ID.
                deviceid = (String) MiroRixFileUtil.readFile(DeviceDir,deviceidKey);
                Log.i(TAG,"getDevice=====================================================3-"+deviceid);
                if (null == deviceid || TextUtils.isEmpty(deviceid)) {
                    deviceid = getUniquePsuedoID();
                }
            }
            return deviceid;
        }
    }

    public static String getIMEI(Context context) {
        try {
            TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without READ_PHONE_STATE, the empty string is returned before the ID is requested,
            // so callers get "" rather than an exception.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            String szImei = "";
            if (null != TelephonyMgr) {
                szImei = TelephonyMgr.getDeviceId();
            }
            if (null == szImei) {
                szImei="";
            }
            return szImei;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取唯一标识
     * @return uuid
     */
    private static String getUniquePsuedoID() {
        // Builds "35" followed by 13 digits, each the length of one Build string modulo 10; for
        // example, a BRAND of "google" (6 chars) contributes 6, and a MODEL of 11 chars
        // contributes 1.
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);

        String serial = null;
        try {
            // SERIAL is read by reflection, and any failure, including toString on a null value,
            // drops to the fixed "serial" fallback; the UUID uses the two String hash codes as its
            // high and low 64-bit halves, each int sign-extended to long.
            serial = Build.class.getField("SERIAL").get(null).toString();
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            serial = "serial";
        }
        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    }
}
