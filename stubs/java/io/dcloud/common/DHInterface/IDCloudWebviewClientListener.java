/* Stand-in for the DCloud H5+ runtime (io.dcloud): the app's share of a runtime web view's WebViewClient. */
package io.dcloud.common.DHInterface;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface IDCloudWebviewClientListener {
    WebResourceResponse shouldInterceptRequest(WebView view, String url);

    WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request);

    boolean shouldOverrideUrlLoading(WebView view, String url);

    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

    void doUpdateVisitedHistory(WebView view, String url, boolean isReload);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void onPageFinished(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);
}
