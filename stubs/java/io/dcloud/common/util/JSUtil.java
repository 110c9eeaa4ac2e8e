/*
 * Stand-in for the DCloud H5+ runtime (io.dcloud): hands a native result to the page's callback. The page's
 * plus.bridge (defined by the stand-in's web view, see SDK) keeps the callbacks by id.
 */
package io.dcloud.common.util;

import android.os.Looper;
import android.webkit.WebView;

import io.dcloud.common.DHInterface.IWebview;

import org.json.JSONObject;

public final class JSUtil {
    public static final int OK = 1;

    private JSUtil() {
    }

    public static void execCallback(IWebview webview, String callbackId, String message, int status, boolean keepCallback) {
        final WebView view = webview.obtainWebview();
        final String js = "plus.bridge.callbackFromNative(" + JSONObject.quote(callbackId) + ",{status:" + status
                + ",message:" + JSONObject.quote(message) + ",keepCallback:" + keepCallback + "});";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            view.evaluateJavascript(js, null);
        } else {
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.evaluateJavascript(js, null);
                }
            });
        }
    }
}
