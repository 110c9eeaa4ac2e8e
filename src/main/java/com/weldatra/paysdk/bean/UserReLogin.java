package com.weldatra.paysdk.bean;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.weldatra.paysdk.activity.LoginActivity;

/**
 * Asks the user to log in again (the login dialog, over the given screen) when a screen needs the user's
 * data; tells the callback whether the login succeeded.
 */
public class UserReLogin {
    private final Context context;

    public interface ReLoginCallback {
        void reLoginResult(boolean success);
    }

    public UserReLogin(Context context) {
        this.context = context;
    }

    public void userToLogin(final ReLoginCallback callback) {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                callback.reLoginResult(msg.what == LoginModel.LOGIN_SUCCESS);
            }
        };
        LoginModel.instance().setHandler(handler);
        new LoginActivity(context, handler).showLoginDialog();
    }
}
