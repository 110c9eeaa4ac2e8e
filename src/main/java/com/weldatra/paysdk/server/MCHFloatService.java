/*
 * Inflates the button layout in onCreate and adds it to the WindowManager as an overlay. onDestroy
 * removes it again. floatView is the shared state between the two: it is null whenever the view is
 * not attached. A click on the customer-service entry starts DLKefuActivity in a new task.
 */
package com.weldatra.paysdk.server;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.weldatra.paysdk.activity.DLKefuActivity;
import com.weldatra.paysdk.utils.MCHInflaterUtils;
import com.weldatra.paysdk.utils.MCLog;

/**
 * The floating button over the game (layout floating_mch_menu) while the service runs; its customer-service
 * entry opens DLKefuActivity. Without the floating-window permission the button is not shown.
 */
public class MCHFloatService extends Service {
    private static final String TAG = "MCHFloatService";
    private WindowManager windowManager;
    /**
     * Null when the view is not attached, so onDestroy skips removeView, which would throw for a
     * view that was never added.
     */
    private View floatView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // getIdByName gives 0 when the layout name is missing, and inflating id 0 throws.
        floatView = LayoutInflater.from(this).inflate(MCHInflaterUtils.getIdByName(this, "layout", "floating_mch_menu"), null);
        floatView.findViewById(MCHInflaterUtils.getIdByName(this, "id", "ll_mch_floating_kefu"))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MCHFloatService.this, DLKefuActivity.class);
                        // A Service has no task of its own, so the Activity must start in a new
                        // one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.START | Gravity.TOP;
        try {
            // This throws, for example with a BadTokenException or a SecurityException, when the
            // app may not draw over other apps.
            windowManager.addView(floatView, lp);
        } catch (RuntimeException e) {
            MCLog.e(TAG, "floating button not shown: " + e);
            // Clearing the field keeps onDestroy from removing a view that was never added.
            floatView = null;
        }
    }

    @Override
    public void onDestroy() {
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
        super.onDestroy();
    }
}
