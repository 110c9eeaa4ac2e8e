/*
 * Hands an order from the fusion server to the base.PayView screen, passing the order's url and
 * order_id as intent extras. The listener hears from this code only when the url is missing, and
 * then it gets the game's own order id.
 */
package com.tt19.fuse.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tt19.fuse.listener.IPayListener;
import com.tt19.fuse.modle.FusePayParams;

import org.json.JSONObject;

/**
 * 无渠道时的支付: 打开融合服务器下单返回的 H5 支付页 (base.PayView)
 */
public class PayView {

    public static void showPayView(Activity activity, FusePayParams params, JSONObject order, IPayListener listener) {
        String url = order.optString("url");
        // optString returns an empty string when "url" is absent, so this check catches both a
        // missing key and an empty value. No screen is started in that case.
        if (TextUtils.isEmpty(url)) {
            listener.onFailed(params.getCp_order_id(), "无支付地址");
            return;
        }
        Intent intent = new Intent(activity, com.tt19.fuse.base.PayView.class);
        intent.putExtra(com.tt19.fuse.base.PayView.URL, url);
        intent.putExtra(com.tt19.fuse.base.PayView.ORDERID, order.optString("order_id"));
        activity.startActivity(intent);
    }
}
