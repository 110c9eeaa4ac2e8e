package com.mirorix.sj;

import com.mirorix.sj.callinterface.ISJSDKListener;
import com.mirorix.sj.verify.UToken;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Test support: a listener that records what SJSDK reports, and a reset of the SDK singletons between tests. */
final class SjTestSupport {
    private SjTestSupport() {
    }

    /** Records each callback as "name:code" (and the last UToken). */
    static final class Recorder implements ISJSDKListener {
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        volatile UToken token;

        boolean has(String call) {
            return calls.contains(call);
        }

        @Override
        public void onInitResult(int code, String msg) {
            calls.add("init:" + code);
        }

        @Override
        public void onLoginResult(int code, String msg) {
            calls.add("login:" + code);
        }

        @Override
        public void onAuthResult(int code, UToken t) {
            token = t;
            calls.add("auth:" + code);
        }

        @Override
        public void onLogout(int code) {
            calls.add("logout:" + code);
        }

        @Override
        public void onSwitchAccount(int code) {
            calls.add("switch:" + code);
        }

        @Override
        public void onSwitchAccount(int code, String msg) {
            calls.add("switch:" + code);
        }

        @Override
        public void onPayResult(int code, String msg) {
            calls.add("pay:" + code);
        }

        @Override
        public void onResult(int code, String msg) {
            calls.add("result:" + code);
        }

        @Override
        public void onShare(int code) {
            calls.add("share:" + code);
        }
    }

    /** Clears the singletons, as a new process starts without them (Robolectric keeps statics between tests). */
    static void resetSingletons() throws Exception {
        String[] classes = {"com.mirorix.sj.platform.SJSDK", "com.mirorix.sj.plugin.SJUser", "com.mirorix.sj.plugin.SJPay",
                "com.mirorix.sj.plugin.SJShare", "com.mirorix.sj.plugin.SJAnalytics", "com.mirorix.sj.plugin.PluginFactory",
                "com.mirorix.sj.pluginimpl.SimpleDefaultSDK", "com.mirorix.sj.pluginimpl.MyWindowManager",
                "com.mirorix.ktanalytics.KTAnalysis", "com.sj.sdk.ZWSDK"};
        for (String name : classes) {
            Class<?> c;
            try {
                c = Class.forName(name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** The device knows the installed app's signing certificate; Robolectric's package manager has none. */
    static void signInstalledApp(android.content.Context context) {
        android.content.pm.PackageInfo info = org.robolectric.Shadows.shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName());
        info.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("6a7a79782d746573742d63657274")};
    }

    /** Drops the user and pay plugins from the loaded SJ_plugin_config.xml: an app configured with neither. */
    @SuppressWarnings("unchecked")
    static void withoutUserAndPayPlugins() throws Exception {
        Field f = com.mirorix.sj.plugin.PluginFactory.class.getDeclaredField("supportedPlugins");
        f.setAccessible(true);
        java.util.Map<Integer, String> plugins = (java.util.Map<Integer, String>) f.get(com.mirorix.sj.plugin.PluginFactory.getInstance());
        plugins.remove(1);
        plugins.remove(2);
    }
}
