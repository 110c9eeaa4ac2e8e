package com.mirorix.h5pluseproject;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elsavo.jzyx.TestUtil;
import com.elsavo.jzyx.server.StubServer;
import com.mirorix.sj.plugin.SJUser;
import com.norletor.open.NorletorTest;
import com.weldatra.paysdk.activity.TransparencyActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Starts the app as a user does, and plays the browser's part: it loads the page and makes the page's bridge calls. */
final class H5App {
    static final String PAGE = "file:///android_asset/plus5test.html";
    private static final Pattern CALLBACK = Pattern.compile("plus\\.bridge\\.callbackFromNative\\((\".*?\"),\\{status:(\\d+),message:(\".*\"),keepCallback:(\\w+)\\}\\);");
    final StubServer server = StubServer.start();
    final ActivityController<MainActivity> controller;
    final MainActivity activity;
    final WebView webView;
    private int ids;

    /** The singletons that MainActivity fills: a new start of the app begins without them (Robolectric keeps statics). */
    private static final String[] SINGLETONS = {"com.mirorix.h5pluseproject.plugins.SJSDKPlugin",
            "com.mirorix.sj.plugin.SJUser", "com.mirorix.sj.plugin.SJPay"};

    H5App() throws Exception {
        if (Boolean.getBoolean("h5.log")) {
            ShadowLog.stream = System.out;
        }
        for (String name : SINGLETONS) {
            Class<?> c = Class.forName(name);
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c && Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        // the user grants what the app asks for; the device knows the installed app's signing certificate
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature("6a7a79782d746573742d63657274")};
        controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        activity = controller.get();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        webView = (WebView) root.getChildAt(0);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, PAGE, null);
        client.onPageFinished(webView, PAGE);
        // the user's first tap comes after the start-up requests: the SJ plugins are loaded by then
        final Field plugin = SJUser.class.getDeclaredField("userPlugin");
        plugin.setAccessible(true);
        TestUtil.waitFor(() -> plugin.get(SJUser.getInstance()) != null);
    }

    /** plus.bridge.exec(feature, action, args) as the page calls it. */
    void exec(String feature, String action, JSONArray args) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("_dcloudBridge");
        Method exec = bridge.getClass().getMethod("exec", String.class, String.class, String.class);
        exec.setAccessible(true);
        exec.invoke(bridge, feature, action, args.toString());
    }

    /** An SJSDKH5Bridge call with a new callback id (and the data as JSON); returns the id. */
    String call(String action, Object data) throws Exception {
        String id = "cb" + ids++;
        JSONArray args = new JSONArray().put(id);
        if (data != null) {
            args.put(data.toString());
        }
        exec("SJSDKH5Bridge", action, args);
        return id;
    }

    /** The last result the page's callback got, once it is for this id: {"code", "result"}. */
    JSONObject result(final String id) throws Exception {
        TestUtil.waitFor(() -> id.equals(lastCallback()[0]));
        return new JSONObject(lastCallback()[1]);
    }

    String[] lastCallback() throws Exception {
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        Matcher m = js == null ? null : CALLBACK.matcher(js);
        if (m == null || !m.matches()) {
            return new String[2];
        }
        JSONArray parts = new JSONArray("[" + m.group(1) + "," + m.group(3) + "]");
        return new String[]{parts.getString(0), parts.getString(1)};
    }

    /** Answers the channel's login dialog that the page's login opened; returns its screen. */
    ActivityController<TransparencyActivity> fillLogin(String account, String password) throws Exception {
        return NorletorTest.fillLogin(activity, account, password);
    }

    /** The page's login answered with the channel's test account; returns the login callback's id. */
    String login() throws Exception {
        String id = call("login", null);
        ActivityController<TransparencyActivity> screen = fillLogin("player1", "secret1");
        result(id);
        NorletorTest.close(screen);
        return id;
    }
}
