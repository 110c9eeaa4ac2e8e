package com.weldatra.paysdk.bean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.weldatra.defInterface.OrderInfo;
import com.weldatra.defInterface.PayCallback;
import com.weldatra.paysdk.activity.TransparencyActivity;
import com.weldatra.paysdk.bean.pay.XzzfPay;
import com.weldatra.paysdk.utils.MCLog;

/**
 * A payment: keeps the order and the game's callback, and runs the ipaynow channel (XzzfPay) on the
 * see-through screen, which closes when the result has been handed to the callback. One payment at a time
 * (FlagControl.flag is false while one runs).
 */
public class MCPayModel {
    private static final String TAG = "MCPayModel";
    private static MCPayModel instance;
    private OrderInfo order;
    private PayCallback pck;

    public static MCPayModel Instance() {
        if (instance == null) {
            instance = new MCPayModel();
        }
        return instance;
    }

    public void pay(Context context, OrderInfo orderInfo, boolean isRegUser, PayCallback payCallback) {
        if (!FlagControl.flag) {
            MCLog.w(TAG, "a payment is running");
            return;
        }
        FlagControl.flag = false;
        order = orderInfo;
        pck = payCallback;
        Intent intent = new Intent(context, TransparencyActivity.class);
        intent.putExtra(TransparencyActivity.EXTRA_PAY, true);
        context.startActivity(intent);
    }

    /** Called by the see-through screen once it is up. */
    public void startPay(Activity activity) {
        new XzzfPay(activity, XzzfPay.TAG_WX).xzzfPayProcess();
    }

    public OrderInfo order() {
        return order;
    }

    /** The game's callback; the see-through screen is closed before it is called. */
    public PayCallback getPck() {
        return new PayCallback() {
            @Override
            public void callback(String state) {
                Activity screen = TransparencyActivity.transparencyActivity;
                if (screen != null && !screen.isFinishing()) {
                    screen.finish();
                }
                if (pck != null) {
                    pck.callback(state);
                }
            }
        };
    }
}
