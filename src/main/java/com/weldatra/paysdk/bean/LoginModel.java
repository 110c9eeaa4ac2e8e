/*
 * login posts the account and password and parses the JSON answer. On status "1" it stores the
 * user through PersonalCenterModel.setUser, which also sets FlagControl.isLogin, and saves the
 * account in preferences. It then sends the result to the dialog's handler and finally to
 * mHandler. Every other outcome sends only LOGIN_FAIL with a message to the dialog's handler.
 */
package com.weldatra.paysdk.bean;

import android.content.Context;
import android.os.Handler;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.weldatra.defInterface.GPUserResult;
import com.weldatra.paysdk.http.RequestUtil;
import com.weldatra.paysdk.utils.MCLog;
import com.weldatra.paysdk.utils.PreSharedManager;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Account login at the channel server. A success becomes the logged-in user (PersonalCenterModel) and is sent
 * to the dialog's handler as LOGIN_SUCCESS with a GPUserResult, then to the login flow's handler (setHandler);
 * a refusal or a network error is sent to the dialog's handler as LOGIN_FAIL with the message.
 */
public class LoginModel {
    private static final String TAG = "LoginModel";
    public static final int LOGIN_SUCCESS = 1;
    public static final int LOGIN_FAIL = 0;
    private static LoginModel instance;
    /**
     * Kept across calls until setHandler replaces it, so a later login also notifies the last flow
     * that registered.
     */
    private Handler mHandler;

    public static LoginModel instance() {
        if (instance == null) {
            instance = new LoginModel();
        }
        return instance;
    }

    /** The login flow's handler, told LOGIN_SUCCESS when a login succeeds. */
    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public void login(final Context context, final String account, String password, final Handler dialogHandler) {
        HashMap<String, String> values = new HashMap<>();
        values.put("account", account);
        values.put("password", password);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, RequestUtil.url("User/login"), RequestUtil.params(values),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject json = new JSONObject(RequestUtil.getResponse(responseInfo));
                            // Any status other than "1", including a missing one, is a refusal.
                            if (!"1".equals(json.optString("status"))) {
                                // The default text is used only when return_msg is absent; an
                                // empty return_msg is passed as an empty string.
                                dialogHandler.obtainMessage(LOGIN_FAIL, json.optString("return_msg", "登录失败")).sendToTarget();
                                return;
                            }
                            String userId = json.optString("user_id");
                            String token = json.optString("token");
                            // reg_type falls back to 0 when the answer lacks it.
                            PersonalCenterModel.getInstance().setUser(userId, account, token, json.optInt("reg_type"));
                            // This saved account is what LoginActivity and AccountPopuWindow later
                            // offer.
                            PreSharedManager.setString("account", account, context);
                            // The dialog's handler is posted first, and then the flow's handler is
                            // told. Both receive LOGIN_SUCCESS (1).
                            dialogHandler.obtainMessage(LOGIN_SUCCESS,
                                    new GPUserResult(GPUserResult.USER_RESULT_LOGIN_SUCC, userId, account, token)).sendToTarget();
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(LOGIN_SUCCESS);
                            }
                        } catch (Exception e) {
                            MCLog.e(TAG, "login answer: " + e);
                            // A JSON parse error lands here. The user has not been stored yet, so
                            // nothing is set.
                            dialogHandler.obtainMessage(LOGIN_FAIL, "解析数据异常").sendToTarget();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // The HttpException and the library's message are dropped; the dialog
                        // shows a fixed text.
                        dialogHandler.obtainMessage(LOGIN_FAIL, "网络异常").sendToTarget();
                    }
                });
    }
}
