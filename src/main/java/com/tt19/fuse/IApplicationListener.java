/*
 * Callbacks an Application forwards for its creation, termination, base-context attach and
 * configuration changes.
 */
package com.tt19.fuse;

import android.content.Context;
import android.content.res.Configuration;

// Application 的生命周期回调接口
public interface IApplicationListener {

    public void onAppCreate();
    public void onAppTerminate();
    public void onAppAttachBaseContext(Context context);
    public void onAppConfigurationChanged(Configuration newConfig);

}
