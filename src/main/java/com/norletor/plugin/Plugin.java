package com.norletor.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * Plugin是插件的抽象父类，所有插件都需要继承此类<br>
 * <br>
 * <b>注意</b>：所有继承此类的插件必须都是公共类，即带有修饰词"public".<br>
 * <br>
 */
public abstract class Plugin extends PluginContent {
    /**
     * 初始化函数.
     * <p>
     * sdk初始化时调用，所有必须在sdk初始时处理的工作都应该在这里完成,以提升游戏用的体验
     *
     * @param mContext 上下文对象
     */
    public abstract void onCreate(Context mContext);

    /**
     * 对应到activity/fragement的onStart函数.
     *
     * @param mContext 上下文对象
     */
    public abstract void onStart(Context mContext);

    /**
     * 对应到activity/fragement的OnRestart函数.
     *
     * @param mContext 上下文对象
     */
    public abstract void onRestart(Context mContext);

    /**
     * 对应到activity/fragement的onResume函数.
     * <p>
     * 在这里完成诸如重新显示图标、悬浮球等与运行状态相关的操作
     *
     * @param mContext 上下文对象
     */
    public abstract void onResume(Context mContext);

    /**
     * 对应到activity/fragement的onPause函数.
     * <p>
     * 在这里完成诸如关闭图标、悬浮球等与运行状态相关的操作
     *
     * @param mContext 上下文对象
     */
    public abstract void onPause(Context mContext);

    /**
     * 对应到activity/fragement的onStop函数.
     *
     * @param mContext 上下文对象
     */
    public abstract void onStop(Context mContext);

    /**
     * 对应到activity/fragement的onDestroy函数.
     *
     * @param mContext 上下文对象
     */
    public abstract void onDestroy(Context mContext);

    /**
     * 对应Activity/fragement的onNewIntent函数.
     *
     * @param intent 新意图
     */
    public abstract void onNewIntent(Intent intent);

    /**
     * 对应Activity/fragement的onActivityResult函数.
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        Intent
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 对应Activity/fragement的onConfigurationChanged函数.
     *
     * @param newConfig 新配置
     */
    public abstract void onConfigurationChanged(Configuration newConfig);

    /**
     * 对应Activity/fragement的onRestoreInstanceState函数.
     *
     * @param savedInstanceState Bundle
     */
    public abstract void onRestoreInstanceState(Bundle savedInstanceState);

    /**
     * 对应Activity/fragement的onSaveInstanceState函数.
     *
     * @param outState Bundle
     */
    public abstract void onSaveInstanceState(Bundle outState);

    /**
     * 获取插件Name.
     * <p>
     * Name是插件的唯一标识.在同一个应用中,不能有多个插件拥有相同name。
     * </p>
     *
     * @param mContext 上下文对象
     * @return 获得到的插件标识
     */
    public abstract String getName(Context mContext);

    /**
     * 获取插件版本.
     *
     * @param mContext 上下文对象
     * @return 获取到的插件版本
     */
    public abstract int getVersion(Context mContext);

    /**
     * 插件类别.
     * <p>例子: loginplugin</p>
     *
     * @param mContext 上下文对象
     * @return 获取到的插件类别
     */
    public abstract String getCategory(Context mContext);

    /**
     * 检查插件是否支持指定Action.
     *
     * @param method Action名称
     * @return 如果能找到, 返回true, 否则返回false
     */
    public boolean isActionSupported(String method) {
        if (TextUtils.isEmpty(method)) {
            return false;
        }

        try {
            Method actionMethod;
            actionMethod = this.getClass().getMethod(method, Context.class, HashMap.class,
                    PluginExecutor.executeCallback.class);
            if (actionMethod != null) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    final Object execute(Context mContext, String action, HashMap params, PluginExecutor.executeCallback callback) {
        Method actionMethod;
        try {
            actionMethod = this.getClass().getMethod(action, Context.class, HashMap.class,
                    PluginExecutor.executeCallback.class);
            return actionMethod.invoke(this, mContext, params, callback);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onExecutionFailure(PluginError.actionNotFoundError(action));
            }
        }
        return null;
    }

    public JSONObject getPluginParams(String pluginName, JSONArray plugins) {
        JSONObject pluginParams = null;
        JSONObject plugin;

        for (int i = 0; i < plugins.length(); i++) {
            plugin = plugins.optJSONObject(i);

            if (plugin != null) {
                if (pluginName.equals(plugin.optString(DATA_KEY_PLUGIN_NAME))) {
                    pluginParams = plugin;
                }
            }
        }

        return pluginParams;
    }
}
