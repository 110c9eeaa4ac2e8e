/*
 * A Dialog built from layout and id names looked up at run time. A click on the login button
 * checks the fields and calls LoginModel.login with resultHandler. That handler closes the dialog
 * and reports on success, or shows a toast on anything else. Cancelling through the close button,
 * or any other cancel, reaches the single OnCancelListener, which reports once.
 */
package com.weldatra.paysdk.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.weldatra.defInterface.ApiCallback;
import com.weldatra.defInterface.GPUserResult;
import com.weldatra.defInterface.IGPUserObsv;
import com.weldatra.paysdk.bean.LoginModel;
import com.weldatra.paysdk.utils.MCHInflaterUtils;
import com.weldatra.paysdk.utils.PreSharedManager;
import com.weldatra.paysdk.utils.ToastUtil;

/**
 * The account login dialog (not an Android Activity). An empty account or password is refused before any
 * request; the channel server's answer goes to the login observer (ApiCallback.getLoginCallback) as a
 * GPUserResult, a refusal is shown and the dialog stays. Closing it reports a cancel; the handler given here
 * then gets -1.
 */
public class LoginActivity {
    public static final int LOGIN_CANCEL = -1;
    private final Context context;
    private final Handler handler;
    private Dialog dialog;

    /**
     * Bound to the main looper, so the dismiss and the toast run on the UI thread even though
     * LoginModel posts from its network callback. Any what other than LOGIN_SUCCESS, which is
     * LOGIN_FAIL here, carries a message string.
     */
    private final Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == LoginModel.LOGIN_SUCCESS) {
                // dismiss(), unlike cancel(), does not fire the OnCancelListener, so a successful
                // login is not also reported as a cancel.
                dismisDialog();
                report((GPUserResult) msg.obj);
            } else {
                ToastUtil.show(context, String.valueOf(msg.obj));
            }
        }
    };

    public LoginActivity(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void showLoginDialog() {
        dialog = new Dialog(context, MCHInflaterUtils.getIdByName(context, "style", "MCCustomDialog"));
        dialog.setContentView(MCHInflaterUtils.getIdByName(context, "layout", "dialog_mch_platform_login"));
        final EditText edtAccount = (EditText) dialog.findViewById(id("edt_mc_platform_login_account"));
        final EditText edtPassword = (EditText) dialog.findViewById(id("edt_mc_platform_login_password"));
        // Pre-fills the account that LoginModel saved at the last successful login; the password
        // field starts empty.
        edtAccount.setText(PreSharedManager.getString("account", context));
        dialog.findViewById(id("btn_mc_platform_login")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the account is trimmed. Spaces in the password are kept and sent as typed.
                String account = edtAccount.getText().toString().trim();
                String password = edtPassword.getText().toString();
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                    ToastUtil.show(context, "账号或密码不能为空");
                    return;
                }
                LoginModel.instance().login(context, account, password, resultHandler);
            }
        });
        dialog.findViewById(id("btn_mc_platform_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through cancel() so the OnCancelListener runs. A back press that cancels
                // the dialog takes the same path.
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                report(new GPUserResult(GPUserResult.USER_RESULT_LOGIN_CANCEL, "", "", ""));
                // The handler is optional. When one was given, it gets what == LOGIN_CANCEL (-1)
                // after the observer has been told.
                if (handler != null) {
                    handler.sendEmptyMessage(LOGIN_CANCEL);
                }
            }
        });
        dialog.show();
    }

    public void dismisDialog() {
        // Does nothing if showLoginDialog never ran or the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private int id(String name) {
        return MCHInflaterUtils.getIdByName(context, "id", name);
    }

    private static void report(GPUserResult result) {
        IGPUserObsv observer = ApiCallback.getLoginCallback();
        if (observer != null) {
            observer.onFinish(result);
        }
    }
}
