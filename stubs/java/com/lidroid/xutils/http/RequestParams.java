/*
 * Stand-in for xUtils 2 (com.lidroid.xutils): the form parameters of a request.
 */
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private final Map<String, String> body = new LinkedHashMap<>();

    public void addBodyParameter(String name, String value) {
        // A repeated name replaces the earlier value here; xUtils keeps every pair.
        body.put(name, value == null ? "" : value);
    }

    /** The parameters as an application/x-www-form-urlencoded body. */
    public String encode() throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : body.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }
}
