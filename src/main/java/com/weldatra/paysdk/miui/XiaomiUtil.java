package com.weldatra.paysdk.miui;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * MIUI (Xiaomi) checks: MIUI denies floating windows until the user allows them.
 */
public class XiaomiUtil {

    public static boolean isMIUI() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Whether this app may show floating windows. */
    public static boolean isMiuiFloatWindowOpAllowed(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
