/*
 * Runs GET, form POST and JSON POST requests on a shared pool and hands each result to its
 * callback on the main thread. Form bodies are built on the calling thread. request() does the
 * network work in the background, then posts one callback. That callback is onResponse for status
 * 200. Otherwise it is onFailure with the status, or -1 after an exception, plus the body or the
 * exception text.
 */
package com.tt19.fuse.util.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步 HTTP 请求 (HttpURLConnection, 后台线程), 结果在主线程交给回调
 */
public class UrlHttpUtil {
    /**
     * The cached pool creates threads as needed and reuses idle ones, so concurrent requests do
     * not wait for each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void get(String url, CallBackUtil.CallBackString callBack) {
        // A null body means no output stream and no Content-Type.
        request("GET", url, null, null, callBack);
    }

    public static void post(String url, Map<String, String> params, CallBackUtil.CallBackString callBack) {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        } catch (Exception e) {
            // Encoding errors, including the NullPointerException from null params, are reported
            // at once with -1 on the caller's thread, not the main thread.
            callBack.onFailure(-1, e.toString());
            return;
        }
        // Same key=value&... form as SJHttpUtils, so {a="x y"} sends "a=x+y".
        request("POST", url, body.toString(), "application/x-www-form-urlencoded", callBack);
    }

    public static void postJson(String url, String json, CallBackUtil.CallBackString callBack) {
        // The json string is sent as is; a null json sends a POST with no body.
        request("POST", url, json, "application/json;charset=utf-8", callBack);
    }

    private static void request(final String method, final String url, final String body, final String type,
                                final CallBackUtil.CallBackString callBack) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Stays -1 unless a status was read, so exceptions before the response end as
                // onFailure(-1, exception text).
                int code = -1;
                String result;
                try {
                    // The rebuilt target keeps protocol, host, port, path and query; user info and
                    // fragment are passed as null and dropped.
                    URL u = new URL(url);
                    // 查询串中的非法字符 (如 JSON 的引号, 括号) 按 URI 规则转义
                    URL target = new URI(u.getProtocol(), null, u.getHost(), u.getPort(), u.getPath(),
                            u.getQuery(), null).toURL();
                    HttpURLConnection conn = (HttpURLConnection) target.openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    conn.setRequestMethod(method);
                    if (body != null) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", type);
                        OutputStream out = conn.getOutputStream();
                        out.write(body.getBytes("UTF-8"));
                        out.close();
                    }
                    code = conn.getResponseCode();
                    // Statuses of 400 and above read the error stream, which may be null; the
                    // loop's null check then leaves the result as "".
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; in != null && (n = in.read(buf)) > 0; ) {
                        bos.write(buf, 0, n);
                    }
                    result = bos.toString("UTF-8");
                    conn.disconnect();
                } catch (Exception e) {
                    result = e.toString();
                }
                final int fCode = code;
                final String fResult = result;
                // Posting to the main looper lets callbacks touch views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Only 200 counts as success; a 201 or 302 body is delivered through
                        // onFailure with that code.
                        if (fCode == HttpURLConnection.HTTP_OK) {
                            callBack.onResponse(fResult);
                        } else {
                            callBack.onFailure(fCode, fResult);
                        }
                    }
                });
            }
        });
    }
}
