/*
 * Receives a string signal when the exit-time update request finishes.
 */
package com.weldatra.defInterface;

public interface UpdateExitGameTimeCallback {
    /**
     *  更新退出游戏时间回调
     * @param callbackSign 回调标志
     */
    void callback(String callbackSign);
}
