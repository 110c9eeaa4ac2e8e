/*
 * Single activity that starts the webview-mode runtime and relays Android callbacks to it and to
 * the SDK singletons. `onCreate` first initializes the plugin and shows a splash built from an
 * asset bitmap. Unless the launch intent is brought to front, it then builds a `FrameLayout` root,
 * starts `EntryProxy` with a `KTWebviewModeListener` that shares that root and the splash, and
 * sets the root as content. Key, menu, activity-result, configuration and lifecycle events then go
 * to `EntryProxy`, `SJSDKPlugin` or `SJSDK`, mostly after the `super` call.
 */
package com.mirorix.h5pluseproject;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.mirorix.h5pluseproject.plugins.CustomDialog;
import com.mirorix.h5pluseproject.plugins.SJSDKPlugin;
import com.mirorix.sj.platform.SJSDK;

import io.dcloud.EntryProxy;
import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.feature.internal.sdk.SDK;

import java.io.IOException;
import java.io.InputStream;

public class MainActivity extends Activity {
    /**
     * Set once in `onCreate`. It stays null when `onCreate` finishes early on a brought-to-front
     * launch.
     */
    private EntryProxy mEntryProxy;
    /**
     * Null when the splash asset cannot be opened or decoded. Otherwise it is passed to the
     * listener, which dismisses it on page finish or load error.
     */
    CustomDialog mCustomDialog;
    private final String strSplashName = "splash_dialog.png";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The plugin is initialized with this activity before the `onCreate` call is forwarded to
        // it.
        SJSDKPlugin.getInstance().initSDK(this);
        SJSDKPlugin.getInstance().onCreate(savedInstanceState);
        Log.i("SJSDK","MainActivity onCreate time: " + System.currentTimeMillis());
        // The splash is built and shown before the brought-to-front check, so an early-finishing
        // launch can still show it; `onDestroy` dismisses it if it is still showing.
        final Bitmap imageFromAssets = getLoacalBitmapByAssets(this, strSplashName);
        if(imageFromAssets!=null){
            mCustomDialog = CustomDialog.createDialog(this,imageFromAssets);
            if(!mCustomDialog.isShowing()){
                mCustomDialog.show();
                Log.i("SJSDK","MainActivity  mCustomDialog.show time: " + System.currentTimeMillis());
            }
        }
        Log.i("SJSDK","MainActivity getLoacalBitmapByAssets time: " + System.currentTimeMillis());



        //带有FLAG_ACTIVITY_BROUGHT_TO_FRONT标记启动时直接退出
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            Log.i("SJSDK","onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
            finish();
            return;
        }
        // 初始化EntryProxy
        if (mEntryProxy == null) {
            // The same root is given to the listener, which attaches the webview to it, and to
            // `setContentView`. That is how the attached page appears on screen.
            FrameLayout root = new FrameLayout(this);
            mEntryProxy = EntryProxy.init(this, new KTWebviewModeListener(this, root,mCustomDialog));
            // Starts the runtime in webview integrated mode, with null as the last argument.
            mEntryProxy.onCreate(this, savedInstanceState, SDK.IntegratedMode.WEBVIEW,null);
            setContentView(root);
        }

        AndroidBug5497Workaround.assistActivity(this);
        // Keeps the display on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    //获取assets中的图片
    private static Bitmap getLoacalBitmapByAssets(Context context, String fileName) {
        InputStream is = null;
        try {
            is =  context.getResources().getAssets().open(fileName);
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            if (is!=null){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return null;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each key event is offered to `EntryProxy` first. When it reports not handled, the
        // default `super` handling runs; for example, an unhandled back press falls through to
        // `onKeyDown` of `Activity`.
        boolean result = mEntryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onKeyDown,new Object[]{Integer.valueOf(keyCode), event});
        if (!result) {
            return super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        boolean result = mEntryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onKeyLongPress,new Object[]{Integer.valueOf(keyCode), event});
        if (!result) {
            return super.onKeyLongPress(keyCode, event);
        }
        return result;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = mEntryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onKeyUp,new Object[]{Integer.valueOf(keyCode), event});
        if (!result) {
            return super.onKeyUp(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onStop() {
        super.onStop();
        SJSDKPlugin.getInstance().onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Whether a menu is shown depends entirely on what `EntryProxy` returns.
        return mEntryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onCreateOptionMenu, menu);
    }


    @Override
    public void onBackPressed() {
        // The default handling runs first, which for `Activity` finishes it, and only then is
        // `SJSDK` notified.
        super.onBackPressed();
        SJSDK.getInstance().onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mEntryProxy != null) {
            // Stops the runtime, dismisses a still-showing splash so the dialog window is not left
            // attached to a destroyed activity, then notifies the plugin.
            mEntryProxy.onStop(this);
        }
        if(mCustomDialog!=null&&mCustomDialog.isShowing()){
            mCustomDialog.dismiss();
        }
        SJSDKPlugin.getInstance().onDestroy();
    }

    public void onPause() {
        super.onPause();
        mEntryProxy.onPause(this);
        SJSDKPlugin.getInstance().onPause();
    }

    public void onResume() {
        super.onResume();
        mEntryProxy.onResume(this);
        SJSDKPlugin.getInstance().onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SJSDKPlugin.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SJSDKPlugin.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SJSDKPlugin.getInstance().onStart();
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SJSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        SJSDKPlugin.getInstance().onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is given to `EntryProxy` first and then to the plugin.
        mEntryProxy.onActivityExecute(this, ISysEventListener.SysEventType.onActivityResult, new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data});
        SJSDKPlugin.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The plugin hears about the change first. Orientation is read from the current resources,
        // and any exception from the proxy or from `super` is printed and swallowed.
        SJSDKPlugin.getInstance().onConfigurationChanged(newConfig);
        try {
            int orientation = getResources().getConfiguration().orientation;
            if (mEntryProxy != null) {
                mEntryProxy.onConfigurationChanged(this, orientation);
            }
            super.onConfigurationChanged(newConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SJSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

}
