/*
 * Checks which permissions of a set are not yet granted, asks the user for them once, and then
 * reports through IPermissionCallBack. Code 100 selects the local set. Any other code selects the
 * partner set, which is empty, so the check ends at once. When something is missing, a one-shot
 * activity callback is registered with SJSDK before the request is made. callBack.success() then
 * fires when the result for the same code arrives, whatever the user chose.
 */
package com.mirorix.sj.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.mirorix.sj.callinterface.IPermissionCallBack;
import com.mirorix.sj.callinterfaceimpl.ActivityCallbackAdapter;
import com.mirorix.sj.log.Log;
import com.mirorix.sj.platform.SJSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * 初始化前的权限申请：101 合作商（渠道）权限，100 本地权限。
 * 缺少的权限向用户申请一次；无论是否授予，申请结果回来后都继续（没有权限时相关信息取不到）。
 */
public class CheckPermissionUtil {

    private static final int CODE_LOCAL = 100;

    private static final String[] LOCAL_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    // 当前接入的渠道不需要额外权限
    private static final String[] PARTNER_PERMISSIONS = {};

    private CheckPermissionUtil() {
    }

    public static void checkPermission(Activity activity, final int code, final IPermissionCallBack callBack) {
        List<String> missing = new ArrayList<String>();
        // Any code other than CODE_LOCAL, such as 101, iterates the empty partner array, so
        // missing stays empty and success runs synchronously.
        for (String permission : code == CODE_LOCAL ? LOCAL_PERMISSIONS : PARTNER_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callBack.success();
            return;
        }
        Log.d("SJSDK", "request permissions " + missing + " code " + code);
        // Registered before requestPermissions so that the asynchronous result is caught.
        SJSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            // Guards against a repeated result for the same code calling success twice.
            private boolean done;

            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                if (requestCode == code && !done) {
                    done = true;
                    callBack.success();
                }
            }
        });
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), code);
    }
}
