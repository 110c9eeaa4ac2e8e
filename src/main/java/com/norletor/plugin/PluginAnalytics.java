package com.norletor.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

/**
 * <p> 1、所有分析、统计類插件都應該繼承此類。<br>
 * 2、繼承此類的插件將由<a href="PluginCenter.html">PluginCenter</a>類進行管理。插件是否能被找到由getCategory決定.</p>
 * <br>
 */

public abstract class PluginAnalytics extends Plugin {

    /**
     * 初始化接口
     *
     * @param context  activity上下文
     * @param params   平台对接方需要的参数
     * @param callback callback
     */
    public abstract void init(Context context, HashMap params, PluginExecutor.executeCallback callback);

    /**
     * 注册接口
     *
     * @param context  activity上下文
     * @param params   平台对接方需要的参数
     * @param callback callback
     */
    public abstract void register(Context context, HashMap params, PluginExecutor.executeCallback callback);

    /**
     * 登录接口
     *
     * @param context  activity上下文
     * @param params   平台对接方需要的参数
     * @param callback callback
     */
    public abstract void login(Context context, HashMap params, PluginExecutor.executeCallback callback);

    /**
     * 注销接口
     *
     * @param context  activity上下文
     * @param params   平台对接方需要的参数
     * @param callback callback
     */
    public abstract void logout(Context context, HashMap params, PluginExecutor.executeCallback callback);

    /**
     * 发起支付接口
     *
     * @param context  activity上下文
     * @param params   平台对接方需要的参数
     * @param callback callback
     */
    public abstract void payRequest(Context context, HashMap params, PluginExecutor.executeCallback callback);

    /**
     * 支付成功接口
     *
     * @param context  activity上下文
     * @param params   平台对接方需要的参数
     * @param callback callback
     */
    public abstract void paySuccess(Context context, HashMap params, PluginExecutor.executeCallback callback);

    /**
     * 角色信息提交接口
     *
     * @param context  activity上下文
     * @param params   平台对接方需要的参数
     * @param callback callback
     */
    public abstract void submitGameInfo(Context context, HashMap params, PluginExecutor.executeCallback callback);

    /**
     * 统计接口
     *
     * @param context  activity上下文
     * @param params   平台对接方需要的参数
     * @param callback callback
     */
    public abstract void analytics(Context context, HashMap params, PluginExecutor.executeCallback callback);

    /**
     * 退出游戏接口
     *
     * @param context  activity上下文
     * @param params   平台对接方需要的参数
     * @param callback callback
     */
    public abstract void exitGame(Context context, HashMap params, PluginExecutor.executeCallback callback);

    public void gameExit(Context context, HashMap params, PluginExecutor.executeCallback callback) {

    }

    @Override
    public void onStart(Context mContext) {

    }

    @Override
    public void onRestart(Context mContext) {

    }



    @Override
    public void onStop(Context mContext) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
