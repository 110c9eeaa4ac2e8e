/*
 * Init outcome callback: success carries no data, failure carries error text.
 */
package com.tt19.fuse.listener;

public interface IInitListener {
    void onSuccess();
    void onFailed(String error);
}
