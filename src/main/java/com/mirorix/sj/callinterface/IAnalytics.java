/*
 * Event calls an analytics plugin receives, each with a context. KTAnalysis turns every set call
 * into one posted event and ignores onPause and onResume.
 */
package com.mirorix.sj.callinterface;

import android.content.Context;

/**
 * 统计插件（SJ_plugin_config.xml 中 type 5），需有 (Activity) 构造方法
 */
public interface IAnalytics {

    void onPause(Context context);

    void onResume(Context context);

    void setAdjustPayEvent(Context context, String eventName, double price, String currency);

    void setEvent(Context context, String eventName, String eventContent);

    void setLoginSuccess(Context context, String userId);

    void setOrder(Context context, String orderId, String currencyType, String currencyAmount);

    /**
     * Amounts and the product count arrive as strings, so they can be passed on without parsing.
     */
    void setPayment(Context context, String orderId, String paymentType, String currencyType, String currencyAmount,
                    String productId, String productName, String productDesc, String productNum);

    void setRegister(Context context, String userId, String method, boolean isSuccess);
}
