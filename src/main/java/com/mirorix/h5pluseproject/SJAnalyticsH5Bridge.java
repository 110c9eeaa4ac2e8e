/*
 * Exposes analytics calls to the page as a webview feature. Each method reads positional values
 * from the `JSONArray` the page passes and logs some of them. It then forwards them to the
 * `SJAnalytics` singleton, and for payments also to `KTAnalysis`, with the context stored in
 * `onStart`. Missing array entries come through as the `opt*` defaults: empty strings, `NaN` for
 * `optDouble`, and false for `optBoolean`.
 */
package com.mirorix.h5pluseproject;

import android.content.Context;
import android.os.Bundle;

import com.mirorix.ktanalytics.KTAnalysis;
import com.mirorix.sj.log.Log;
import com.mirorix.sj.plugin.SJAnalytics;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;

import org.json.JSONArray;

public class SJAnalyticsH5Bridge  extends StandardFeature{
    private final String TAG = SJAnalyticsH5Bridge.class.getSimpleName();
    /**
     * Set only in `onStart`, so event methods called before it pass a null context.
     */
    private Context mContext;
    public void onStart(Context pCtx, Bundle pArgs, String[] pRuntimeArgs) {
        super.onStart(pCtx, pArgs, pRuntimeArgs);
        mContext = pCtx;
    }

    /**
     * @description:统计支付事件
     * {@code @param:} eventName   Adjust后台设置的事件名称
     * {@code @param:} price       item价格
     * {@code @param:} currency    货币类型
     */
    public void setAdjustPayEvent(IWebview webview, JSONArray jsonArray){
        // Expects [eventName, price, currency]. A non-numeric or missing price becomes `NaN` and
        // is forwarded as is.
        String eventName = jsonArray.optString(0);
        double price = jsonArray.optDouble(1);
        String currency = jsonArray.optString(2);
        Log.d(TAG, "setEvent eventName:" + eventName + " price:" +price + " currency:" + currency);
        SJAnalytics.getInstance().setAdjustPayEvent(mContext,eventName,price,currency);
    }

    /**
     * @description:统计事件
     * {@code @param:} eventName 事件名
     * {@code @param:} eventContent 事件参数
     */
    public void setEvent(IWebview webview, JSONArray jsonArray){
        // Expects [eventName, eventContent], with content passed as a plain string.
        String eventName = jsonArray.optString(0);
        String eventContent = jsonArray.optString(1);
        Log.d(TAG, "setEvent eventName:" + eventName + "  eventContent:" + eventContent);
        SJAnalytics.getInstance().setEvent(mContext,eventName,eventContent);
    }


    /**
     * 统计登录
     *
     * @param userId 用户id
     */
    public void setLoginSuccess(IWebview webview, JSONArray jsonArray){
        // Expects [userId].
        String userId = jsonArray.optString(0);
        Log.d(TAG, "setLoginSuccess userId:" + userId);
        SJAnalytics.getInstance().setLoginSuccess(mContext,userId);
    }

    /**
     * 下订单
     *
     * @param orderId        订单号
     * @param currencyAmount 订单金额
     * @param currencyType   货币类型
     */
    public void setOrder(IWebview webview, JSONArray jsonArray){
        // Indices 0–2 hold order id, amount and currency type, and only those three are forwarded.
        // Note that the call takes the currency type before the amount, the reverse of the array
        // order.
        String orderId = jsonArray.optString(0);
        String currencyAmount = jsonArray.optString(1);
        String currencyType = jsonArray.optString(2);
        String unit = jsonArray.optString(3);
        String qawardId = jsonArray.optString(4);
        String count = jsonArray.optString(5);
        String awardId = jsonArray.optString(6);
        Log.d(TAG, "setOrder orderId:" + orderId + " currencyType:" + currencyType );
        SJAnalytics.getInstance().setOrder(mContext,orderId,currencyType,currencyAmount);
    }

    /**
     * 统计订单支付
     *
     * @param orderId        订单号
     * @param paymentType    支付方式
     * @param currencyType   货币类型
     * @param currencyAmount 订单金额
     */
    public void setPayment(IWebview webview, JSONArray jsonArray) {
        // Reads 12 positional strings. `SJAnalytics` gets indices 0–7 in order. `KTAnalysis` gets
        // orderId(0), gameOrder(11), osid(10), sdkot(9), paycount(8) and currencyAmount(3), in
        // that order.
        String orderId = jsonArray.optString(0);
        String paymentType = jsonArray.optString(1);
        String currencyType = jsonArray.optString(2);
        String currencyAmount = jsonArray.optString(3);
        String gameOrderId = jsonArray.optString(4);
        String appName = jsonArray.optString(5);
        String pdname = jsonArray.optString(6);
        String price = jsonArray.optString(7);
        String paycount = jsonArray.optString(8);
        String sdkot = jsonArray.optString(9);
        String osid = jsonArray.optString(10);
        String gameOrder = jsonArray.optString(11);
        Log.d(TAG, "setPayment orderId:" + orderId + " paymentType:" + paymentType + " currencyType:" + currencyType + " currencyAmount:" + currencyAmount);
        SJAnalytics.getInstance().setPayment(mContext,orderId,paymentType,currencyType,currencyAmount,gameOrderId,appName,pdname,price);
        KTAnalysis.getInstance().setPayment(mContext,orderId,gameOrder,osid,sdkot,paycount,currencyAmount);
    }

    /**
     * 注册
     *
     * @param userId    用户ID
     * @param method    登录的方式
     * @param isSuccess 是否注册成功
     */
    public void setRegister(IWebview webview,JSONArray jsonArray){
        // Expects [userId, method, isSuccess]. A missing or non-boolean third entry counts as
        // false.
        String userId = jsonArray.optString(0);
        String method = jsonArray.optString(1);
        boolean isSuccess  = jsonArray.optBoolean(2);
        Log.d(TAG, "setRegister userId:" + userId + " method:" + method + "isSuccess:" + isSuccess);
        SJAnalytics.getInstance().setRegister(mContext,userId,method,isSuccess);
    }
}
