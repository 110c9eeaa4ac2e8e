/*
 * Stand-in for ren.yale.android:cachewebviewlib (not served): fetches the web view's GET requests for the configured
 * extensions through okhttp with a disk cache (<cache dir>/webview_cache, of the size set) and keeps each such
 * response cached whatever the server's cache headers say, so a later request is answered from the disk.
 * Other requests are left to the web view (null).
 */
package ren.yale.android.cachewebviewlib;

import android.content.Context;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

public class WebViewCacheInterceptor {
    private static final int MAX_AGE_SECONDS = 30 * 24 * 3600;
    private final OkHttpClient client;
    private final CacheExtensionConfig extensions;

    WebViewCacheInterceptor(Builder builder) {
        extensions = builder.extensionConfig != null ? builder.extensionConfig : new CacheExtensionConfig();
        client = new OkHttpClient.Builder()
                .cache(new Cache(new File(builder.context.getCacheDir(), "webview_cache"), builder.cacheSize))
                .connectTimeout(builder.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(builder.readTimeout, TimeUnit.SECONDS)
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        return chain.proceed(chain.request()).newBuilder().removeHeader("Pragma")
                                .header("Cache-Control", "max-age=" + MAX_AGE_SECONDS).build();
                    }
                })
                .build();
    }

    WebResourceResponse interceptRequest(String url, Map<String, String> headers) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return null;
        }
        String path = httpUrl.encodedPath();
        int dot = path.lastIndexOf('.');
        if (dot < path.lastIndexOf('/') || dot < 0 || !extensions.canCache(path.substring(dot + 1))) {
            return null;
        }
        Request.Builder request = new Request.Builder().url(httpUrl);
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                request.header(h.getKey(), h.getValue());
            }
        }
        try {
            Response response = client.newCall(request.build()).execute();
            if (!response.isSuccessful()) {
                response.close();
                return null;
            }
            MediaType type = response.body().contentType();
            String mime = type != null ? type.type() + "/" + type.subtype() : "application/octet-stream";
            String charset = type != null && type.charset() != null ? type.charset().name() : null;
            // In this stub the response keeps the default status 200 and carries none of the
            // server's headers, while the library also copies the okhttp status code, reason
            // phrase and headers onto it.
            return new WebResourceResponse(mime, charset, response.body().byteStream());
        } catch (IOException e) {
            return null;
        }
    }

    public static class Builder {
        final Context context;
        long cacheSize = 100 * 1024 * 1024;
        long connectTimeout = 20;
        long readTimeout = 20;
        CacheExtensionConfig extensionConfig;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setCacheSize(long bytes) {
            cacheSize = bytes;
            return this;
        }

        public Builder setConnectTimeoutSecond(long seconds) {
            connectTimeout = seconds;
            return this;
        }

        public Builder setReadTimeoutSecond(long seconds) {
            readTimeout = seconds;
            return this;
        }

        public Builder setCacheExtensionConfig(CacheExtensionConfig config) {
            extensionConfig = config;
            return this;
        }
    }
}
