/*
 * Receives a string signal when role-info submission finishes; MCApiFactory.submitGameInfo passes
 * it on.
 */
package com.weldatra.defInterface;

public interface SubmitGameInfoCallback {
    /**
     *  提交游戏信息回调
     * @param callbackSign 回调标志
     */
    void callback(String callbackSign);
}
