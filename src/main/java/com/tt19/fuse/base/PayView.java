/*
 * Activity that hosts a WebView payment page whose URL and order id arrive as intent extras. Links
 * with http schemes load in the same view with a Referer header; other schemes go to the system
 * through a VIEW intent and close the page. Page JavaScript can call clickAction through the
 * object registered as callbackObject. That call posts the chosen pay type to the server, and
 * handlerPayResult then either loads the returned URL in the view or opens it externally.
 */
package com.tt19.fuse.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tt19.fuse.modle.AppInfo;
import com.tt19.fuse.util.Debug;
import com.tt19.fuse.util.ResUtil;
import com.tt19.fuse.util.SDKUtils;
import com.tt19.fuse.util.http.CallBackUtil;
import com.tt19.fuse.util.http.UrlHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayView extends Activity{
    private WebView mWebView;
    /**
     * Intent extra keys, shared with the code that launches this activity.
     */
    public static final String URL = "url";
    public static final String ORDERID = "order_id";
    /**
     * Set from the launching intent in onCreate and sent with every toPay request.
     */
    private String order_id;

    @SuppressLint("JavascriptInterface")
    private void startPay(String url) {

        WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("utf-8"); // 文本编码
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setTextZoom(100);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        // Exposes this activity's @JavascriptInterface methods, here clickAction, to page scripts
        // as callbackObject.
        mWebView.addJavascriptInterface(PayView.this, "callbackObject");
        mWebView.setWebViewClient(new WebViewClient() {
            // Any certificate error cancels the load rather than proceeding.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }

            // Returns true for every URL, so the WebView never navigates by itself; http URLs are
            // loaded explicitly below.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Debug.d("url=" + url);
                if (url.startsWith("http") || url.startsWith("https")) {
                    // This one fixed URL is not loaded; it closes the activity instead.
                    if (url.equals("http://wxjscalloc/")) {
                        finish();
                        return true;
                    }
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    // The current page becomes the Referer; if getUrl is null, no header is sent.
                    if (view.getUrl() != null) {
                        extraHeaders.put("Referer", view.getUrl());
                    }
                    view.loadUrl(url, extraHeaders);

                } else {
                    // Other schemes go to whichever app handles them. If none does, startActivity
                    // throws, the error is only logged, and the page stays open.
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        startActivity(intent);
                        finish();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

        });
        Debug.d("url = " + url);
        mWebView.loadUrl(url);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout and the WebView are looked up by resource name at runtime.
        setContentView(ResUtil.getResId("activity_payview", "layout"));
        mWebView = (WebView) findViewById(ResUtil.getResId("webview", "id"));
        Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra(URL);
            order_id = intent.getStringExtra(ORDERID);
            // Without a url extra, the WebView stays empty.
            if (!TextUtils.isEmpty(url)) {
                startPay(url);
            }
        }
    }

    /**
     * Called from page JavaScript on a WebView background thread, not the main thread.
     */
    @JavascriptInterface
    public void clickAction(String action, String type, String orderId) {
        Debug.d("type" + type);
        Debug.d("action" + action);
        Debug.d("order_id=" + orderId);
        String pay_type = "";
        // Only "WWork" and "AWork" map to a pay_type code; any other type sends an empty string.
        if ("WWork".equals(type)) {
            pay_type = "7";
        }
        else if ("AWork".equals(type)) {
            pay_type = "8";
        }
        HashMap<String, String> params = SDKUtils.getCommonParams();
        params.put("pay_type", pay_type);
        // The order id sent is the one from the launching intent; the orderId argument is only
        // logged.
        params.put("order_id", order_id);
        // The sign is made after pay_type and order_id are added, so both are in the map it is
        // computed from.
        params.put("sign", SDKUtils.createSign(params, "SDK"));
        UrlHttpUtil.post(AppInfo.serverBase("https://payment.example") + "/api/toPay", params, new CallBackUtil.CallBackString() {
            // Failures are ignored, and the page does not change.
            @Override
            public void onFailure(int code, String errorMessage) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    Debug.d("onResponse=" + response);
                    handlerPayResult(new JSONObject(response));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 处理支付返回结果
     * @param json
     */
    private void handlerPayResult(JSONObject json) {
        try {
            // A missing result key throws and is caught below; any nonzero result does nothing.
            int result = json.getInt("result");
            if (result == 0) {
                // data is read as a string and parsed again, which works whether the server sent
                // it as a JSON string or as an object.
                String dataJson = json.optString("data");
                JSONObject data = new JSONObject(dataJson);
                String url = data.optString("url");
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    if (mWebView != null) {
                        mWebView.loadUrl(url);
                    }
                } else {
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        // Back closes the payment page directly, without stepping back through WebView history.
        finish();
    }
}
