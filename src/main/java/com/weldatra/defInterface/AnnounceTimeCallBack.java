/*
 * Callback that the SDK calls with a string signal about announcement timing.
 */
package com.weldatra.defInterface;

public interface AnnounceTimeCallBack {

    /**
     *  返回公告的播放时间与游戏退出时间
     * @param callbackSign 回调标志
     */
    void callback(String callbackSign);
}
