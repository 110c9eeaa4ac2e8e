/*
 * Shows a dialog whose "go to settings" button opens the permission screen for this app's package.
 * The cancel button only closes the dialog.
 */
package com.weldatra.paysdk.miui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * On MIUI, asks the user to allow the floating button and opens the permission settings (MIUI's own screen,
 * else Android's overlay setting).
 */
public class XmDgModel {
    /**
     * Used both to build the dialog, which needs a context that can show windows such as an
     * Activity, and to start the settings screen.
     */
    private final Context context;

    public XmDgModel(Context context) {
        this.context = context;
    }

    public void showxiaomidg() {
        new AlertDialog.Builder(context)
                .setTitle("友情提示")
                .setMessage("请在设置中允许显示悬浮窗，以便使用悬浮按钮")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An action that only MIUI handles; extra_pkgname names which app's
                        // permissions to open.
                        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                        intent.putExtra("extra_pkgname", context.getPackageName());
                        // A null result means no Activity handles the MIUI action on this device,
                        // so the standard overlay setting for this package is used instead.
                        if (intent.resolveActivity(context.getPackageManager()) == null) {
                            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + context.getPackageName()));
                        }
                        // Needed when context is not an Activity, since starting an Activity from
                        // another context requires a new task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
