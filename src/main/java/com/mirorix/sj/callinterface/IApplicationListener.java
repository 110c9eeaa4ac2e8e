/*
 * Hooks for an Application proxy, each named after the Application method it mirrors:
 * attachBaseContext, onCreate, onConfigurationChanged and onTerminate.
 */
package com.mirorix.sj.callinterface;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application 代理：类名配置在 meta-data SJ_APPLICATION_PROXY_NAME / SJ_Game_Application
 */
public interface IApplicationListener {

    void onProxyAttachBaseContext(Context base);

    void onProxyCreate();

    void onProxyConfigurationChanged(Configuration config);

    void onProxyTerminate();
}
