/*
 * Reads the SDK's configuration from app assets and the manifest, and builds plugins by
 * reflection. loadPluginInfo() must run first: it fills a map from plugin type to class name.
 * initPlugin() looks the type up in that map and calls the class's one-argument Activity
 * constructor with SJSDK's context. SDK parameters are re-read from the properties asset on each
 * getSDKParams() call.
 */
package com.mirorix.sj.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Xml;

import com.mirorix.sj.bean.SJSDKParams;
import com.mirorix.sj.log.Log;
import com.mirorix.sj.platform.SJSDK;
import com.mirorix.sj.utils.SDKTools;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.xmlpull.v1.XmlPullParser;

/**
 * 插件工厂：assets/SJ_plugin_config.xml 中 &lt;plugin type="N" name="类名"/&gt;（1 用户，2 支付，4 分享，5 统计），
 * assets/sj_sdk_params.properties 中的 SDK 参数，以及 manifest 的 meta-data
 */
public class PluginFactory {

    private static final String TAG = "PluginFactory";
    private static final String PLUGIN_CONFIG = "SJ_plugin_config.xml";
    private static final String SDK_PARAMS = "sj_sdk_params.properties";

    private static PluginFactory instance;
    /**
     * Plugin type to class name, filled by loadPluginInfo(); until then it is empty, so
     * initPlugin() returns null for any type.
     */
    private final Map<Integer, String> supportedPlugins = new HashMap<Integer, String>();

    private PluginFactory() {
    }

    public static synchronized PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    public void loadPluginInfo(Context context) {
        // Cleared first, so a reload reflects only the current file.
        supportedPlugins.clear();
        String xml = SDKTools.getAssetConfigs(context, PLUGIN_CONFIG);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "plugin".equals(parser.getName())) {
                    // A missing or non-numeric type attribute throws here and ends the parse;
                    // entries read before it stay.
                    int type = Integer.parseInt(parser.getAttributeValue(null, "type"));
                    String name = parser.getAttributeValue(null, "name");
                    // When a type appears twice, the first class name is kept.
                    if (!supportedPlugins.containsKey(type)) {
                        supportedPlugins.put(type, name);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "parse " + PLUGIN_CONFIG + " failed: " + e);
        }
    }

    public SJSDKParams getSDKParams(Context context) {
        Properties properties = new Properties();
        try {
            // On a read or parse failure the params come back empty rather than null.
            properties.load(new StringReader(SDKTools.getAssetConfigs(context, SDK_PARAMS)));
        } catch (Exception e) {
            Log.e(TAG, "load " + SDK_PARAMS + " failed: " + e);
        }
        Map<String, String> configs = new HashMap<String, String>();
        for (String key : properties.stringPropertyNames()) {
            // Values are trimmed, so "1000 " is stored as "1000".
            configs.put(key, properties.getProperty(key).trim());
        }
        return new SJSDKParams(configs);
    }

    public Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // An app without meta-data, or a failed lookup, gives an empty Bundle, so callers need no
        // null check.
        return new Bundle();
    }

    /**
     * 用当前 Activity 构造配置的插件，没有配置或构造失败时为 null
     */
    public Object initPlugin(int type) {
        String name = supportedPlugins.get(type);
        if (name == null) {
            Log.d(TAG, "no plugin of type " + type);
            return null;
        }
        try {
            // The class needs a constructor that takes exactly an Activity. A missing class, a
            // missing constructor or an exception thrown inside the constructor is logged and
            // returns null.
            return Class.forName(name).getDeclaredConstructor(Activity.class).newInstance(SJSDK.getInstance().getContext());
        } catch (Exception e) {
            Log.e(TAG, "init plugin " + name + " failed: " + e);
            return null;
        }
    }
}
