package com.weldatra.paysdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about an installed app.
 */
public class ApkInfo {

    /** The installed version code of the package; throws when it is not installed. */
    public static int versionCode(Context context, String packageName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
    }
}
