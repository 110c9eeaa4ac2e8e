/*
 * Loads analytics plugins named in an asset XML file and fans out each analytics call to all of
 * them. init reads SJ_plugin_config.xml, collects the class names of plugin entries whose type is
 * 5, and creates each by reflection through a constructor that takes an Activity. Each event
 * method logs its arguments and then calls the same method on every loaded plugin in load order. A
 * single lazily created instance holds the plugin list, so init must run before events reach any
 * plugin.
 */
package com.mirorix.sj.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Xml;

import com.mirorix.sj.callinterface.IAnalytics;
import com.mirorix.sj.log.Log;
import com.mirorix.sj.utils.SDKTools;

import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class SJAnalytics {

    /**
     * Used as the log tag for this class's own messages.
     */
    private final String TAG = SJAnalytics.class.getSimpleName();

    /**
     * Created on first call to getInstance; the synchronized getter keeps two threads from making
     * separate instances.
     */
    private static SJAnalytics instance = null;
    // list for all plugin
    private List<IAnalytics> mPluginsList = new ArrayList<IAnalytics>(1);

    /**
     * Singleton mode, private constructor.
     */
    private SJAnalytics() {
    }

    public static synchronized SJAnalytics getInstance() {
        if (null == instance) {
            instance = new SJAnalytics();
        }
        return instance;
    }

    /**
     * Returns the "name" attribute of each plugin element whose "type" attribute equals
     * pluginType, in document order; returns an empty list if none match.
     */
    private ArrayList<String> parseXmlByType(String xml, int pluginType) {
        ArrayList<String> sdks = new ArrayList<String>(1);
        XmlPullParser xmlPullParser = Xml.newPullParser();
        try {
            xmlPullParser.setInput(new StringReader(xml));
            // Walks pull-parser events until the end of the document; only start tags are examined
            // and all other events are ignored.
            for (int eventCode = xmlPullParser.getEventType(); eventCode != XmlPullParser.END_DOCUMENT; eventCode = xmlPullParser.next()) {
                switch (eventCode) {
                    case XmlPullParser.START_TAG:
                        String tagName = xmlPullParser.getName();
                        if ("plugin".equals(tagName)) {
                            // A missing or non-numeric type attribute throws, which ends the whole
                            // parse, and the catch returns only the names gathered so far.
                            int type = Integer.valueOf(xmlPullParser.getAttributeValue(null, "type"));
                            if (pluginType == type) {
                                String clsName = xmlPullParser.getAttributeValue(null, "name");

                                // Duplicate names are kept, so a class listed twice is loaded
                                // twice.
                                sdks.add(clsName);
                                Log.d("SJSDK", "Curr Supported Plugin: " + pluginType + "; name:" + clsName);
                            }
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "Xml Parsed Failed!");
        }
        return sdks;
    }

    /**
     * Must be called with an Activity, because each plugin is constructed with that Activity.
     */
    public void init(Activity context) {
        Log.d(TAG, "SJAnalytics init");
        String pluginConfig = SDKTools.getAssetConfigs(context, "SJ_plugin_config.xml");
        // Only plugin entries whose type is 5 are loaded by this class.
        ArrayList<String> classNameList = parseXmlByType(pluginConfig, 5);
        // Clearing first means a repeated init replaces the plugins rather than adding a second
        // copy of each.
        mPluginsList.clear();
        if (classNameList.isEmpty()) {
            Log.d(TAG, "The config of the SJSDK is not contains plugin");
            return;
        }
        for (String classname : classNameList) {
            try {
                Log.d(TAG, "load plugin, pluginName:" + classname);
                Class<?> pluginCls = Class.forName(classname);
                // The plugin class needs a constructor taking exactly one Activity; if it is
                // missing or cannot be accessed, the call throws and that plugin is skipped.
                Constructor<?> c = pluginCls.getDeclaredConstructor(Activity.class);
                IAnalytics plugin = (IAnalytics) c.newInstance(context);
                mPluginsList.add(plugin);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With no plugins loaded, this and every other event method only write the log line.
     */
    public void onPause(Context context) {
        Log.d(TAG, "SJAnalytics OnPause");
        for (IAnalytics adPlugin : mPluginsList) {
            adPlugin.onPause(context);
        }
    }

    public void onResume(Context context) {
        Log.d(TAG, "SJAnalytics OnResumt");
        for (IAnalytics adPlugin : mPluginsList) {
            adPlugin.onResume(context);
        }
    }

    /**
     * Forwards the price and currency unchanged; each plugin decides how to report the pay event.
     */
    public void setAdjustPayEvent(Context context, String eventName, double price, String currency) {
        Log.d(TAG, "SJAnalytics setEvent eventName:" + eventName + " price:" + price + " Currency:" + currency);
        for (IAnalytics adPlugin : mPluginsList) {
            adPlugin.setAdjustPayEvent(context, eventName, price, currency);
        }
    }

    public void setEvent(Context context, String eventName, String eventContent) {
        Log.d(TAG, "SJAnalytics setEvent eventName:" + eventName + " eventContent:" + eventContent);
        for (IAnalytics adPlugin : mPluginsList) {
            adPlugin.setEvent(context, eventName, eventContent);
        }
    }

    public void setLoginSuccess(Context context, String userId) {
        Log.d(TAG, "SJAnalytics setLoginSuccess userId:" + userId);
        for (IAnalytics adPlugin : mPluginsList) {
            adPlugin.setLoginSuccess(context, userId);
        }
    }

    public void setOrder(Context context, String orderId, String currencyType, String currencyAmount) {
        Log.d(TAG, "SJAnalytics setOrder orderId:" + orderId + " currencyType:" + currencyType + " currencyAmount:" + currencyAmount);
        for (IAnalytics adPlugin : mPluginsList) {
            adPlugin.setOrder(context, orderId, currencyType, currencyAmount);
        }
    }

    /**
     * All payment fields are passed through as strings; no parsing or checks happen here.
     */
    public void setPayment(Context context, String orderId, String paymentType, String currencyType, String currencyAmount, String productId, String productName, String productDesc, String productNum) {
        Log.d(TAG, "SJAnalytics setPayment orderId:" + orderId + " paymentType:" + paymentType + " currencyType:" + currencyType + " currencyAmount:" + currencyAmount + " productId:" + productId + " productName:" + productName + " productDesc:" + productDesc + "productNum:" + productNum);
        for (IAnalytics adPlugin : mPluginsList) {
            adPlugin.setPayment(context, orderId, paymentType, currencyType, currencyAmount, productId, productName, productDesc, productNum);
        }
    }

    /**
     * isSuccess is passed through so each plugin can record both successful and failed
     * registrations.
     */
    public void setRegister(Context context, String userId, String method, boolean isSuccess) {
        Log.d(TAG, "SJAnalytics setRegister userId:" + userId + " method:" + method + " isSuccess:" + isSuccess);
        for (IAnalytics adPlugin : mPluginsList) {
            adPlugin.setRegister(context, userId, method, isSuccess);
        }
    }
}
