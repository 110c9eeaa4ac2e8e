/*
 * Single shared holder for the floating button and the control view, keeping at most one of each.
 * The create methods build a view only when none is held. The remove methods take the view out of
 * the window and drop the reference, so the next create builds a fresh one.
 */
package com.mirorix.sj.pluginimpl;

import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

/**
 * 浮窗管理类
 *
 */
public class MyWindowManager {
    /**
     * normalView的实例
     *
     */
   private FloatNormalView normalView;
    /**
     * controlView的实例
     *
     */
    private UserCenterView controlView;
    /**
     * myWindowManager的实例
     *
     */
    private static MyWindowManager instance;

    /**
     * Captured when the instance is built. FloatNormalView uses it to pick its window type.
     */
    final int SDKVERSION = Build.VERSION.SDK_INT;

    private MyWindowManager(){}

    /**
     * 创建一个myWindowManager的实例
     */
    public static MyWindowManager getInstance(){
        if(instance == null){
            instance = new MyWindowManager();
        }
        return instance;
    }

    //添加controlView到窗体
    public void createControlView(Context context) {
        if (controlView == null) {
            controlView = new UserCenterView(context);
        }
    }

    //添加normalView到窗体
    public void createNormalView(Context context){
        if(normalView == null){
            // FloatNormalView adds itself to the window in its constructor, so creating it also
            // shows it.
            normalView = new FloatNormalView(context);
        }
    }

    //移除controlView
    public void removeControlView(Context context) {
        if (controlView != null) {
            WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(controlView);
            controlView = null;
        }
    }

    //移除normalView
    public void removeNormalView(Context context) {
        if (normalView != null) {
            WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(normalView);
            normalView = null;
        }
    }
}
