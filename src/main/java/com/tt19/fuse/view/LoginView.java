/*
 * Shows a modal dialog asking for a user id and a token, sends them to the fuse server for a
 * session check, and reports to IloginListener. On success, the server's token and uid are stored
 * in shared preferences, with the typed id as username, before the listener is told. customParams
 * is passed through unchanged to each listener call. Cancel and empty input report failure with a
 * fixed message.
 */
package com.tt19.fuse.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tt19.fuse.base.TTServerHelper;
import com.tt19.fuse.constant.Constants;
import com.tt19.fuse.listener.IGameListener;
import com.tt19.fuse.listener.IloginListener;
import com.tt19.fuse.modle.AppInfo;
import com.tt19.fuse.modle.UserInfo;
import com.tt19.fuse.util.SharedPreferencesUtil;

import org.json.JSONObject;

/**
 * 无渠道时的登录: 输入用户ID与 token, 由融合服务器校验 (verifysession)
 */
public class LoginView {

    public static void showLoginDialog(final Activity activity, final Object customParams, final IloginListener listener) {
        final EditText uidText = new EditText(activity);
        uidText.setHint("用户ID");
        final EditText tokenText = new EditText(activity);
        tokenText.setHint("Token");
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(uidText);
        layout.addView(tokenText);
        // Not cancelable, so a back press or an outside touch does not close it; only the two
        // buttons do.
        new AlertDialog.Builder(activity)
                .setTitle("登录")
                .setView(layout)
                .setCancelable(false)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String uid = uidText.getText().toString().trim();
                        String token = tokenText.getText().toString().trim();
                        // Button presses also dismiss the dialog, so after this failure the caller
                        // must show it again for another try.
                        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
                            listener.onLoginFail("用户ID或Token为空", customParams);
                            return;
                        }
                        try {
                            JSONObject session = new JSONObject();
                            session.put("token", token);
                            // The session carries token and user_id exactly as typed, after
                            // trimming.
                            session.put("user_id", uid);
                            TTServerHelper.loginSdkServer(activity, session, new IGameListener() {
                                @Override
                                public void onSucc(JSONObject data, String msg) {
                                    UserInfo userInfo = new UserInfo();
                                    userInfo.setChannelId(AppInfo.channel_id);
                                    // optString gives "" when the reply lacks the key, so a
                                    // missing token or uid is stored as "".
                                    userInfo.setToken(data.optString("token"));
                                    userInfo.setUid(data.optString("uid"));
                                    // The username is the typed id, not a value from the reply.
                                    userInfo.setUsername(uid);
                                    // Saved before onLoginSuccess, so code run from it can already
                                    // read the stored user back.
                                    SharedPreferencesUtil.getInstance(activity, Constants.SPNAME).saveObject(userInfo, Constants.USERINFO);
                                    listener.onLoginSuccess(userInfo, customParams);
                                }

                                @Override
                                public void onFail(String msg, int code) {
                                    listener.onLoginFail(msg, customParams);
                                }
                            });
                        } catch (Exception e) {
                            // A JSONException from building the session lands here and is reported
                            // with its text.
                            listener.onLoginFail(e.toString(), customParams);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onLoginFail("取消登录", customParams);
                    }
                })
                .show();
    }
}
