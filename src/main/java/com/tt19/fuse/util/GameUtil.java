/*
 * Reads the package name, version code and name, and the system release; the version lookups fall
 * back to "" when package info cannot be read.
 */
package com.tt19.fuse.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

public class GameUtil {

    public static String getGameBundle(Context context) {
        return context.getPackageName();
    }

    public static String getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // versionCode as decimal text, so 12 gives "12".
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
