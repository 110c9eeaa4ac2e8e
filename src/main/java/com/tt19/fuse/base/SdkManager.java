/*
 * Routes game-facing SDK calls and activity and application lifecycle events, by reflection, to
 * one channel class and to a list of plugin classes. Each public method packs its arguments into
 * an Object array and calls implementSdkMethod. That method picks the third-party channel when
 * AppInfo.isHasChannel is set, and the base channel otherwise. Most lifecycle methods then repeat
 * the call on every plugin named by InitConfig. Each target class is instantiated once and cached
 * in a shared static map. checkThirdChannel must run before the first routed call, or every call
 * goes to the base channel.
 */
package com.tt19.fuse.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.tt19.fuse.IActivityListener;
import com.tt19.fuse.IApplicationListener;
import com.tt19.fuse.ITTSdk;
import com.tt19.fuse.listener.IExitListener;
import com.tt19.fuse.listener.IGameListener;
import com.tt19.fuse.listener.ILogoutListener;
import com.tt19.fuse.listener.IPayListener;
import com.tt19.fuse.listener.ISwitchAccountListener;
import com.tt19.fuse.listener.IloginListener;
import com.tt19.fuse.modle.AppInfo;
import com.tt19.fuse.modle.FusePayParams;
import com.tt19.fuse.modle.GameRoleInfo;
import com.tt19.fuse.util.Debug;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * @Description 负责反射调取
 */
public class SdkManager implements IActivityListener, IApplicationListener, ITTSdk {

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static SdkManager sInstance;
    private static final String BASE_CHANNEL_NAME = "com.tt19.fuse.base.BaseChannel";//直接对接SDK 平台的
    private static final String THIRD_CHANNEL_NAME = "com.tt19.fuse.channel.ThirdChannel";
    /**
     * Maps a class name to the object built for it, so each channel or plugin class is created
     * once with its no-argument constructor and then receives every later call; being static, it
     * is shared by all callers.
     */
    private static HashMap<String, Object> mPluginInstance = new HashMap<>();

    private SdkManager() {
    }

    /**
     * Sets AppInfo.isHasChannel only when the third-party channel class can be loaded; when it
     * cannot, the exception is just printed and the flag keeps its previous value, so routing
     * stays on the base channel.
     */
    void checkThirdChannel() {
        try {
            Class<?> clazz = Class.forName(THIRD_CHANNEL_NAME);
            if (clazz != null) {
                AppInfo.isHasChannel = true;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static SdkManager getInstance() {
        if (sInstance == null) {
            sInstance = new SdkManager();
        }
        return sInstance;
    }

    /**
     * Skips the call when either name is null or empty, for example a blank entry in the plugin
     * list.
     */
    private void callSdk(String className, String methodName, Object args) {
        if (!TextUtils.isEmpty(className) && !TextUtils.isEmpty(methodName)) {
            callReflection(className, methodName, args);
        }
    }

    /**
     * Sends the same call to every plugin class in configuration order, and a null list means no
     * plugins; a failure in one plugin is caught inside callReflection, so the remaining plugins
     * still run.
     */
    private void handleThirdPlugin(String methodName, Object args) {
        String[] plugins = InitConfig.getThirdPlugins();
        if (plugins != null) {
            for (String clsName : plugins) {
                callSdk(clsName, methodName, args);
            }
        }
    }

    /**
     * Exactly one channel receives each call: the third-party channel when checkThirdChannel found
     * it, otherwise the base channel.
     */
    private void implementSdkMethod(String methodName, Object args) {
        if (AppInfo.isHasChannel) {
            callSdk(THIRD_CHANNEL_NAME, methodName, args);
        } else {
            callSdk(BASE_CHANNEL_NAME, methodName, args);
        }
    }

    @Override
    public void exit(Activity activity, final IExitListener iExitListener) {
        implementSdkMethod("exit", new Object[]{activity, iExitListener});
    }

    @Override
    public void login(Activity activity, Object object, final IloginListener loginListener) {
        implementSdkMethod("login", new Object[]{activity, object, loginListener});
    }

    @Override
    public void logout(Activity activity, ILogoutListener logoutListener) {
        implementSdkMethod("logout", new Object[]{activity, logoutListener});
    }

    @Override
    public void setSwitchAccount(ISwitchAccountListener switchAccountListener) {
        implementSdkMethod("setSwitchAccount", new Object[]{switchAccountListener});
    }

    @Override
    public void pay(final Activity activity, FusePayParams payInfo, final IPayListener listener) {
        implementSdkMethod("pay", new Object[]{activity, payInfo, listener});
    }

    @Override
    public void setGameRoleInfo(Activity activity, final GameRoleInfo gameRoleInfo) {
        implementSdkMethod("setGameRoleInfo", new Object[]{activity, gameRoleInfo});
    }

    @Override
    public void init(final Activity activity, String appId, String mark, String key) {
        // Only the activity reaches the channel, because appId, mark and key are not forwarded;
        // plugins get a null argument, so their init must take no parameters.
        implementSdkMethod("init", new Object[]{activity});
        handleThirdPlugin("init", null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The int values are boxed into the array, and each target receives the whole array as one
        // Object[] parameter.
        Object[] arg = new Object[]{requestCode, permissions, grantResults};
        implementSdkMethod("onRequestPermissionsResult", arg);
        handleThirdPlugin("onRequestPermissionsResult", arg);
    }

    @Override
    public void onCreate(final Activity activity) {
        // Channel and plugin onCreate run only after the server configuration request succeeds,
        // and they receive the activity plus the returned data; on failure the error is only
        // logged and neither is called.
        TTServerHelper.initSdkServer(activity, new IGameListener() {
            @Override
            public void onFail(String msg, int code) {
                Debug.d("init onFail :" + msg);
            }

            @Override
            public void onSucc(JSONObject data, String msg) {
                AppInfo.isSdkInit = true;
                Debug.d("init onSucc:" + data);
                Object[] arg = new Object[]{activity, data};
                implementSdkMethod("onCreate", arg);
                handleThirdPlugin("onCreate", arg);
            }
        });

    }

    @Override
    public void onStart(Activity activity) {
        implementSdkMethod("onStart", new Object[]{activity});
        // The channel gets the activity but plugins get no arguments, so plugin onStart, onResume,
        // onPause, onStop and onDestroy take no parameters.
        handleThirdPlugin("onStart", null);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Object[] args = new Object[]{intent};
        implementSdkMethod("onNewIntent", args);
        handleThirdPlugin("onNewIntent", args);
    }

    @Override
    public void onResume(Activity activity) {
        implementSdkMethod("onResume", new Object[]{activity});
        handleThirdPlugin("onResume", null);
    }

    @Override
    public void onPause(Activity activity) {
        implementSdkMethod("onPause", new Object[]{activity});
        handleThirdPlugin("onPause", null);
    }

    @Override
    public void onStop(Activity activity) {
        implementSdkMethod("onStop", new Object[]{activity});
        handleThirdPlugin("onStop", null);
    }

    @Override
    public void onDestroy(Activity activity) {
        implementSdkMethod("onDestroy", new Object[]{activity});
        handleThirdPlugin("onDestroy", null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Object[] args = new Object[]{requestCode, resultCode, intent};
        implementSdkMethod("onActivityResult", args);
        handleThirdPlugin("onActivityResult", args);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        Object[] args = new Object[]{configuration};
        implementSdkMethod("onConfigurationChanged", args);
        handleThirdPlugin("onConfigurationChanged", args);
    }

    @Override
    public void onAppAttachBaseContext(Context context) {
        Object[] arg = new Object[]{context};
        implementSdkMethod("onAppAttachBaseContext", arg);
        handleThirdPlugin("onAppAttachBaseContext", arg);
    }

    @Override
    public void onAppCreate() {
        // A null argument makes callReflection look up a parameterless onAppCreate on both the
        // channel and the plugins.
        implementSdkMethod("onAppCreate", null);
        handleThirdPlugin("onAppCreate", null);
    }

    @Override
    public void onAppTerminate() {
        implementSdkMethod("onAppTerminate", null);
        handleThirdPlugin("onAppTerminate", null);
    }


    @Override
    public void onAppConfigurationChanged(Configuration configuration) {
        Object[] arg = new Object[]{configuration};
        implementSdkMethod("onAppConfigurationChanged", arg);
        handleThirdPlugin("onAppConfigurationChanged", arg);
    }

    private void callReflection(String className, String methodName, Object args) {
        try {
            Object obj;
            // The first call for a class builds an instance and stores it, and later calls reuse
            // it, so any state a channel or plugin keeps persists between calls.
            if (!mPluginInstance.containsKey(className)) {
                obj = Class.forName(className).newInstance();
                mPluginInstance.put(className, obj);
            } else {
                obj = mPluginInstance.get(className);
            }

            // With null arguments, a public method of that name taking no parameters is invoked.
            if (args == null) {
                Method method = obj.getClass().getMethod(methodName);
                if (method != null) {
                    method.invoke(obj);
                }
            } else {
                // Otherwise the method is looked up by the runtime class of args, which is
                // Object[] for every caller here, so the target must declare exactly one Object[]
                // parameter. Because args is typed as Object, invoke passes the whole array as
                // that single argument rather than spreading it. For example, login resolves to
                // login(Object[]) and finds activity, object and listener at indices 0, 1 and 2.
                Method method = obj.getClass().getMethod(methodName, args.getClass());
                if (method != null) {
                    method.invoke(obj, args);
                }
            }
        } catch (Exception e) {
            // Any failure is only logged, whether a missing class, a missing method or an
            // exception thrown by the target, so an unsupported call is silently skipped.
            Debug.d("反射报错:" + e);
        }
    }

}
