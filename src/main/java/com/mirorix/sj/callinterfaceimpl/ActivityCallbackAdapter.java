/*
 * Implements every IActivityCallback method with an empty body, so a subclass overrides only the
 * lifecycle hooks it cares about, and the rest are accepted and ignored. Nothing here keeps state
 * or calls super, so the order of the overridden calls is up to whoever dispatches them.
 */
package com.mirorix.sj.callinterfaceimpl;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mirorix.sj.callinterface.IActivityCallback;

/**
 * IActivityCallback 的空实现，按需覆盖
 */
public class ActivityCallbackAdapter implements IActivityCallback {

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void attachBaseContext(Context newBase) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * Returns without reading the arrays; a subclass that handles permissions must override this
     * to see grantResults.
     */
    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
