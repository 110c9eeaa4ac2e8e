/*
 * Adapts the platform's IPay interface by handing every payment to the ZWSDK singleton, and it
 * reports every method name as supported.
 */
package com.sj.sdk;

import android.app.Activity;

import com.mirorix.sj.bean.SJPayParams;
import com.mirorix.sj.callinterface.IPay;

public class ZWPay implements IPay {

    private Activity context;

    public ZWPay(Activity activity) {
        this.context = activity;
    }

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }

    @Override
    public void pay(SJPayParams sjPayParams) {
        ZWSDK.getInstance().pay(sjPayParams);
    }
}
