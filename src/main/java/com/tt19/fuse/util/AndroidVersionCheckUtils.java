/*
 * True when the device runs API level 9, Gingerbread, or later.
 */
package com.tt19.fuse.util;

import android.os.Build;

public class AndroidVersionCheckUtils {

    public static boolean hasGingerbread() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }
}
