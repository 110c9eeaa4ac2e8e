/*
 * Building this view inflates the sj_usercenter_view layout and immediately adds it as a centered
 * overlay window, so construction also shows it. Each of the four buttons first calls
 * removeControlView on the shared MyWindowManager. It then opens the test log activity, logs out,
 * switches accounts through SimpleDefaultSDK, or calls createNormalView.
 */
package com.mirorix.sj.pluginimpl;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.mirorix.sj.utils.ResourceHelper;

/**
 * 模拟渠道的用户中心浮窗：测试日志、注销、切换账号、返回游戏
 */
public class UserCenterView extends LinearLayout {

    public UserCenterView(final Context context) {
        super(context);
        // Layouts and ids are looked up by resource name at runtime through ResourceHelper, so
        // they must exist in the app's resources under these names.
        LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(context, "sj_usercenter_view"), this);
        final MyWindowManager myWindowManager = MyWindowManager.getInstance();

        findViewById(ResourceHelper.getId(context, "Testlog")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                myWindowManager.removeControlView(context);
                Intent intent = new Intent(context, DrameviaTestLog.class);
                // Needed because the context need not be an Activity, and starting an activity
                // from a non-Activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        findViewById(ResourceHelper.getId(context, "logout")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                myWindowManager.removeControlView(context);
                SimpleDefaultSDK.getInstance().logout();
            }
        });
        findViewById(ResourceHelper.getId(context, "switchlogin")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                myWindowManager.removeControlView(context);
                SimpleDefaultSDK.getInstance().switchLogin();
            }
        });
        findViewById(ResourceHelper.getId(context, "sj_return")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                myWindowManager.removeControlView(context);
                myWindowManager.createNormalView(context);
            }
        });

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // From Android O, apps can no longer add TYPE_PHONE windows and must use
        // TYPE_APPLICATION_OVERLAY; both types need the draw-over-other-apps permission.
        lp.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // Touches outside the view pass through to the windows behind it.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.format = PixelFormat.TRANSLUCENT;
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(this, lp);
    }
}
