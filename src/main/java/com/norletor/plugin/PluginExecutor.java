/*
 * Runs a named action on a named plugin and reports failures through an executeCallback. execute
 * loads the plugin center on demand, checks its arguments, finds the plugin by name, and calls
 * Plugin.execute, which invokes the action method by reflection and returns its value. Plugins
 * report results through dispatchExecutionSuccess and dispatchExecutionFailure. These call the
 * callback directly on the main thread and otherwise post it to a shared Handler on the main
 * looper.
 */
package com.norletor.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Hashtable;

public class PluginExecutor {
    private static final String KEY_CALLBACK = "callback";
    private static final String KEY_OBJ = "obj";
    private static final int MESSAGE_EXECUTION_FAILED = 1;
    private static final int MESSAGE_EXECUTION_SUCCESS = 0;

    public interface executeCallback {
        void onExecutionSuccess(Object o);

        void onExecutionFailure(PluginError e);
    }

    /**
     * Created when the class is initialised and bound to the main looper, so every posted callback
     * runs on the main thread. Returning false lets the Handler's own handleMessage run
     * afterwards.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            executeCallback callback;
            switch (msg.what) {
                case MESSAGE_EXECUTION_SUCCESS:
                    callback = (executeCallback) ((Hashtable) msg.obj).get(KEY_CALLBACK);
                    Object obj = ((Hashtable) msg.obj).get(KEY_OBJ);
                    callback.onExecutionSuccess(obj);
                    break;
                case MESSAGE_EXECUTION_FAILED:
                    callback = (executeCallback) ((Hashtable) msg.obj).get(KEY_CALLBACK);
                    PluginError error = (PluginError) ((Hashtable) msg.obj).get(KEY_OBJ);
                    callback.onExecutionFailure(error);
                    break;
            }

            return false;
        }
    });

    /**
     * <p>
     * 根据插件标识、动作名称执行指定插件<br>
     * <br>
     * <p>
     *
     * @param mContext   上下文对象
     * @param pluginName 插件标识
     * @param action     动作名称
     * @param params     执行动作所需要的参数
     * @param callback   回调接口
     * @return 返回执行的结果.建议插件按接口约定返回确定的数据类型。由执行Action方返回一个object，需要由调用方自己类型转换。
     * 如果执行的是异步操作，返回结果定义为null
     */
    public static final Object execute(Context mContext, String pluginName, String action, HashMap params,
                                       executeCallback callback) {
        // With a context, an unready center is loaded on the spot with every plugin, through the
        // overload that takes no plugin list. Without a context, the call fails with
        // PLUGINCENTER_NOT_READY.
        if (!PluginCenter.isReady()) {
            if (mContext == null) {
                dispatchFailure(callback, PluginError.PLUGINCENTER_NOT_READY);
                return null;
            } else {
                PluginCenter.load(mContext);
            }
        }

        if (TextUtils.isEmpty(pluginName)) {
            dispatchFailure(callback, PluginError.requiredPramsMissedError("pluginName"));
            return null;
        }

        if (TextUtils.isEmpty(action)) {
            dispatchFailure(callback, PluginError.requiredPramsMissedError("action"));
            return null;
        }

        Plugin plugin = PluginCenter.pluginWithName(pluginName);
        if (plugin == null) {
            plugin = PluginCenter.pluginWithName(pluginName);

            if (plugin == null) {
                dispatchFailure(callback, PluginError.pluginNotFoundError(pluginName));
                return null;
            }
        }

        // Returns whatever the action method returns, which is null for a void action. If no
        // matching public method exists or the invoke throws, the callback gets
        // actionNotFoundError and null is returned.
        return plugin.execute(mContext, action, params, callback);
    }

    /**
     * Calls the callback on the caller's thread, unlike dispatchExecutionFailure, so argument and
     * lookup errors from execute arrive before it returns null.
     */
    private static final void dispatchFailure(executeCallback callback, PluginError e) {
        if (callback != null) {
            callback.onExecutionFailure(e);
        }
    }

    public static final void dispatchExecutionFailure(executeCallback callback, PluginError e) {
        if (callback != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                callback.onExecutionFailure(e);
            } else {
                Hashtable<String, Object> arg = new Hashtable<String, Object>();
                arg.put(KEY_CALLBACK, callback);
                if (e != null) {
                    arg.put(KEY_OBJ, e);
                }

                // The callback and error travel in a Hashtable as msg.obj, which is the layout
                // sHandler unpacks.
                Message message = sHandler.obtainMessage(MESSAGE_EXECUTION_FAILED, arg);
                sHandler.sendMessage(message);
            }
        }
    }

    public static final void dispatchExecutionSuccess(executeCallback callback, Object result) {
        if (callback != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                callback.onExecutionSuccess(result);
            } else {
                Hashtable<String, Object> arg = new Hashtable<String, Object>();
                arg.put(KEY_CALLBACK, callback);
                // Hashtable rejects null values, so a null result is not stored and the handler's
                // get then passes null to the callback.
                if (result != null) {
                    arg.put(KEY_OBJ, result);
                }

                Message message = sHandler.obtainMessage(MESSAGE_EXECUTION_SUCCESS, arg);
                sHandler.sendMessage(message);
            }
        }
    }
}
