/*
 * Lets the page call account, payment, notification and lifecycle actions of the `SJSDKPlugin`
 * singleton. Each method reads the callback id at index 0 and wraps it with the calling webview in
 * an `SJH5BridgeModel`, so the plugin has both the webview and the id for its reply. Methods that
 * carry a payload read it as a string at index 1 and pass it alongside the model.
 */
package com.mirorix.h5pluseproject;

import android.content.Context;
import android.os.Bundle;

import com.mirorix.h5pluseproject.model.SJH5BridgeModel;
import com.mirorix.h5pluseproject.plugins.SJSDKPlugin;
import com.mirorix.sj.log.Log;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;

import org.json.JSONArray;

public class SJSDKH5Bridge extends StandardFeature {

    private final String TAG = getClass().getSimpleName();

    /**
     * Builds a fresh model per call. If the page omits the callback id, `optString` gives an empty
     * string.
     */
    private SJH5BridgeModel buildH5BridgeModel(IWebview pWebView, String pCallbackId){
        SJH5BridgeModel model = new SJH5BridgeModel();
        model.setiWebview(pWebView);
        model.setCallbackId(pCallbackId);
        return model;
    }
    /**
     * Routes to the plugin's `exit`, the same call the `exit` method makes.
     */
    public void CloseGame(IWebview pWebview, JSONArray pArgs){
        String callbackId = pArgs.optString(0);
        SJH5BridgeModel model = buildH5BridgeModel(pWebview, callbackId);
        SJSDKPlugin.getInstance().exit(model);
    }

    /**
     * Routes to the plugin's `refresh`.
     */
    public void RestartGame(IWebview pWebview, JSONArray pArgs){
        String callbackId = pArgs.optString(0);
        SJH5BridgeModel model = buildH5BridgeModel(pWebview, callbackId);
        SJSDKPlugin.getInstance().refresh(model);
    }

    public void addLocalNotification(IWebview pWebview, JSONArray pArgs){
        String callbackId = pArgs.optString(0);
        String data = pArgs.optString(1);
        SJH5BridgeModel model = buildH5BridgeModel(pWebview, callbackId);
        SJSDKPlugin.getInstance().addLocalNotification(model,data);
    }

    public void cancelAllLocalNotification(IWebview pWebview, JSONArray pArgs){
        String callbackId = pArgs.optString(0);
        SJH5BridgeModel model = buildH5BridgeModel(pWebview, callbackId);
        SJSDKPlugin.getInstance().cancelAllLocalNotification(model);
    }

    public void cancelNotificationById(IWebview pWebview, JSONArray pArgs){
        String callbackId = pArgs.optString(0);
        String data = pArgs.optString(1);
        SJH5BridgeModel model = buildH5BridgeModel(pWebview, callbackId);
        SJSDKPlugin.getInstance().cancelNotificationById(model,data);
    }

    public void deviceInfo2JS(IWebview pWebview, JSONArray pArgs){
        String callbackId = pArgs.optString(0);
        SJH5BridgeModel model = buildH5BridgeModel(pWebview, callbackId);
        SJSDKPlugin.getInstance().deviceInfo2JS(model);
    }

    public void exit(IWebview pWebview, JSONArray pArgs){
        String callbackId = pArgs.optString(0);
        SJH5BridgeModel model = buildH5BridgeModel(pWebview, callbackId);
        SJSDKPlugin.getInstance().exit(model);
    }

    public void init(IWebview pWebview, JSONArray pArgs){
        // Logs the full argument array before handing only the callback id on to `initResult`.
        Log.d(TAG, pArgs.toString());
        String callbackId = pArgs.optString(0);
        SJH5BridgeModel model = buildH5BridgeModel(pWebview, callbackId);
        SJSDKPlugin.getInstance().initResult(model);

    }

    public void login(IWebview pWebview, JSONArray pArgs){
        android.util.Log.i(TAG,"js2android login :0");
        String callbackId = pArgs.optString(0);
        SJH5BridgeModel model = buildH5BridgeModel(pWebview, callbackId);
        SJSDKPlugin.getInstance().login(model);
    }

    public void logout(IWebview pWebview, JSONArray pArgs){
        String callbackId = pArgs.optString(0);
        SJH5BridgeModel model = buildH5BridgeModel(pWebview, callbackId);
        SJSDKPlugin.getInstance().logout(model);
    }


    public void onStart(Context pCtx, Bundle pArgs, String[] pRuntimeArgs) {
        super.onStart(pCtx, pArgs, pRuntimeArgs);
    }

    //pArgs = [callbackId, data]
    public void pay(IWebview pWebview, JSONArray pArgs){
        String callbackId = pArgs.optString(0);
        String data = pArgs.optString(1);
        SJH5BridgeModel model = buildH5BridgeModel(pWebview, callbackId);
        SJSDKPlugin.getInstance().pay(model,data);
    }


    public void submitExtraData(IWebview pWebview, JSONArray pArgs){
        String callbackId = pArgs.optString(0);
        String data = pArgs.optString(1);
        SJH5BridgeModel model = buildH5BridgeModel(pWebview, callbackId);
        // The JS name `submitExtraData` maps to the plugin's `submitExtendData`.
        SJSDKPlugin.getInstance().submitExtendData(model,data);
    }
}
