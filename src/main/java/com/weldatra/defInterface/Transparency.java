/*
 * Lazy singleton that opens the login dialog. Each startlogin stores the given Handler, or keeps
 * the previous one if given null, and passes it to LoginModel. It then dismisses any dialog left
 * from an earlier call and creates a new LoginActivity to show the login dialog.
 */
package com.weldatra.defInterface;

import android.content.Context;
import android.os.Handler;

import com.weldatra.paysdk.activity.LoginActivity;
import com.weldatra.paysdk.bean.LoginModel;
import com.weldatra.paysdk.utils.MCLog;

public class Transparency {
    private static final String TAG = "Transparency";
    private static Transparency instance;
    Context mContext;
    private Handler mHandler;
    private LoginActivity loginActivity;

    public static Transparency getTrans() {
        if (instance == null) {
            instance = new Transparency();
        }
        return instance;
    }


    // 登陆
    public void startlogin(Context context, Handler callback) {
        if (context == null) {
            MCLog.e(TAG, "fun#startlogin context is null");
            return;
        }
        if (callback != null) {
            mHandler = callback;
        }
        // Runs even when callback is null, so LoginModel gets the Handler from an earlier call, or
        // null on the first call.
        LoginModel.instance().setHandler(mHandler);
        mContext = context;
        if (loginActivity == null) {
            MCLog.i(TAG, "first start");
        } else {
            loginActivity.dismisDialog();
        }
        // A fresh LoginActivity is made on every call, so the dismissal above keeps only one login
        // dialog on screen.
        loginActivity = new LoginActivity(context, mHandler);
        loginActivity.showLoginDialog();
    }

}
