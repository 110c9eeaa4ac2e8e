/*
 * Stand-in for xUtils 2 (com.lidroid.xutils): the HTTP method of HttpUtils.send.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        POST
    }
}
