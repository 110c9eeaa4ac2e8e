package com.weldatra.paysdk.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.weldatra.paysdk.bean.ControlInstallUtils;
import com.weldatra.paysdk.utils.MCLog;

/**
 * Watches app installs while a real-name dialog is up: once the pay control (ControlInstallUtils.payPckName)
 * is installed or replaced, its copied installer file is removed.
 */
public class MCHControlReceiver extends BroadcastReceiver {
    private static final String TAG = "MCHControlReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        String pkg = data == null ? null : data.getSchemeSpecificPart();
        MCLog.i(TAG, intent.getAction() + " " + pkg);
        if (ControlInstallUtils.payPckName.equals(pkg) && (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())
                || Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction()))) {
            ControlInstallUtils.deletePay();
        }
    }
}
