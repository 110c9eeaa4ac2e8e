package com.weldatra.paysdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.weldatra.defInterface.Transparency;
import com.weldatra.paysdk.bean.FlagControl;
import com.weldatra.paysdk.bean.MCPayModel;

/**
 * The see-through screen that MCApiFactory.startlogin opens: it hosts the login dialog (Transparency.startlogin)
 * and finishes when the login ends. Opened with EXTRA_PAY it hosts a payment (MCPayModel) instead. While it is
 * up the game is not left (FlagControl.isJump), so the game's onStop sends no offline report.
 */
public class TransparencyActivity extends Activity {
    public static final String EXTRA_PAY = "mch_pay";
    public static Activity transparencyActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transparencyActivity = this;
        FlagControl.isJump = true;
        if (getIntent().getBooleanExtra(EXTRA_PAY, false)) {
            MCPayModel.Instance().startPay(this);
            return;
        }
        Transparency.getTrans().startlogin(this, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        FlagControl.isJump = false;
        if (transparencyActivity == this) {
            transparencyActivity = null;
        }
        super.onDestroy();
    }
}
