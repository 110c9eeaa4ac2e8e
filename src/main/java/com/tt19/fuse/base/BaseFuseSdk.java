/*
 * Base receiver for activity and application lifecycle callbacks. Each callback has a typed method
 * and an Object[] overload that casts positional elements and forwards to it. Most typed methods
 * only log. onCreate also keeps the activity in mActivity for subclasses and resets the saved user
 * record, so each new creation starts with no stored login. Subclasses override only the callbacks
 * they need.
 */
package com.tt19.fuse.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.tt19.fuse.IActivityListener;
import com.tt19.fuse.IApplicationListener;
import com.tt19.fuse.constant.Constants;
import com.tt19.fuse.modle.UserInfo;
import com.tt19.fuse.util.Debug;
import com.tt19.fuse.util.SharedPreferencesUtil;

import org.json.JSONObject;

public class BaseFuseSdk implements IActivityListener, IApplicationListener {
    /**
     * Set by onCreate and null until then; BaseChannel reads it when storing a login result.
     */
    protected Activity mActivity;

    public void onCreate(Object[] objs) {
        onCreate((Activity) objs[0],(JSONObject) objs[1]);
    }

    /**
     * The JSON argument is ignored in this base class.
     */
    public void onCreate(Activity activity,JSONObject object) {
        onCreate(activity);
    }
    @Override
    public void onCreate(Activity activity) {
        Debug.d("BaseChannel onCreate");
        mActivity = activity;
        //清空玩家信息
        SharedPreferencesUtil.getInstance(activity, Constants.SPNAME).saveObject(new UserInfo(),Constants.USERINFO);
    }

    public void onResume(Object[] objs) {
        onResume((Activity) objs[0]);
    }

    @Override
    public void onResume(Activity activity) {
        Debug.d("BaseChannel onResume");
    }

    public void onPause(Object[] objs) {
        onPause((Activity) objs[0]);
    }

    @Override
    public void onPause(Activity activity) {
        Debug.d("BaseChannel onPause");
    }

    public void onDestroy(Object[] objs) {
        onDestroy((Activity) objs[0]);
    }

    @Override
    public void onDestroy(Activity activity) {
        Debug.d("BaseChannel onDestroy");
    }

    public void onStop(Object[] objs) {
        onStop((Activity)objs[0]);
    }

    @Override
    public void onStop(Activity activity) {
        Debug.d("BaseChannel onStop");
    }

    public void onStart(Object [] objs) {
        onStart((Activity)objs[0]);
    }

    @Override
    public void onStart(Activity activity) {
        Debug.d("BaseChannel onStart");
    }

    public void onActivityResult(Object[] objs) {
        // The first two elements must be boxed Integers; a null element throws on unboxing.
        onActivityResult((int)objs[0],(int)objs[1],(Intent)objs[2]);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Debug.d("BaseChannel onActivityResult");
    }

    public void onNewIntent(Object[] objs) {
        onNewIntent((Intent) objs[0]);
    }
    @Override
    public void onNewIntent(Intent intent) {
        Debug.d("BaseChannel onNewIntent");
    }

    public void onRequestPermissionsResult(Object[] objs) {
        // Elements must be an Integer, a String[] and an int[], in that order.
        onRequestPermissionsResult((int)objs[0],(String[])objs[1],(int[])objs[2]);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Debug.d("BaseChannel onRequestPermissionsResult");
    }
    public void onAppConfigurationChanged(Object[] objs) {
        onAppConfigurationChanged((Configuration)objs[0]);
    }
    @Override
    public void onAppConfigurationChanged(Configuration newConfig) {
        Debug.d("BaseChannel onAppConfigurationChanged");
    }
    public void onAppAttachBaseContext(Object[] objs) {
        // args[0] is a Context, not an Activity.
        onAppAttachBaseContext((Context) objs[0]);
    }
    @Override
    public void onAppAttachBaseContext(Context base) {
        Debug.d("BaseChannel onAppAttachBaseContext");
    }
    @Override
    public void onAppCreate() {
        Debug.d("BaseChannel onAppCreate");
    }
    @Override
    public void onAppTerminate() {
        Debug.d("BaseChannel onAppTerminate");
    }
    public void onConfigurationChanged(Object[] objs) {
        onConfigurationChanged((Configuration)objs[0]);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Debug.d("BaseChannel onConfigurationChanged");
    }
}
