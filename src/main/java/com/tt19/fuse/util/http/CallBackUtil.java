/*
 * Base for HTTP results: onResponse gets the body, and onFailure gets a code and a message.
 */
package com.tt19.fuse.util.http;

/**
 * UrlHttpUtil 的回调, 在主线程调用
 */
public abstract class CallBackUtil<T> {

    public abstract void onFailure(int code, String errorMessage);

    public abstract void onResponse(T response);

    public abstract static class CallBackString extends CallBackUtil<String> {
    }
}
