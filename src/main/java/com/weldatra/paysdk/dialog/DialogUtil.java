/*
 * Builds the SDK's two alert dialogs. The exit dialog is shown at once, and its result is passed
 * back through the observer that ApiCallback holds. The message dialog is returned unshown, so the
 * caller decides when to show it. Each of the exit dialog's three outcomes calls exitResult
 * exactly once per dialog. If no observer is set, nothing is reported.
 */
package com.weldatra.paysdk.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.weldatra.defInterface.ApiCallback;
import com.weldatra.defInterface.GPExitResult;
import com.weldatra.defInterface.IGPExitObsv;
import com.weldatra.paysdk.utils.MCLog;

/**
 * The SDK's alert dialogs: the exit question, whose answer goes to the exit observer as a GPExitResult
 * (-2 exit, -3 stay, -1 when the dialog cannot be shown), and a plain message with two buttons.
 */
public class DialogUtil {
    private static final String TAG = "DialogUtil";

    /**
     * Both buttons and a cancel by back key or outside tap report a code, so the observer hears
     * once per dialog; appContext is not read here.
     */
    public static void mch_alert_exit(Context context, Context appContext) {
        try {
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle("退出游戏")
                    .setMessage("确定要退出游戏吗？")
                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            exitResult(GPExitResult.GPSDKExitResultCodeExitGame);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            exitResult(GPExitResult.GPSDKExitResultCodeCloseWindow);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface d) {
                            // A cancel counts as staying in the game, the same as the cancel
                            // button.
                            exitResult(GPExitResult.GPSDKExitResultCodeCloseWindow);
                        }
                    })
                    .create();
            dialog.show();
        } catch (RuntimeException e) {
            MCLog.e(TAG, "exit dialog: " + e);
            exitResult(GPExitResult.GPSDKExitResultCodeError);
        }
    }

    /**
     * Reads the observer at the moment of the answer, not when the dialog was built, so a later
     * setExitObsv call wins; a null observer drops the result.
     */
    private static void exitResult(int code) {
        IGPExitObsv observer = ApiCallback.getExitObsv();
        if (observer != null) {
            GPExitResult result = new GPExitResult();
            result.mResultCode = code;
            observer.onExitFinish(result);
        }
    }

    /** A message with an ok button (runs okListener, then closes) and a cancel button (closes); not yet shown. */
    public static Dialog mch_alert_msg(Context context, String title, String msg, Context appContext,
                                       String ok, String cancel, final View.OnClickListener okListener) {
        // Declared final because the positive-button listener reads it to pass the button view on.
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setNegativeButton(cancel, null).create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // which is BUTTON_POSITIVE here, so okListener gets the positive Button view;
                // okListener is called without a null check, so callers must pass one.
                okListener.onClick(dialog.getButton(which));
            }
        });
        return dialog;
    }
}
