/*
 * Builds a full-screen dialog that cannot be dismissed by an outside touch or the back key, and
 * paints a bitmap as the background of its root layout. createDialog must come first: it keeps the
 * bitmap and the dialog in static fields. onWindowFocusChanged reads those fields on every focus
 * change, so a later createDialog call also changes the image an earlier dialog shows on its next
 * focus change.
 */
package com.mirorix.h5pluseproject.plugins;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elsavo.jzyx.R;

import java.util.Objects;

public class CustomDialog extends Dialog {
    private static CustomDialog customDialog = null;//声明一个CustomDialog对象
    private static Context mContext;
    private LinearLayout ll_dialog;
    private static Bitmap bitmap;

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * 得到自定义的全屏Dialog
     */
    public static CustomDialog createDialog(Context context, Bitmap bmp) {
        bitmap = bmp;
        customDialog = new CustomDialog(context, R.style.CustomProgressDialog);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setContentView(R.layout.dramevia_dialog);
        customDialog.setCancelable(false);
        // MATCH_PARENT on both axes makes the window fill the screen; requireNonNull throws if the
        // dialog has no window.
        Objects.requireNonNull(customDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return customDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Skips painting until createDialog has run at least once.
        if (customDialog == null) {
            return;
        }
        // 用位图更新背景
        ll_dialog = (LinearLayout) findViewById(R.id.ll_sjh5_dialog);
        Log.e("sjsdk", "bmp get and not Exception");
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        ll_dialog.setBackground(drawable);
    }
}
