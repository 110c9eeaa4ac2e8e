/*
 * Callbacks that a host activity forwards so a listener can follow its lifecycle, new intents,
 * activity results, permission results and configuration changes. Only the lifecycle methods are
 * given the activity.
 */
package com.tt19.fuse;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

// Activity 的生命周期回调接口
public interface IActivityListener {

    public void onCreate(Activity activity);
    public void onStart(Activity activity);
    public void onPause(Activity activity);
    public void onResume(Activity activity);
    public void onStop(Activity activity);
    public void onDestroy(Activity activity);
    public void onNewIntent(Intent intent);
    public void onActivityResult(int requestCode, int resultCode, Intent data);
    public void onRequestPermissionsResult(int requestCode,String permissions[],int[] grantResults);
    public void onConfigurationChanged(Configuration newConfig);

}
