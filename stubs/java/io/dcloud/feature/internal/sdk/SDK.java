/*
 * Stand-in for the DCloud H5+ runtime (io.dcloud): the runtime as the app drives it in web view mode.
 * requestAllFeature reads assets/data/dcloud_properties.xml (<feature name=".." value="class"/>), makes each
 * feature and starts it. createWebview makes a real android.webkit.WebView, reports -1 (ready) with its IWebview,
 * then loads the URL; its WebViewClient reports 0 (page started), 1 (page finished) and 5 (error) and hands each
 * call on to the app's IDCloudWebviewClientListener. When a page has loaded, it gets window.plus.bridge and the
 * "plusready" event: plus.bridge.exec(feature, action, args) reaches the JavascriptInterface "_dcloudBridge",
 * whose exec calls the feature's public (IWebview, JSONArray) method of that name on the main thread.
 */
package io.dcloud.feature.internal.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IDCloudWebviewClientListener;
import io.dcloud.common.DHInterface.IFrameView;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;
import io.dcloud.common.DHInterface.StandardFeature;

import org.json.JSONArray;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SDK {
    private static final String TAG = "DCloudSDK";
    static final String PROPERTIES = "data/dcloud_properties.xml";
    /**
     * The page's plus object in this stub holds only bridge, while the H5+ runtime's plus also
     * carries its API modules, such as plus.runtime and plus.device.
     */
    static final String PLUS_JS = "(function(){if(window.plus)return;var cbs={},n=0;window.plus={bridge:{"
            + "callbackId:function(ok,fail){var id='cb'+(n++);cbs[id]={ok:ok,fail:fail};return id;},"
            + "exec:function(f,a,args){return _dcloudBridge.exec(f,a,JSON.stringify(args||[]));},"
            + "callbackFromNative:function(id,r){var c=cbs[id];if(!c)return;if(!r.keepCallback)delete cbs[id];"
            + "var fn=r.status==1?c.ok:c.fail;if(fn)fn(r.message);}}};"
            + "document.dispatchEvent(new Event('plusready'));})();";

    private static ICore core;
    private static final Map<String, StandardFeature> features = new HashMap<String, StandardFeature>();
    private static final List<Webview> webviews = new ArrayList<Webview>();

    public enum IntegratedMode {
        WEBVIEW
    }

    private SDK() {
    }

    public static void initSDK(ICore iCore) {
        core = iCore;
    }

    public static void requestAllFeature() throws Exception {
        Context context = core.obtainContext();
        features.clear();
        InputStream in = context.getAssets().open(PROPERTIES);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e == XmlPullParser.START_TAG && "feature".equals(parser.getName())) {
                    StandardFeature feature = (StandardFeature) Class.forName(parser.getAttributeValue(null, "value"))
                            .getConstructor().newInstance();
                    feature.onStart(context, new Bundle(), new String[0]);
                    features.put(parser.getAttributeValue(null, "name"), feature);
                }
            }
        } finally {
            in.close();
        }
    }

    public static IWebview createWebview(Activity activity, String url, IWebviewStateListener listener) {
        Webview webview = new Webview(activity, listener);
        webviews.add(webview);
        listener.onCallBack(-1, webview);
        webview.loadUrl(url);
        return webview;
    }

    public static void attach(ViewGroup root, IWebview webview) {
        root.addView(webview.obtainFrameView().obtainMainView(),
                new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Pauses (true) or resumes (false) the web views, with the activity. */
    public static void pauseAll(boolean pause) {
        for (Webview w : webviews) {
            if (pause) {
                w.view.onPause();
            } else {
                w.view.onResume();
            }
        }
    }

    /** Ends the runtime: its web views are destroyed. */
    public static void destroyAll() {
        for (Webview w : webviews) {
            w.view.destroy();
        }
        webviews.clear();
    }

    private static final class Webview implements IWebview, IFrameView {
        final Activity activity;
        final WebView view;
        final IWebviewStateListener stateListener;
        IDCloudWebviewClientListener clientListener;

        Webview(Activity activity, IWebviewStateListener stateListener) {
            this.activity = activity;
            this.stateListener = stateListener;
            view = new WebView(activity);
            view.getSettings().setJavaScriptEnabled(true);
            view.getSettings().setDomStorageEnabled(true);
            view.setWebViewClient(new Client());
            view.addJavascriptInterface(this, "_dcloudBridge");
        }

        @JavascriptInterface
        public String exec(final String feature, final String action, final String argsJson) {
            final StandardFeature target = features.get(feature);
            if (target == null) {
                Log.e(TAG, "no feature " + feature + " in " + PROPERTIES);
                return null;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Method m = target.getClass().getMethod(action, IWebview.class, JSONArray.class);
                        m.invoke(target, Webview.this, new JSONArray(argsJson));
                    } catch (InvocationTargetException e) {
                        throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                                : new RuntimeException(e.getCause());
                    } catch (Exception e) {
                        Log.e(TAG, "cannot call " + feature + "." + action, e);
                    }
                }
            });
            return null;
        }

        @Override
        public void onRootViewGlobalLayout(View rootView) {
            // the web view fills the root through its layout params: nothing to resize here
        }

        @Override
        public IFrameView obtainFrameView() {
            return this;
        }

        @Override
        public View obtainMainView() {
            return view;
        }

        @Override
        public WebView obtainWebview() {
            return view;
        }

        @Override
        public void setWebviewclientListener(IDCloudWebviewClientListener listener) {
            clientListener = listener;
        }

        @Override
        public void loadUrl(String url) {
            view.loadUrl(url);
        }

        private final class Client extends WebViewClient {
            @Override
            public void onPageStarted(WebView v, String url, Bitmap favicon) {
                stateListener.onCallBack(0, Webview.this);
                if (clientListener != null) {
                    clientListener.onPageStarted(v, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView v, String url) {
                v.evaluateJavascript(PLUS_JS, null);
                stateListener.onCallBack(1, Webview.this);
                if (clientListener != null) {
                    clientListener.onPageFinished(v, url);
                }
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView v, int errorCode, String description, String failingUrl) {
                stateListener.onCallBack(5, Webview.this);
                if (clientListener != null) {
                    clientListener.onReceivedError(v, errorCode, description, failingUrl);
                }
            }

            @Override
            @SuppressWarnings("deprecation")
            public WebResourceResponse shouldInterceptRequest(WebView v, String url) {
                return clientListener != null ? clientListener.shouldInterceptRequest(v, url) : null;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView v, WebResourceRequest request) {
                return clientListener != null ? clientListener.shouldInterceptRequest(v, request) : null;
            }

            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView v, String url) {
                return clientListener != null && clientListener.shouldOverrideUrlLoading(v, url);
            }

            @Override
            public void onReceivedSslError(WebView v, SslErrorHandler handler, SslError error) {
                if (clientListener != null) {
                    clientListener.onReceivedSslError(v, handler, error);
                } else {
                    handler.cancel();
                }
            }

            @Override
            public void doUpdateVisitedHistory(WebView v, String url, boolean isReload) {
                if (clientListener != null) {
                    clientListener.doUpdateVisitedHistory(v, url, isReload);
                }
            }
        }
    }
}
