/*
 * Stand-in for xUtils 2 (com.lidroid.xutils): an answer as RequestCallBack.onSuccess gets it.
 */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
