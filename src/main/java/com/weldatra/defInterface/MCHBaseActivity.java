/*
 * Base Activity that ties SDK behavior to the lifecycle. Start, restart, resume and pause all ask
 * the factory to show the floating service, while stop and destroy hide it. A receiver for
 * system-dialog-close broadcasts is registered in onCreate and unregistered in onDestroy. It sends
 * the offline report when the home key is pressed after login once timing has started, and
 * onDestroy sends the same report under the same flags.
 */
package com.weldatra.defInterface;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.weldatra.paysdk.bean.FlagControl;
import com.weldatra.paysdk.utils.MCLog;

public class MCHBaseActivity extends Activity {
    private static final String TAG = "MCHBaseActivity";
    /**
     * Set in onCreate and unregistered in onDestroy, so subclasses must let super.onCreate run for
     * that unregister call to have a receiver.
     */
    HomeKeyEventBroadCastReceiver receiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册广播
        registerBroadCast();

    }

    // 注册系统对话框关闭广播
    private void registerBroadCast() {
        receiver = new HomeKeyEventBroadCastReceiver();
        registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {
        static final String SYSTEM_HOME_KEY = "homekey";
        static final String SYSTEM_RECENT_APPS = "recentapps";
        static final String SYSTEM_REASON = "reason";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 监听是否回到桌面
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // The reason extra tells a home-key press from recent-apps; a missing reason is
                // ignored.
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (reason != null) {
                    if (reason.equals(SYSTEM_HOME_KEY)) {
                        // 判断登陆成功之后并且开始计时之后回到桌面进行离线提交
                        if (FlagControl.isLogin) {
                            if (FlagControl.isStart) {
                                MCApiFactory.getMCApi().offLineAnnounce(MCHBaseActivity.this);
                            }
                        }
                    } else if (reason.equals(SYSTEM_RECENT_APPS)) {
                    }
                }
            }
        }
    }

    @Override
    protected void onStart() {
        // 显示悬浮按钮
        MCLog.d(TAG, "onStart startFloating");
        MCApiFactory.getMCApi().startFloating(this);
        super.onStart();
    }


    @Override
    protected void onRestart() {
        MCLog.d(TAG, "onRestart startFloating");
        MCApiFactory.getMCApi().startFloating(this);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        // 显示悬浮按钮
        MCLog.d(TAG, "onResume startFloating");
        MCApiFactory.getMCApi().startFloating(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // 显示悬浮按钮
        MCLog.d(TAG, "onPause startFloating");
        // Pause also requests floating; the factory's shown flag makes this a no-op when the
        // service is already running.
        MCApiFactory.getMCApi().startFloating(this);
        super.onPause();
    }


    // 关闭悬浮按钮
    @Override
    protected void onStop() {
        MCLog.d(TAG, "onStop stopFloating");
        // Stop hides the floating service; the next onRestart or onStart shows it again.
        MCApiFactory.getMCApi().stopFloating(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        MCLog.d(TAG, "onDestroy stopFloating");
        MCApiFactory.getMCApi().stopFloating(this);
        // 判断登陆成功之后并且开始计时之后进行离线提交
        if (FlagControl.isLogin) {
            if (FlagControl.isStart) {
                MCApiFactory.getMCApi().offLineAnnounce(this);
            }
        }
        // 注销广播
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
