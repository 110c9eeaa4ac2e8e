/*
 * Lifecycle and result hooks that mirror the game Activity's own methods, one hook per Activity
 * method. ActivityCallbackAdapter implements each of them with an empty body, so a listener can
 * override only the hooks it needs.
 */
package com.mirorix.sj.callinterface;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 游戏 Activity 的生命周期回调，由 SJSDK 分发
 */
public interface IActivityCallback {

    void onWindowFocusChanged(boolean hasFocus);

    void attachBaseContext(Context newBase);

    void onCreate(Bundle savedInstanceState);

    void onRestart();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onSaveInstanceState(Bundle outState);

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
