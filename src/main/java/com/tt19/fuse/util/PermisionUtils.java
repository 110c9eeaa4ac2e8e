/*
 * Checks the external storage permission and, if it is missing, starts the system request for it.
 */
package com.tt19.fuse.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

/**
 * 检查并申请外存储读写权限
 */
public class PermisionUtils {
    // 与 PermissionContact 的请求码 1 分开
    private static final int REQUEST_EXTERNAL_STORAGE = 2;
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static boolean verifyStoragePermissions(Activity activity) {
        // Only the write permission is checked, but both read and write are requested.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        // The request is asynchronous, so false means not granted yet; the answer reaches the
        // activity's onRequestPermissionsResult with code 2.
        return false;
    }
}
