/*
 * Stand-in for ren.yale.android:cachewebviewlib (not served): the app-wide interceptor. Until init, every request
 * is left to the web view (null).
 */
package ren.yale.android.cachewebviewlib;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public class WebViewCacheInterceptorInst {
    private static final WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();
    private volatile WebViewCacheInterceptor interceptor;

    public static WebViewCacheInterceptorInst getInstance() {
        return INSTANCE;
    }

    public void init(WebViewCacheInterceptor.Builder builder) {
        interceptor = new WebViewCacheInterceptor(builder);
    }

    public WebResourceResponse interceptRequest(String url) {
        WebViewCacheInterceptor i = interceptor;
        return i != null ? i.interceptRequest(url, null) : null;
    }

    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        WebViewCacheInterceptor i = interceptor;
        if (i == null || !"GET".equalsIgnoreCase(request.getMethod())) {
            return null;
        }
        return i.interceptRequest(request.getUrl().toString(), request.getRequestHeaders());
    }

    public void loadUrl(WebView webView, String url) {
        // Only loads the URL here, while the library also records the page's referer, origin and
        // user agent for later intercepted requests.
        webView.loadUrl(url);
    }
}
