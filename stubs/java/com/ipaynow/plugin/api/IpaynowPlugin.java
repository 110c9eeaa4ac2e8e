/*
 * Stand-in for the ipaynow pay plugin (com.ipaynow.plugin, a billing service): a plain stand-in. pay() takes
 * the order that the channel server made and answers on the main thread, always unpaid (respCode "01")
 * unless a test has installed another payer through setPayer.
 */
package com.ipaynow.plugin.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

public class IpaynowPlugin {
    /** Decides how the user answers a payment (an order string gives a result); only tests install one. */
    public interface Payer {
        ResponseParams pay(String order);
    }

    private static final IpaynowPlugin INSTANCE = new IpaynowPlugin();
    private static Payer payer;
    private ReceivePayResult receiver;

    public static IpaynowPlugin getInstance() {
        return INSTANCE;
    }

    public static void setPayer(Payer p) {
        payer = p;
    }

    public IpaynowPlugin init(Activity activity) {
        return this;
    }

    /** This stand-in checks no environment anyway. */
    public IpaynowPlugin unCkeckEnvironment() {
        return this;
    }

    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    public void pay(final String order) {
        final ReceivePayResult target = receiver;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ResponseParams result;
                if (TextUtils.isEmpty(order)) {
                    result = unpaid("E001", "订单为空");
                } else if (payer != null) {
                    result = payer.pay(order);
                } else {
                    result = unpaid("E002", "未支付");
                }
                if (target != null) {
                    target.onIpaynowTransResult(result);
                }
            }
        });
    }

    private static ResponseParams unpaid(String code, String msg) {
        ResponseParams r = new ResponseParams();
        r.respCode = "01";
        r.errorCode = code;
        r.respMsg = msg;
        return r;
    }
}
