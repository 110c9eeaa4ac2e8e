/*
 * Routes user calls to the configured user plugin, or to SimpleDefaultSDK when no plugin was
 * built. init() must run before the other methods and after the plugin list has loaded; until then
 * the plugin is null, and login, logout and submitExtraData go to the default SDK.
 */
package com.mirorix.sj.plugin;

import com.mirorix.sj.bean.SJUserExtraData;
import com.mirorix.sj.callinterfaceimpl.SJUserAdapter;
import com.mirorix.sj.log.Log;
import com.mirorix.sj.platform.SJSDK;
import com.mirorix.sj.pluginimpl.SimpleDefaultSDK;

/**
 * 用户插件（type 1）；没有配置时使用模拟渠道 SimpleDefaultSDK
 */
public class SJUser {
    private static final int PLUGIN_TYPE = 1;
    private static SJUser instance;
    private SJUserAdapter userPlugin;

    private SJUser() {
    }

    public static SJUser getInstance() {
        if (instance == null) {
            instance = new SJUser();
        }
        return instance;
    }

    public void init() {
        // The built plugin must extend SJUserAdapter; any other class makes this cast throw.
        userPlugin = (SJUserAdapter) PluginFactory.getInstance().initPlugin(PLUGIN_TYPE);
        if (userPlugin == null) {
            SimpleDefaultSDK.getInstance().init(SJSDK.getInstance().getContext());
        }
    }

    public void login() {
        Log.d("SJUser", "login, plugin " + userPlugin);
        if (userPlugin == null) {
            SimpleDefaultSDK.getInstance().login();
        } else if (userPlugin.isSupportMethod("login")) {
            userPlugin.login();
        }
    }

    public void logout() {
        if (userPlugin == null) {
            SimpleDefaultSDK.getInstance().logout();
        } else if (userPlugin.isSupportMethod("logout")) {
            userPlugin.logout();
        }
    }

    public void submitExtraData(SJUserExtraData data) {
        if (userPlugin == null) {
            SimpleDefaultSDK.getInstance().submitExtraData(data);
        } else if (userPlugin.isSupportMethod("submitExtraData")) {
            userPlugin.submitExtraData(data);
        }
    }

    public void exit() {
        // With no plugin, exit does nothing; unlike the other calls, it does not go to the default
        // SDK.
        if (userPlugin != null && userPlugin.isSupportMethod("exit")) {
            userPlugin.exit();
        }
    }
}
