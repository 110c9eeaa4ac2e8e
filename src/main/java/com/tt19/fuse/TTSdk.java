/*
 * Central SDK object that the host drives. Application and activity lifecycle events arrive
 * through the two listener interfaces, the game's calls arrive through ITTSdk, and nearly all of
 * them are passed on to the SdkManager singleton. Around that, it keeps the app id, mark and key
 * in AppInfo's static fields, registers a connectivity-change receiver on the activity given to
 * onCreate, and requests runtime permissions during init. onCreate must run before onDestroy,
 * because the receiver is set there; onDestroy unregisters it from the activity it is given.
 */
package com.tt19.fuse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.tt19.fuse.base.InitConfig;
import com.tt19.fuse.base.SdkManager;
import com.tt19.fuse.base.TTServerHelper;
import com.tt19.fuse.listener.IExitListener;
import com.tt19.fuse.listener.ILogoutListener;
import com.tt19.fuse.listener.IPayListener;
import com.tt19.fuse.listener.ISwitchAccountListener;
import com.tt19.fuse.listener.IloginListener;
import com.tt19.fuse.modle.AppInfo;
import com.tt19.fuse.modle.FusePayParams;
import com.tt19.fuse.modle.GameRoleInfo;
import com.tt19.fuse.receiver.NetworkChangeReceiver;
import com.tt19.fuse.util.PermisionUtils;
import com.tt19.fuse.util.ResUtil;
import com.tt19.fuse.util.SystemUtil;

public class TTSdk implements IActivityListener, IApplicationListener, ITTSdk {

    private static TTSdk sInstance;

    /**
     * Lazy creation with a double check. The outer null test skips the lock once the object
     * exists. The inner test stops two threads that both saw null from each building an instance.
     */
    public static TTSdk getInstance() {
        if (sInstance == null) {
            synchronized (TTSdk.class) {
                if (sInstance == null) {
                    sInstance = new TTSdk();
                }
            }
        }
        return sInstance;
    }

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private TTSdk() {
    }

    // Activity 的生命周期回调

    private NetworkChangeReceiver networkChangeReceiver;
    private IntentFilter intentFilter;

    /**
     * Activity from the most recent onCreate. It is used as the context for the denial toast and
     * the activation log upload.
     */
    private Activity mActivity;

    @Override
    public void onCreate(Activity activity) {
        mActivity = activity;
        SdkManager.getInstance().onCreate(activity);

        // Runs on every onCreate, separately from the permission request that init makes.
        PermisionUtils.verifyStoragePermissions(activity);

        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if (networkChangeReceiver == null) {
            networkChangeReceiver = new NetworkChangeReceiver();
        }
        // The one receiver is registered on each activity, and that activity's onDestroy
        // unregisters it from that activity.
        activity.registerReceiver(networkChangeReceiver, intentFilter);
    }

    @Override
    public void onStart(Activity activity) {
        SdkManager.getInstance().onStart(activity);
    }

    @Override
    public void onPause(Activity activity) {
        SdkManager.getInstance().onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        SdkManager.getInstance().onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        SdkManager.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        SdkManager.getInstance().onDestroy(activity);
        // onCreate has to have run first for this activity.
        activity.unregisterReceiver(networkChangeReceiver);
    }

    @Override
    public void onNewIntent(Intent intent) {
        SdkManager.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SdkManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Value 1 is the same code that PermissionContact.applyPermission uses. When the activity
     * forwards that request's result here, it reaches this case.
     */
    public static final int REQUEST_READ_PHONE_STATE = 0x00000001;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SdkManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        // SdkManager sees every result first. Only code 1 is handled here, and only
        // grantResults[0] decides between uploading and showing the toast. For PermissionContact's
        // request, that first entry is READ_PHONE_STATE whenever that permission was missing.
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE:
                // 如果请求被取消, 那么通常grantResults数组为空
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 尚未激活成功时上传激活日志
                    if (AppInfo.isActiveSucc == false) {
                        TTServerHelper.uploadActiveLog(mActivity);
                    }
                } else {
                    // 如果用户拒绝了你的请求, 很遗憾, 你也无法执行上述操作了.
                    Toast.makeText(mActivity, "权限已被用户拒绝", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SdkManager.getInstance().onConfigurationChanged(newConfig);
    }

    // Application 的生命周期回调

    @Override
    public void onAppCreate() {
        SdkManager.getInstance().onAppCreate();
    }

    @Override
    public void onAppTerminate() {
        SdkManager.getInstance().onAppTerminate();
    }

    @Override
    public void onAppAttachBaseContext(Context context) {
        // The SDK config and ResUtil are set up from the base context before SdkManager receives
        // it.
        InitConfig.initSdkConfig(context);

        ResUtil.init(context);

        SdkManager.getInstance().onAppAttachBaseContext(context);
    }

    @Override
    public void onAppConfigurationChanged(Configuration newConfig) {
        SdkManager.getInstance().onAppConfigurationChanged(newConfig);
    }

    @Override
    public void init(Activity activity, String appId, String mark, String key) {
        // The argument replaces AppInfo.appId only when the stored value is "0" or empty. A
        // configured non-zero id is kept.
        if ("0".equals(AppInfo.appId) || TextUtils.isEmpty(AppInfo.appId)) {
            AppInfo.appId = appId;
        }
        String channel = SystemUtil.getLogicChannel(activity);
        // A non-empty channel always wins. For example, if AppInfo.appId is "0", the argument is
        // "1001" and the channel is "2002", the result goes "1001" then "2002". With an empty
        // channel it stays "1001".
        if (!TextUtils.isEmpty(channel)) {
            AppInfo.appId = channel;
        }
        AppInfo.mark = mark;
        AppInfo.key = key;
        // The permission request happens before SdkManager.init. SdkManager.init receives the raw
        // appId argument, not the resolved AppInfo.appId.
        PermissionContact.getInstance().applyPermission(activity);
        SdkManager.getInstance().init(activity,appId,mark,key);
    }

    @Override
    public void login(Activity activity, Object args, IloginListener listener) {
        // While AppInfo.isSdkInit is false, SdkManager.onCreate is run with the login activity
        // first. TTSdk.onCreate itself is not repeated, so no receiver is registered here.
        if (AppInfo.isSdkInit == false) {
            SdkManager.getInstance().onCreate(activity);
        }
        SdkManager.getInstance().login(activity, args, listener);
    }

    @Override
    public void pay(Activity activity, FusePayParams payParams, IPayListener listener) {
        // pay, logout, account switching, role info and exit are passed straight to SdkManager
        // with no checks of their own.
        SdkManager.getInstance().pay(activity, payParams, listener);
    }

    @Override
    public void logout(Activity activity, ILogoutListener listener) {
        SdkManager.getInstance().logout(activity, listener);
    }

    @Override
    public void setSwitchAccount(ISwitchAccountListener listener) {
        SdkManager.getInstance().setSwitchAccount(listener);
    }

    @Override
    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {
        SdkManager.getInstance().setGameRoleInfo(activity, gameRoleInfo);
    }

    @Override
    public void exit(Activity activity, IExitListener listener) {
        SdkManager.getInstance().exit(activity, listener);
    }
}
