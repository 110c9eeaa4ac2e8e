/*
 * Hosts the game page for a webview-mode runtime and reacts to the runtime core's status. When the
 * core is ready, it initializes the SDK and requests all features. When initialization ends, it
 * creates a webview for the URL from metadata and attaches it to the root view while it is still
 * hidden. The webview is shown and the splash dialog dismissed once the page finishes loading.
 * Resource requests and link loads go through a cache interceptor singleton, and the `webView`
 * field is shared by the constructor's layout listener and the callbacks set up in
 * `onCoreInitEnd`.
 */
package com.mirorix.h5pluseproject;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.mirorix.h5pluseproject.plugins.CustomDialog;
import com.mirorix.sj.utils.SDKTools;
import com.tencent.bugly.crashreport.CrashReport;

import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.IDCloudWebviewClientListener;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.IWebviewStateListener;
import io.dcloud.feature.internal.sdk.SDK;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class KTWebviewModeListener implements ICore.ICoreStatusListener {
    private LinearLayout linearLayout = null;
    private Activity activity = null;
    private ViewGroup mRootView = null;
    /**
     * Null until `onCoreInitEnd` assigns it, so the layout listener and the progress callback both
     * check for null before using it.
     */
    private IWebview webView = null;
    ProgressDialog pd = null;
    /**
     * Splash dialog handed in by the activity; it can be null when no splash bitmap was decoded,
     * so every dismiss is guarded.
     */
    CustomDialog dialog ;

    /**
     * Metadata key passed to `SDKTools.getMetaData` to look up the page URL.
     */
    private final String URL_KEY = "game_url";

    /**
     * The root view passed here is the one the ready webview is attached to. The layout listener
     * fires on every layout pass, but it does nothing until `onCoreInitEnd` has set `webView`.
     */
    public KTWebviewModeListener(Activity activity, ViewGroup mRootView, CustomDialog dialog) {
        this.activity = activity;
        this.mRootView = mRootView;
        this.dialog = dialog;
        linearLayout = new LinearLayout(activity);
        mRootView.setBackgroundColor(Color.WHITE);
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (webView != null) {
                    webView.onRootViewGlobalLayout(KTWebviewModeListener.this.mRootView);
                }
            }
        });

    }


    /**
     * Returns the metadata URL. If the lookup gives null or an empty string, it returns the
     * bundled asset page instead.
     */
    private String getUrl(Activity activity) {
        String gameUrl = SDKTools.getMetaData(activity, URL_KEY);
        return gameUrl != null && !TextUtils.isEmpty(gameUrl) ? gameUrl : "file:///android_asset/plus5test.html";
    }

    /**
     * True only when the package manager reports this vendor-specific screen feature. It drives
     * the top-margin adjustment at the end of `onCoreInitEnd`.
     */
    public static boolean hasNotchInOppo(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    @Override
    public boolean onCoreStop() {
        return false;
    }

    @Override
    public void onCoreReady(ICore iCore) {
        Log.e("SJSDK", "KTWebviewModeListener onCoreReady time: " + System.currentTimeMillis());
        try {
            SDK.initSDK(iCore);
            SDK.requestAllFeature();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCoreInitEnd(ICore iCore) {
        Log.i("SJSDK", "KTWebviewModeListener onCoreInitEnd time: " + System.currentTimeMillis());
        String gameUrl = getUrl(activity);



        // The state callback switches on integer codes, and the log text at each case names the
        // event for that code.
        webView = SDK.createWebview(activity, gameUrl, new IWebviewStateListener() {
            private final String TAG = "KTWebviewModeListener";
            public Object onCallBack(int state, Object data) {
                switch (state) {
                    case -1:
                        Log.e("SJSDK", TAG+" onCallBack ON_WEBVIEW_READY time: " + System.currentTimeMillis());
                        Log.i("SJSDK", TAG+" onCoreInitEnd gameUrl: " + gameUrl);
                        // The ready webview arrives as the callback data. Its main view is hidden
                        // before attaching, so the page is not seen until it finishes loading.
                        IWebview readyWebview = (IWebview) data;
                        readyWebview.obtainFrameView().obtainMainView().setVisibility(View.INVISIBLE);
                        SDK.attach(mRootView, readyWebview);
                        break;
                    case 0:
                        Log.e("SJSDK", TAG+" onCallBack.ON_PAGE_STARTED time: " + System.currentTimeMillis());
                        Log.i("SJSDK", TAG+" onCallBack.ON_PAGE_STARTED  gameUrl: " + gameUrl);
                        break;
                    case 1:
                        // On page finish, the splash is dismissed first and then the hidden main
                        // view is made visible. This uses the `webView` field, not the callback
                        // data.
                        if (dialog!=null&&dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Log.i("SJSDK", TAG+" onCallBack.ON_PAGE_FINISHED  gameUrl: " + gameUrl);
                        Log.e("SJSDK", TAG+" onCallBack.ON_PAGE_FINISHED time: " + System.currentTimeMillis());
                        webView.obtainFrameView().obtainMainView().setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        // On a load error, the splash is dismissed but the main view is left
                        // invisible.
                        if (dialog!=null&&dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Log.i("SJSDK", TAG+" onCallBack.ON_RECEIVED_ERROR  gameUrl: " + gameUrl);
                        Log.e("SJSDK", TAG+" onCallBack.ON_RECEIVED_ERROR time: " + System.currentTimeMillis());
                        break;
                    case 3:
                        Log.i("SJSDK", TAG+" onCallBack.ON_PROGRESS_CHANGED  gameUrl: " + gameUrl);
                        Log.e("SJSDK", TAG+" onCallBack.ON_PROGRESS_CHANGED time: " + System.currentTimeMillis());
                        // Runs on every progress callback and re-enables the crash reporter's
                        // JavaScript monitor on the native webview each time.
                        if (webView != null) {
                            CrashReport.setJavascriptMonitor(webView.obtainWebview(), true);
                        }
                        break;
                }
                // Every state, handled or not, returns null.
                return null;
            }

        });
        // Both `shouldInterceptRequest` overloads hand the request to the cache interceptor
        // singleton and return whatever response it gives.
        webView.setWebviewclientListener(new IDCloudWebviewClientListener() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                return WebViewCacheInterceptorInst.getInstance().interceptRequest(url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                return WebViewCacheInterceptorInst.getInstance().interceptRequest(webResourceRequest);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // The URL is loaded through the interceptor, and returning true tells the webview
                // not to navigate by itself.
                WebViewCacheInterceptorInst.getInstance().loadUrl(webView, url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // On any SSL error the handler is cancelled, so a page with a certificate error
                // does not load.
                sslErrorHandler.cancel();
            }


            @Override
            public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {

            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {

            }

            @Override
            public void onPageFinished(WebView webView, String url) {

            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {

            }

        });
        // Kept final so the anonymous key listener can capture the native webview.
        final WebView webViewInstance = webView.obtainWebview();
        webViewInstance.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key is consumed only on `ACTION_DOWN` when the webview has history.
                // Otherwise this returns false, so the key reaches the activity's `onKeyDown`.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                        && webViewInstance.canGoBack()) {  // 表示按返回键 时的操作
                    webViewInstance.goBack();   //后退
                    return true;  // 已处理
                }
                return false;
            }
        });
        if (hasNotchInOppo(activity)){
            //OPPO刘海屏：主视图下移，留出顶部区域
            View mainView = webView.obtainFrameView().obtainMainView();
            // Assumes the main view's layout params are margin params. It sets an 80-pixel top
            // margin and paints both the main view and the window root black, so the gap above the
            // page shows black.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)mainView.getLayoutParams();
            marginLayoutParams.setMargins(0,80,0,0);
            mainView.setBackgroundColor(Color.BLACK);
            mainView.requestLayout();
            mainView.getRootView().setBackgroundColor(Color.BLACK);
        }

    }
}
