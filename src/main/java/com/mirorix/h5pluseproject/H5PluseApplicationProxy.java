/*
 * Sets up a shared WebView resource cache when the application starts, acting as a listener for
 * application lifecycle callbacks. onProxyAttachBaseContext must run before onProxyCreate, because
 * the cache builder is built from the context stored there. Terminate and configuration changes do
 * nothing.
 */
package com.mirorix.h5pluseproject;

import android.content.Context;
import android.content.res.Configuration;

import com.mirorix.sj.callinterface.IApplicationListener;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;
import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

public class H5PluseApplicationProxy implements IApplicationListener {
    private Context mContext;

    @Override
    public void onProxyAttachBaseContext(Context context) {
        mContext = context;
    }

    @Override
    public void onProxyCreate() {
        WebViewCacheInterceptor.Builder builder = new WebViewCacheInterceptor.Builder(mContext);
        // The cache cap is 300 × 1024 × 1024 = 314,572,800 bytes, and connect and read each time
        // out after 20 seconds.
        builder.setCacheSize(300 * 1024 * 1024)
                .setConnectTimeoutSecond(20)
                .setReadTimeoutSecond(20);
        // 不缓存html
        CacheExtensionConfig.removeGlobalExtension("html");
        CacheExtensionConfig.removeGlobalExtension("htm");

        CacheExtensionConfig.addGlobalExtension("json");
        CacheExtensionConfig.addGlobalExtension("mp3");

        builder.setCacheExtensionConfig(new CacheExtensionConfig());

        // Registers the configured builder with the process-wide singleton instance.
        WebViewCacheInterceptorInst.getInstance().init(builder);
    }

    @Override
    public void onProxyTerminate() {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration configuration) {

    }
}
