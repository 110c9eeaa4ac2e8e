/*
 * Fans out game events to every plugin registered under the "analytics" category in PluginCenter,
 * and forwards Activity lifecycle and state callbacks to all loaded plugins. getInstance must run
 * first: it stores the Context, registers the singleton with SDKManager so SDKManager.destroy can
 * tear it down, and loads plugins once. Each public event method sends a fixed action name and the
 * caller's map through exe to exeAnalytics, which calls PluginExecutor.execute once per non-null
 * plugin. destroy clears the singleton and asks PluginCenter to destroy all plugins.
 */
package com.norletor.manager;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.norletor.plugin.Plugin;
import com.norletor.plugin.PluginCenter;
import com.norletor.plugin.PluginExecutor;
import com.weldatra.paysdk.utils.MCLog;

import java.util.ArrayList;
import java.util.HashMap;

public class AnalyticsManager implements IManager{
    public static final String TAG = "AnalyticsManager";
    
    /**
     * Set only by the first getInstance call; the context-less exe overload, used by register,
     * depends on it.
     */
    public static Context mContext;
    
    public static AnalyticsManager mInstance;
    
    
    /**
     * Lazily creates the singleton under the class lock; later calls return the same instance and
     * ignore their context argument, so mContext keeps the first one passed.
     */
    public static synchronized AnalyticsManager getInstance(Context context)
    {
        if (mInstance == null)
        {
            mInstance = new AnalyticsManager();
            mContext = context;
            
            SDKManager.getInstance(context).addManage(AnalyticsManager.class.getName(),
                    mInstance);
            
            // Runs once per singleton, so plugins are loaded again only after destroy has cleared
            // mInstance.
            PluginCenter.load(mContext);
        }
        return mInstance;
    }
	private static void exe(Context context, String action, HashMap<String, Object> args)
	{
	    exeAnalytics(context, action,  args);
	}
    private static void exe(String action, HashMap<String, Object> args)
    {
        exeAnalytics(mContext, action,  args);
    }
    
    /**
     * Looks up plugins on each call rather than caching them; a null or empty list logs a warning
     * and drops the event without error.
     */
    private static void exeAnalytics(Context context, String action, HashMap<String, Object> args)
    {
        ArrayList<Plugin> analyticsPlugins = PluginCenter.pluginsWithCategory(context, "analytics");
        
        if (analyticsPlugins == null || analyticsPlugins.isEmpty())
        {
            MCLog.w(TAG, "cant find plugins analytics");
            return;
        }
        
        for (Plugin p : analyticsPlugins)
        {
            if (p != null)
            {
                // The action string selects what the plugin does, for example "login" after a
                // login; args may be null, since the facade's logout and exitGame pass null.
                PluginExecutor.execute(context, p.getName(context), action, args, null);
            }
        }
    }
	
	public static void init(Context context, HashMap<String, Object> args) {
	    exe(context, "init", args);
    }
    
    /**
     * 外部入口,账号注册成功后
     */
    public static void register(HashMap<String, Object> args) {
        exe("register", args);
    }
    
    /**
     * 外部入口,账号登录成功后
     * @param args {"uid":"sdkUid" , "account":""}
     */
    public static void login(Context context, HashMap<String, Object> args) {
	    exe(context, "login", args);
    }
    
    /**
     * 外部入口,充值结果返回后调用
     * @param args HashMap{Amount,ProductID,ProductName,ProductDesc,GameServerId,GameServerName,RoleId,RoleName,status}
     */
    public static void paySuccess(Context context, HashMap<String, Object> args) {
	    exe(context, "paySuccess", args);
    }
    
    /**
     * 外部入口,当用户退出游戏账号后
     */
    public static void logout(Context context, HashMap<String, Object> args) {
	    exe(context, "logout", args);
    }
    
    /**
     * 外部入口,退出整个游戏,到桌面
     */
    public static void exitGame(Context context, HashMap<String, Object> args) {
	    exe(context, "exitGame", args);
    }
    
    /**
     * 外部入口,提交游戏信息,包括角色等级变化,服务器区服变化等
     * @param args HashMap{dataType,vipLevel,totalConSume,totalRecharge,GameServerId,GameServerName,RoleId,RoleName,RoleLevel,guild}
     */
    public static void submitGameInfo(Context context, HashMap<String, Object> args) {
	    exe(context, "submitGameInfo", args);
    }
    
    /**
     * 外部入口,自定义事件
     * @param args {"evenId":""}
     */
    public static void analytics(Context context, HashMap<String, Object> args) {
        exe(context, "analytics", args);
    }

    /**
     * pauseAll through onSaveInstanceState forward host Activity lifecycle and state events to
     * PluginCenter without filtering by category.
     */
    public static void pauseAll(Context context)
    {
        PluginCenter.pluginsPause(context);
    }
    
    public static void resumeAll(Context context)
    {
        PluginCenter.pluginsResume(context);
    }
    
    public static void restartAll(Context context)
    {
        PluginCenter.pluginsRestart(context);
    }
    
    public static void startAll(Context context)
    {
        PluginCenter.pluginsStart(context);
    }
    
    public static void stopAll(Context context)
    {
        PluginCenter.pluginsStop(context);
    }
    
    public static void onNewIntentAll(Intent intent)
    {
        PluginCenter.newIntentAll(intent);
    }
    
    public static void onActivityResult(int requestCode, int resultCode, Intent data){
    	PluginCenter.activityResultAll(requestCode, resultCode, data);
    }
    
    public static void onConfigurationChanged(Configuration newConfig){
    	PluginCenter.configurationChangedAll(newConfig);
    }
    
    public static void onRestoreInstanceState(Bundle savedInstanceState){
    	PluginCenter.restoreInstanceStateAll(savedInstanceState);
    }
    
    public static void onSaveInstanceState(Bundle outState){
    	PluginCenter.saveInstanceStateAll(outState);
    }
	/**
	 * Clears the singleton before destroying plugins, so a following getInstance builds a fresh
	 * instance and reloads plugins; it uses the mContext stored at creation.
	 */
	@Override
	public void destroy() {
		mInstance = null;
		PluginCenter.destroyAll(mContext);
	}
}
