package com.weldatra.paysdk.bean.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.weldatra.paysdk.utils.PreSharedManager;

/**
 * Offers the account saved at the last login for the account field (etNumber); choosing it fills the field
 * and clears etPassword.
 */
public class AccountPopuWindow {
    public Activity act;
    public EditText etNumber;
    public EditText etPassword;

    public void showSelectNumberDialog() {
        final String account = PreSharedManager.getString("account", act);
        if (TextUtils.isEmpty(account)) {
            return;
        }
        new AlertDialog.Builder(act).setItems(new String[]{account}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                etNumber.setText(account);
                etPassword.setText("");
            }
        }).show();
    }
}
