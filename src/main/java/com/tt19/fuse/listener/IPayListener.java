/*
 * Pay outcome callback; each of the three cases carries the game's cp order id.
 */
package com.tt19.fuse.listener;

public interface IPayListener {
    void onSuccess(String orderId, String cpOrderId, String callbackInfo);
    void onFailed(String cpOrderId, String message);
    void onCancel(String cpOrderId);
}
