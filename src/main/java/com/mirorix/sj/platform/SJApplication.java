/*
 * Application entry point that sets up logging and forwards process lifecycle events to SJSDK. In
 * onCreate it registers an activity callback with SJSDK that relays each activity lifecycle,
 * result, intent and permission event to TTSdk after running the adapter's default handling. The
 * ZWSDK is initialized from SJSDK's context and parameters when the activity is created. On
 * termination SJSDK is shut down before logging is destroyed.
 */
package com.mirorix.sj.platform;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mirorix.sj.callinterfaceimpl.ActivityCallbackAdapter;
import com.mirorix.sj.log.Log;
import com.sj.sdk.ZWSDK;
import com.tt19.fuse.TTApplication;
import com.tt19.fuse.TTSdk;

public class SJApplication extends TTApplication {
    @Override
    public void attachBaseContext(Context context) {
        // The base context must be attached before it is used, and Log.init runs before the SJSDK
        // hook so logging is ready for it.
        super.attachBaseContext(context);
        Log.init(context);
        SJSDK.getInstance().onAppAttachBaseContext(this, context);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        SJSDK.getInstance().onAppConfigurationChanged(this, configuration);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SJSDK.getInstance().onAppCreate(this);
        // Every override calls super first, then the matching TTSdk method; TTSdk gets SJSDK's
        // stored context, not this Application.
        SJSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                TTSdk.getInstance().onActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onConfigurationChanged(Configuration configuration) {
                super.onConfigurationChanged(configuration);
                TTSdk.getInstance().onConfigurationChanged(configuration);
            }

            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // ZWSDK is initialized before TTSdk.onCreate, using the context and parameters
                // SJSDK holds at that moment.
                ZWSDK.getInstance().initSDK(SJSDK.getInstance().getContext(), SJSDK.getInstance().getSDKParams());
                TTSdk.getInstance().onCreate(SJSDK.getInstance().getContext());
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                TTSdk.getInstance().onDestroy(SJSDK.getInstance().getContext());
            }

            @Override
            public void onNewIntent(Intent intent) {
                super.onNewIntent(intent);
                TTSdk.getInstance().onNewIntent(intent);
            }

            @Override
            public void onPause() {
                super.onPause();
                TTSdk.getInstance().onPause(SJSDK.getInstance().getContext());
            }

            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                super.onRequestPermissionResult(requestCode, permissions, grantResults);
                // The adapter's name onRequestPermissionResult maps to TTSdk's
                // onRequestPermissionsResult.
                TTSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
            }

            @Override
            public void onResume() {
                super.onResume();
                TTSdk.getInstance().onResume(SJSDK.getInstance().getContext());
            }

            @Override
            public void onStart() {
                super.onStart();
                TTSdk.getInstance().onStart(SJSDK.getInstance().getContext());
            }

            @Override
            public void onStop() {
                super.onStop();
                TTSdk.getInstance().onStop(SJSDK.getInstance().getContext());
            }
        });
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // SJSDK is terminated before Log.destory so logging is still available while SJSDK shuts
        // down.
        SJSDK.getInstance().onTerminate();
        Log.destory();
    }
}
