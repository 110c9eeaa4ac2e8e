/*
 * Application subclass that forwards its own lifecycle events to the TTSdk singleton, each one
 * after the framework's super call. Declaring it as the app's Application means the SDK receives
 * the base context in attachBaseContext, before Application.onCreate runs.
 */
package com.tt19.fuse;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public class TTApplication extends Application {

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // TTSdk uses this context to load its config and resources.
        TTSdk.getInstance().onAppAttachBaseContext(context);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        TTSdk.getInstance().onAppConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TTSdk.getInstance().onAppCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        TTSdk.getInstance().onAppTerminate();
    }

}
