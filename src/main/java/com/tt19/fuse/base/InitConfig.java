/*
 * Loads SDK configuration, and does nothing when AppInfo.isSdkInit is already set. Channel values
 * come from assets channel.properties into AppInfo, and a semicolon-separated list of plugin names
 * comes from assets plugin.properties. An optional application listener class is named in the
 * manifest meta-data. initSdkConfig runs these steps in a fixed order, then calls onAppCreate on
 * every collected application listener. The plugin list stays in a static field for
 * getThirdPlugins.
 */
package com.tt19.fuse.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tt19.fuse.IApplicationListener;
import com.tt19.fuse.modle.AppInfo;
import com.tt19.fuse.util.Debug;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

/**
 * 通过读取 assets 下properties文件
 * 初始化相应的参数
 *  assets 文件中的所有内容以properties 的形式
 *  存储，其格式为 key = value
 *
 *  支持对渠道和插件的读取
 */

public class InitConfig {
    // 渠道属性文件
    private final static String CHANNEL_NAME = "channel.properties";
    // 插件属性文件
    private final static String PLUGIN_NAME = "plugin.properties";
    private final static String DEFAULT_PKG_NAME="com.tt19.fuse";
    // 第三方插件
    private static String[] mThirdPlugins;

    /**
     * Created fresh by each initSdkConfig run; it holds at most the one listener built from
     * meta-data.
     */
    private static ArrayList<IApplicationListener> applicationListeners;

    /**
     * Returns null only for an empty file name. A missing or unreadable asset is logged and gives
     * an empty Properties, so callers then read null values or the defaults they pass.
     */
    private static Properties getProperties(Context context, String fileName){
        if(TextUtils.isEmpty(fileName)) return null;
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(fileName)) {
            properties.load(in);
        }catch (IOException e){
            Debug.d(fileName+"assets 资源不存在");
        }
        return properties;
    }

    /**
     * 读取渠道信息并初始化应用
     */
    public static void initSdkConfig(Context context){
        if(AppInfo.isSdkInit)return;
        applicationListeners = new ArrayList<IApplicationListener>(2);
        SdkManager.getInstance().checkThirdChannel();
        loadChannelParams(context);
        loadPluginParams(context);
        handleExtendsApplication(context,loadMetaParams(context));
    }

    private static void handleExtendsApplication(Context context,ApplicationInfo appInfo){
        try{
            // If the package info or its meta-data is null, the exception is swallowed and no
            // onAppCreate runs. If the key is absent, no listener is built. An exception from any
            // onAppCreate is also swallowed and skips the remaining listeners.
            String appName = appInfo.metaData.getString("ttextendsapplication");
            IApplicationListener applicationListener = newApplicationInstance(context,appName);
            if(applicationListener!=null){
                Debug.d("add a game application listener:"+appName);
                applicationListeners.add(applicationListener);
            }
            for(IApplicationListener listener:applicationListeners){
                listener.onAppCreate();
            }
        }catch (Exception e){}
    }
    /**
     * 读取渠道属性信息
     * @param context
     */
    private static void loadChannelParams(Context context){
        Properties properties = getProperties(context,CHANNEL_NAME);
        if(properties == null)return;
        AppInfo.channel_id = properties.getProperty("channel_id");
        AppInfo.appId = properties.getProperty("aid");
        // A missing key counts as "0", meaning off; a non-numeric value throws
        // NumberFormatException, which is not caught here.
        AppInfo.isDebug = Integer.valueOf(properties.getProperty("isDebug", "0"))==1;
        AppInfo.fuseServer = properties.getProperty("fuse_server");
    }

    private static ApplicationInfo loadMetaParams(Context context){
        ApplicationInfo appInfo = null;
        try {
            // GET_META_DATA is needed for metaData to be filled; on failure null is returned.
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appInfo;
    }
    /**
     * 读取渠道插件列表信息
     * @param context
     */
    private static void loadPluginParams(Context context){
        Properties properties = getProperties(context,PLUGIN_NAME);
        if(properties == null)return;
        String plugins = properties.getProperty("plugins");
        // For example "a;b" gives ["a","b"]. When the key is missing or empty, the previous value
        // is kept, which starts as null.
        if(!TextUtils.isEmpty(plugins))
            mThirdPlugins = plugins.split(";");
    }
    public static String[] getThirdPlugins(){
        // May return null if no plugin list was loaded.
        return mThirdPlugins;
    }

    private static IApplicationListener newApplicationInstance(Context context,String clazz){
        IApplicationListener applicationListener = null;
        if(clazz==null||TextUtils.isEmpty(clazz))return applicationListener;
        String className = clazz;
        // A leading dot is relative to the default package: ".GameApp" becomes
        // "com.tt19.fuse.GameApp".
        if(clazz.startsWith(".")){
            className = DEFAULT_PKG_NAME+clazz;
        }
        try {
            // Needs an accessible no-argument constructor. A class that does not implement
            // IApplicationListener throws ClassCastException, which is caught by
            // handleExtendsApplication rather than here.
            applicationListener = (IApplicationListener) Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return applicationListener;
    }
}
