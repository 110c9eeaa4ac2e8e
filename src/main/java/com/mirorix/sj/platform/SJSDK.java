/*
 * Holds the SDK's process-wide state in one lazily created object and connects a host game to
 * pluggable channel code. The host forwards its Application and Activity lifecycle calls here, and
 * they are passed on to listeners built by reflection from manifest metadata and to registered
 * activity callbacks. onAppAttachBaseContext must run first, because it loads the parameters and
 * metadata that the getters and init read. init then checks two permission sets in turn, gathers
 * device info, starts the IP and channel requests, and runs the update check, whose callback
 * decides whether the user, pay and share plugins are initialized. Channel results come back
 * through the on*Result methods and are sent to every registered ISJSDKListener.
 */
package com.mirorix.sj.platform;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.mirorix.ktdeviceutil.MiroRixDeviceUtil;
import com.mirorix.sj.RetrofitManager.KTBaseResponseModel;
import com.mirorix.sj.RetrofitManager.KTCSNetResponse;
import com.mirorix.sj.RetrofitManager.KTCSNetWorkManager;
import com.mirorix.sj.RetrofitManager.SJCSConstantsUtil;
import com.mirorix.sj.bean.SJBaseInfo;
import com.mirorix.sj.bean.SJSDKParams;
import com.mirorix.sj.callinterface.IActivityCallback;
import com.mirorix.sj.callinterface.IApplicationListener;
import com.mirorix.sj.callinterface.IPermissionCallBack;
import com.mirorix.sj.callinterface.ISJSDKListener;
import com.mirorix.sj.download.ApkUpdateUtils;
import com.mirorix.sj.download.UpdateCallback;
import com.mirorix.sj.log.Log;
import com.mirorix.sj.plugin.PluginFactory;
import com.mirorix.sj.plugin.SJAnalytics;
import com.mirorix.sj.plugin.SJPay;
import com.mirorix.sj.plugin.SJShare;
import com.mirorix.sj.plugin.SJUser;
import com.mirorix.sj.utils.CheckPermissionUtil;
import com.mirorix.sj.utils.EncryptUtils;
import com.mirorix.sj.utils.SDKTools;
import com.mirorix.sj.verify.SJVerify;
import com.mirorix.sj.verify.UToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields set by onAppAttachBaseContext, init and the network callbacks are read back by the
 * getters below; most getters prefer configured parameters and fall back to values the game passed
 * in.
 */
public class SJSDK {
    /**
     * Activity given to init or setContext; used for permission checks, package info, device IDs
     * and as the fallback in runOnMainThread.
     */
    private Activity context;
    private String sj_extension = "";
    /**
     * Set only through setTestUrl, which getSJServerURL calls each time it resolves a configured
     * URL.
     */
    private boolean isTestUrl;
    private String TAG = SJSDK.class.getSimpleName();
    private static final String DEFAULT_PKG_NAME = "com.sj.sdk";
    private static final String APP_PROXY_NAME = "SJ_APPLICATION_PROXY_NAME";
    private static final String APP_GAME_NAME = "SJ_Game_Application";
    /**
     * Rebuilt from metadata on each onAppAttachBaseContext; receives every Application-level
     * callback in the order the entries were added.
     */
    private List<IApplicationListener> applicationListeners;
    private Bundle metaData;
    private Application application;
    /**
     * Null until onAppAttachBaseContext loads it, which is why every getter checks it for null
     * before reading a key.
     */
    private SJSDKParams developInfo;
    private static SJSDK instance;
    private List<ISJSDKListener> listeners;
    private List<IActivityCallback> activityCallbacks;
    /**
     * These identifiers stay null until onAuthResult succeeds, a setter is called, or
     * onLoginResult extracts a token.
     */
    private String sdkUserID = null;
    private String sjUserID = null;
    private UToken tokenData = null;
    private String sdkToken=null;

    /**
     * Filled in later by the initChannel_flag response; while it is null or empty, getCurrChannel
     * uses getPChannel instead.
     */
    private String channel_flag = null;

    private String cps_channel = null;//cps渠道标识

    /**
     * Stays an empty string unless initWebIP gets a non-empty 200 response.
     */
    private String netIP = "";//从服务器获取的真实IP

    private String pchannel = null;

    private String sj_channel = null;

    //游戏传入的appid和appkey
    private int mGamePassedAppid = 0;
    /**
     * Used only when the loaded parameters lack the matching SJ_APPKEY or SJ_PRIVATEKEY key.
     */
    private String mGamePassedAppkey = null;
    private String mGamePassedPrivateKey = null;

    //手机基本信息
    private SJBaseInfo sjBaseInfo = null;

    /**
     * Metadata key whose value, when present, takes priority over every other channel source in
     * getLogicChannel.
     */
    private static final String LOGIC_CHANNEL_CPS = "sj_cps_channel";

    /**
     * Bound to the main looper in the constructor, so runnables posted from any thread run on the
     * UI thread.
     */
    private Handler mainThreadHandler;

    /**
     * 是否是测试服务器
     */
    public boolean isTestUrl() {
        return isTestUrl;
    }

    /**
     * Handed to ApkUpdateUtils before checkUpdate so the update result can reach initPlugs; a true
     * result skips plugin initialization.
     */
    UpdateCallback updateCallback = new UpdateCallback() {
        @Override
        public void onUpdateCallback(boolean isupdate) {
            initPlugs(isupdate);
        }
    };

    /**
     * Asks the server for channel_flag and sj_channel, signing the request with md5 of app ID, app
     * key and timestamp joined without separators; for example app ID 1001, key "abc" and
     * timestamp "1234" give the source string "1001abc1234".
     */
    public void initChannel_flag() {

        //算sign
        Map<String, String> params = new HashMap<String, String>();
        // Seconds, not milliseconds, because the value is divided by 1000 before it goes into both
        // the signature and the timestamp parameter.
        String timestamp = System.currentTimeMillis() / 1000 + "";
        String signSource = SJSDK.getInstance().getAppID() + SJSDK.getInstance().getAppKey() + timestamp;
        String sign = null;
        try {
            sign = EncryptUtils.md5(signSource.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("appid", "" + SJSDK.getInstance().getAppID());
        params.put("pchannel", SJSDK.getInstance().getPChannel());
        params.put("timestamp", timestamp);
        params.put("sign", sign);
        android.util.Log.e(TAG, "nets begin");
        // The response arrives asynchronously, so any code that reads channel_flag before this
        // callback sees the old value.
        KTCSNetWorkManager.getnet().sendRequests(SJCSConstantsUtil.URL_INIT, params, new KTCSNetResponse() {
            @Override
            public void onNetResponse(KTBaseResponseModel ktBaseResponseModel) {
                String data = ktBaseResponseModel.getData();
                // Only state 1 is parsed; optString yields an empty string for a missing key, so
                // getCurrChannel still falls back to the configured channel.
                if (ktBaseResponseModel.getState() == 1) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        sj_channel = jsonObject.optString("sj_channel");
                        channel_flag = jsonObject.optString("channel_flag");
                        Log.i(TAG, "channel_flag is " + channel_flag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.d(TAG, "auth failed. the state is " + ktBaseResponseModel.getState());
                }

            }

            @Override
            public void onNetResponseErr(String err) {
                Log.d(TAG, "auth failed. the error is " + err);
            }
        });
    }

    /**
     * Private so that getInstance is the only way to get the object; the lists start empty and
     * fill through registration and onAppAttachBaseContext.
     */
    private SJSDK() {
        mainThreadHandler = new Handler(Looper.getMainLooper());
        listeners = new ArrayList<>();
        activityCallbacks = new ArrayList<>(1);
        applicationListeners = new ArrayList<>(2);
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SJSDK getInstance() {
        if (instance == null) {
            instance = new SJSDK();
        }
        return instance;
    }

    /**
     * Null and already-registered listeners are ignored, so each listener receives each result
     * once, in registration order.
     */
    public void setSDKListener(ISJSDKListener listener) {
        if (listeners.contains(listener) || listener == null) {
            return;
        }
        this.listeners.add(listener);
    }

    /**
     * Forwards creation to the listeners built in onAppAttachBaseContext; an exception from any
     * listener is caught and printed, which ends the loop for the listeners after it.
     */
    public void onAppCreate(Application application) {
        try {
            Log.d(TAG, "application create.");
            // Reads the field stored by onAppAttachBaseContext, not the parameter.
            Log.e(TAG, "the application is " + this.application.toString());
            for (IApplicationListener applicationListener : applicationListeners) {
                applicationListener.onProxyCreate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onAppConfigurationChanged(Application application,
                                          Configuration newConfig) {
        for (IApplicationListener applicationListener : applicationListeners) {
            applicationListener.onProxyConfigurationChanged(newConfig);
        }
    }

    /**
     * Must run before init and before any getter is relied on, since it stores the application and
     * loads developInfo and metaData from the base context.
     */
    public void onAppAttachBaseContext(Application application, Context base) {
        this.application = application;
        Log.d(TAG, "the application is " + this.application.toString());
        MultiDex.install(application);
        // Clearing first means a repeated call rebuilds the listener list instead of adding
        // duplicates.
        applicationListeners.clear();
        PluginFactory.getInstance().loadPluginInfo(base);
        developInfo = PluginFactory.getInstance().getSDKParams(base);
        metaData = PluginFactory.getInstance().getMetaData(base);
        //如果游戏配置了就会被初始化
        if (metaData.containsKey(APP_PROXY_NAME)) {
            String proxyAppNames = metaData.getString(APP_PROXY_NAME);
            String[] classNames = proxyAppNames.split(",");
            for (int i = 0; i < classNames.length; i++) {
                final String className = classNames[i];
                if (TextUtils.isEmpty(className)) {
                    continue;
                }
                Log.d(TAG, "add a new application listener:" + className);
                IApplicationListener iApplicationListener = newApplicationInstance(application, className);
                if (iApplicationListener != null) {
                    applicationListeners.add(iApplicationListener);
                }
            }
        }
        // Added after the proxy list, so the game's own application class receives each forwarded
        // callback last.
        if (metaData.containsKey(APP_GAME_NAME)) {
            String gameAppName = metaData.getString(APP_GAME_NAME);
            IApplicationListener iApplicationListener = newApplicationInstance(application, gameAppName);
            if (iApplicationListener != null) {
                Log.e(TAG, "add a game application listener:" + gameAppName);
                applicationListeners.add(iApplicationListener);
            }
        }
        // Attach is forwarded only once the whole list is built, so every listener gets it.
        for (IApplicationListener applicationListener : applicationListeners) {
            applicationListener.onProxyAttachBaseContext(base);
        }
    }

    /**
     * Builds a listener by reflection through the class's no-argument constructor; a name starting
     * with "." is prefixed with DEFAULT_PKG_NAME, and a missing or non-instantiable class yields
     * null, which the caller skips.
     */
    private IApplicationListener newApplicationInstance(Application application, String className) {
        if (className == null || SDKTools.isNullOrEmpty(className)) {
            return null;
        }

        String pkgName = className;
        if (className.startsWith(".")) {
            pkgName = DEFAULT_PKG_NAME + className;
        }

        try {
            return (IApplicationListener) Class.forName(pkgName).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Forwards termination to every application listener and then shuts the log down, so nothing
     * should be logged through Log after this call.
     */
    public void onTerminate() {
        for (IApplicationListener applicationListener : applicationListeners) {
            applicationListener.onProxyTerminate();
        }

        Log.destory();
    }

    /**
     * Without a listener, nothing is stored and no startup work runs. Otherwise the game's values
     * are recorded, the listener is registered, and two permission checks are chained: request
     * code 101, then 100, with analytics initialized between them.
     */
    public void init(Activity context, int id, String appKey, String privateKey, ISJSDKListener listener) {
        if (listener == null) {
            Log.d(TAG, "SJInitListener must be not null.");
            return;
        }
        //记录游戏传入的appid和appkey
        this.context = context;
        mGamePassedAppid = id;
        mGamePassedAppkey = appKey;
        mGamePassedPrivateKey = privateKey;
        setSDKListener(listener);
        //1.合作商权限
        CheckPermissionUtil.checkPermission(context, 101, new IPermissionCallBack() {
            @Override
            public void success() {
                Log.d("sjsdk", "get third permissions success");
                //初始化统计
                SJAnalytics.getInstance().init(context);

                //2.本地权限
                CheckPermissionUtil.checkPermission(context, 100, new IPermissionCallBack() {
                    @Override
                    public void success() {
                        Log.d("sjsdk", "get local permissions success");
                        initAfterPermission();
                    }
                });
            }
        });
    }

    /**
     * Runs the startup steps in order; initializeBaseInfo needs the context stored by init, and
     * initCpsChannel needs the metaData loaded in onAppAttachBaseContext.
     */
    private void initAfterPermission() {
        //初始化手机信息
        initializeBaseInfo();

        //获取用户真实ip
        initWebIP();

        //获取cps渠道标识
        initCpsChannel();

        //get channel_flag by http
        initChannel_flag();

        //升级
        int appid = getAppID();
        Log.e(TAG, "appupdate  appid==" + appid);
        // The update utility is initialized with the callback before any request, so checkUpdate's
        // result can reach initPlugs.
        ApkUpdateUtils.getInstance().init(context, String.valueOf(appid), SJSDK.getInstance().getPChannel(), updateCallback);
        // Both update URLs come from the loaded SDK parameters under the keys shown.
        ApkUpdateUtils.getInstance().updateStatistics(getInstance().getSDKParams().getString("sj_sdk_update_log_url"));//sdk一体化渠道升级上报
        ApkUpdateUtils.getInstance().checkUpdate(getInstance().getSDKParams().getString("sj_sdk_update_url"));//sdk一体化渠道升级接口
    }

    //初始化plugin
    private void initPlugs(boolean result) {
        if (result) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SJUser.getInstance().init();
                    SJPay.getInstance().init();
                    SJShare.getInstance().init();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the device's public IP on a background thread through AsyncTask.execute and stores
     * the response body with setNetIP.
     */
    private void initWebIP() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A configured SJ_REALIP_URL takes priority over the built-in address.
                    URL url = new URL(developInfo != null && developInfo.contains("SJ_REALIP_URL") ? developInfo.getString("SJ_REALIP_URL") : "http://account.platform.example/v1_0/dramevia/getrealip");
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent","Mozilla/5.0 (Macintosh; Intel Mac OS X 10_12_3) AppleWebKit/537.36 (KHTML, like Gecko)Chrome/56.0.2924.87 Safari/537.36");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setReadTimeout(10 * 1000);
                    connection.setConnectTimeout(10 * 1000);

                    PrintWriter out = new PrintWriter(connection.getOutputStream());
                    // The body is a single form field carrying the resolved app ID.
                    out.write("appid=" + SJSDK.getInstance().getAppID());
                    out.flush();

                    int code = connection.getResponseCode();
                    BufferedReader reader;

                    StringBuilder strBuilder;
                    // Any status other than 200 returns silently and leaves netIP unchanged.
                    if (HttpURLConnection.HTTP_OK == code) {
                        InputStream in = connection.getInputStream();
                        reader = new BufferedReader(new InputStreamReader(in));
                        strBuilder = new StringBuilder();
                        String line;
                        // Lines are joined without separators, so a multi-line body becomes one
                        // string.
                        while ((line = reader.readLine()) != null) {
                            strBuilder.append(line);
                        }
                    } else {
                        return;
                    }

                    if (strBuilder.length() == 0) {
                        Log.d(TAG, "SJSDK initWebIP2 strBuilder length is 0");
                        return;
                    }
                    Log.i(TAG, "SJSDK initWebIP2 strBuilder=" + strBuilder);
                    SJSDK.getInstance().setNetIP("" + strBuilder);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Listeners are notified before anything else. Code 3 sends the raw result for token
     * verification, and for one specific channel name the result is parsed as JSON and its "token"
     * field is stored as sdkToken.
     */
    public void onLoginResult(int code, String result) {
        for (ISJSDKListener listener : listeners) {
            listener.onLoginResult(code, result);
        }
        //登录成功
        if (code == 3) {
            SJVerify.authToken(result);
        }
        Log.i(TAG, "code =" + code + " and loginresult====" + result);

        //如果是蛋乐，保存他们的token信息
        if (getCurrChannel().equals("dangle")) {

            try {
                JSONObject jsonObject = new JSONObject(result);
                sdkToken = jsonObject.optString("token");
                Log.i(TAG, "dangleToken====" + sdkToken);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public void onLogout(int code) {
        for (ISJSDKListener listener : listeners) {
            listener.onLogout(code);
        }
    }

    public void onSwitchAccount(int code) {
        for (ISJSDKListener listener : listeners) {
            listener.onSwitchAccount(code);
        }
    }

    /**
     * Unlike onLoginResult, this overload sends the result for token verification whatever the
     * code is.
     */
    public void onSwitchAccount(int code, String result) {
        for (ISJSDKListener listener : listeners) {
            listener.onSwitchAccount(code, result);
        }
        SJVerify.authToken(result);
    }

    /**
     * The pay dialog is hidden after every listener has seen the result, whatever the code is.
     */
    public void onPayResult(int code, String result) {
        for (ISJSDKListener listener : listeners) {
            listener.onPayResult(code, result);
        }
        SJPay.getInstance().hideDialog();
    }

    /**
     * All codes go to the listeners, and only codes 12 through 16 also close the pay dialog.
     */
    public void onResult(int code, String result) {
        for (ISJSDKListener listener : listeners) {
            listener.onResult(code, result);
        }
        //以下结果码需要关闭支付对话框
        switch (code) {
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                SJPay.getInstance().hideDialog();
                break;
        }
    }

    /**
     * Converts the verification outcome to code 6 on success or 7 on failure. Only success
     * overwrites the stored user IDs and token, so a failure keeps the previous login's values.
     */
    public void onAuthResult(UToken data) {
        int code;
        if (data.isSuc()) {
            code = 6;
            sdkUserID = data.getSdkUserID();
            // String concatenation converts the numeric user ID, so the result is never null here.
            sjUserID = data.getUserID() + "";
            tokenData = data;
        } else {
            code = 7;
        }
        for (ISJSDKListener listener : listeners) {
            listener.onAuthResult(code, data);
        }
    }

    /**
     * The log line sits inside the loop, so it is written once per registered listener.
     */
    public void onInitResult(int code, String data) {
        for (ISJSDKListener listener : listeners) {
            listener.onInitResult(code, data);
            Log.e(TAG, "initresult=============" + data);
        }
    }


    public void setContext(Activity context) {
        this.context = context;
    }

    public Activity getContext() {

        return context;
    }

    public SJSDKParams getSDKParams() {
        return developInfo;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Reads the lowercase "appid" and "appkey" keys, which are separate from SJ_APPID and
     * SJ_APPKEY, and returns an empty string rather than null when the key is absent.
     */
    public String getChannelAppid() {
        if (developInfo != null && developInfo.contains("appid")) {
            return developInfo.getString("appid");
        }
        return "";
    }

    public String getChannelAppkey() {
        if (developInfo != null && developInfo.contains("appkey")) {
            return developInfo.getString("appkey");
        }
        return "";
    }

    /**
     * Configuration wins over the game's value; for example SJ_APPID 5 with init id 7 gives 5, and
     * with neither set this returns 0.
     */
    public int getAppID() {
        if (developInfo != null && developInfo.contains("SJ_APPID")) {
            return developInfo.getInt("SJ_APPID");
        }
        return mGamePassedAppid;
    }

    public String getAppKey() {
        if (developInfo != null && developInfo.contains("SJ_APPKEY")) {
            return developInfo.getString("SJ_APPKEY");
        }
        return mGamePassedAppkey;
    }

    /**
     * Falls back to a built-in channel name when SJ_Channel is absent.
     */
    public String getPChannel() {
        if (developInfo != null && developInfo.contains("SJ_Channel")) {
            return developInfo.getString("SJ_Channel");
        }
        return "dramevia";
    }

    public int getSubChannel() {
        if (developInfo != null && developInfo.contains("SJ_Sub_Channel")) {
            return developInfo.getInt("SJ_Sub_Channel");
        }
        return 0;
    }

    public String getPrivateKey() {
        if (developInfo != null && developInfo.contains("SJ_PRIVATEKEY")) {
            return developInfo.getString("SJ_PRIVATEKEY");
        }
        return mGamePassedPrivateKey;
    }

    public String getSDKVersionCode() {
        if (developInfo != null && developInfo.contains("SJ_SDK_VERSION_CODE")) {
            return developInfo.getString("SJ_SDK_VERSION_CODE");
        }
        return "";
    }

    /**
     * Returns an empty string whether the key is missing, null or empty.
     */
    public String getVersion() {
        if (developInfo != null && developInfo.contains("SJ_Version")) {
            String appInfo = developInfo.getString("SJ_Version");
            if (appInfo != null && !appInfo.equals("")) {
                return appInfo;
            } else {
                return "";
            }
        }
        return "";
    }

    public String getSJServerURL() {
        if (developInfo != null && developInfo.contains("SJSERVER_URL")) {
            String url = developInfo.getString("SJSERVER_URL");
            if (url != null && url.trim().length() != 0) {
                while(url.endsWith("/")){
                    url = url.substring(0,url.length() - 1);
                }
                if (url.startsWith("https://test")) {
                    setTestUrl(true);
                }else{
                    setTestUrl(false);
                }
                return url;
            }
            return null;
        }
        return "https://account.platform.example";
    }

    /**
     * An explicit SJ_SimplePay_URL wins. Otherwise the callback path is appended to the server
     * URL, and a blank SJSERVER_URL makes this return null. With no parameters at all, the path is
     * appended to the built-in server address.
     */
    public String getSimplePayURL() {
        if (developInfo == null) {
            return getSJServerURL() + "/pay/psujie/paycallback";
        }
        if (developInfo.contains("SJ_SimplePay_URL")) {
            return developInfo.getString("SJ_SimplePay_URL");
        }
        String url = getSJServerURL();
        if (url == null) {
            return null;
        }
        return url + "/pay/psujie/paycallback";
    }

    /**
     * Resolves the login URL with the same precedence as getSimplePayURL: explicit key, then
     * server URL plus path, or null when the server URL is blank.
     */
    public String getSimpleLoginURL() {
        if (developInfo == null) {
            return getSJServerURL() + "/v1_0/dramevia/login";
        }
        if (developInfo.contains("SJ_SimpleLogin_URL")) {
            return developInfo.getString("SJ_SimpleLogin_URL");
        }
        String url = getSJServerURL();
        if (url == null) {
            return null;
        }
        return url + "/v1_0/dramevia/login";
    }

    /**
     * Unlike the pay and login URLs, this returns null when no parameters are loaded at all.
     */
    public String getAnalyticsURL() {
        if (developInfo == null) {
            return null;
        }
        if (developInfo.contains("SJ_ANALYTICS_URL")) {
            return developInfo.getString("SJ_ANALYTICS_URL");
        }
        String url = getSJServerURL();
        if (url == null) {
            return null;
        }
        return url + "/user";
    }

    /**
     * Only the string "true", in any letter case, enables analytics; a missing key means false.
     */
    public boolean isUseSJAnalytics() {
        if (developInfo != null && developInfo.contains("SJ_ANALYTICS")) {
            String app = developInfo.getString("SJ_ANALYTICS");
            return "true".equalsIgnoreCase(app);
        }
        return false;
    }

    public Bundle getMetaData() {
        return metaData;
    }


    public String getSDKUserID() {
        return sdkUserID;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public String getSjUserID() {
        return sjUserID;
    }

    public void setSjUserID(String sjUserID) {
        this.sjUserID = sjUserID;
    }

    public UToken getUToken() {
        return tokenData;
    }

    public void setSdkToken(String sdkToken) {
        this.sdkToken = sdkToken;
    }

    public String getSdkToken() {
        return sdkToken;
    }

    public String getSjExtension() {
        return sj_extension;
    }

    public void setSjExtension(String ext) {
        this.sj_extension = ext;
    }

    /**
     * 设置SDK的ActivityCallback
     */
    public void setActivityCallback(IActivityCallback callback) {
        Log.e("sjsdk", "setActivityCallback");
        if (!activityCallbacks.contains(callback)) {
            if (callback != null) {
                Log.e("sjsdk", "!this.activityCallbacks.contains(callback) && callback != null");
                activityCallbacks.add(callback);
            }
        }
    }

    /**
     * The host Activity calls this and the similar methods below from its own overrides, and each
     * event goes to every registered callback in registration order.
     */
    public void onBackPressed() {
        if (activityCallbacks != null) {
            for (Iterator iterator = this.activityCallbacks.iterator(); iterator.hasNext(); ) {
                IActivityCallback activityCallback = (IActivityCallback) iterator.next();
                activityCallback.onBackPressed();
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallbacks != null) {
            for (Iterator iterator = this.activityCallbacks.iterator(); iterator.hasNext(); ) {
                IActivityCallback activityCallback = (IActivityCallback) iterator.next();
                activityCallback.onConfigurationChanged(newConfig);
            }
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        if (activityCallbacks != null) {
            for (Iterator iterator = this.activityCallbacks.iterator(); iterator.hasNext(); ) {
                IActivityCallback activityCallback = (IActivityCallback) iterator.next();
                activityCallback.onCreate(savedInstanceState);
            }
        }

    }

    public void onNewIntent(Intent intent) {
        if (activityCallbacks != null) {
            for (Iterator iterator = this.activityCallbacks.iterator(); iterator.hasNext(); ) {
                IActivityCallback activityCallback = (IActivityCallback) iterator.next();
                activityCallback.onNewIntent(intent);
            }
        }

    }

    public void onRestart() {
        if (activityCallbacks != null) {
            for (Iterator iterator = this.activityCallbacks.iterator(); iterator.hasNext(); ) {
                IActivityCallback activityCallback = (IActivityCallback) iterator.next();
                activityCallback.onRestart();
            }
        }

    }

    public void onStart() {
        if (activityCallbacks != null) {
            for (Iterator iterator = this.activityCallbacks.iterator(); iterator.hasNext(); ) {
                IActivityCallback activityCallback = (IActivityCallback) iterator.next();
                activityCallback.onStart();
            }
        }

    }

    public void onStop() {
        if (activityCallbacks != null) {
            for (Iterator iterator = this.activityCallbacks.iterator(); iterator.hasNext(); ) {
                IActivityCallback activityCallback = (IActivityCallback) iterator.next();
                activityCallback.onStop();
            }
        }

    }

    public void onDestroy() {
        if (activityCallbacks != null) {
            for (Iterator iterator = this.activityCallbacks.iterator(); iterator.hasNext(); ) {
                IActivityCallback activityCallback = (IActivityCallback) iterator.next();
                activityCallback.onDestroy();
            }
        }
    }


    /**
     * Analytics is told about the resume after every callback runs, using the activity stored by
     * init or setContext.
     */
    public void onResume() {
        if (activityCallbacks != null) {
            for (Iterator iterator = this.activityCallbacks.iterator(); iterator.hasNext(); ) {
                IActivityCallback activityCallback = (IActivityCallback) iterator.next();
                activityCallback.onResume();
            }
        }
        SJAnalytics.getInstance().onResume(getContext());
    }

    /**
     * Mirrors onResume: callbacks first, then analytics with the stored activity.
     */
    public void onPause() {
        if (activityCallbacks != null) {
            for (Iterator iterator = this.activityCallbacks.iterator(); iterator.hasNext(); ) {
                IActivityCallback activityCallback = (IActivityCallback) iterator.next();
                activityCallback.onPause();
            }
        }
        SJAnalytics.getInstance().onPause(getContext());
    }

    /**
     * Runtime permission results are forwarded unchanged so that callbacks can match their own
     * request codes.
     */
    @TargetApi(23)
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (this.activityCallbacks != null) {
            Iterator iterator = this.activityCallbacks.iterator();

            while (iterator.hasNext()) {
                IActivityCallback activityCallback = (IActivityCallback) iterator.next();
                activityCallback.onRequestPermissionResult(requestCode, permissions, grantResults);
            }
        }

    }

    public void onSaveInstanceState(Bundle outState) {
        if (this.activityCallbacks != null) {
            Iterator iterator = this.activityCallbacks.iterator();

            while (iterator.hasNext()) {
                IActivityCallback activityCallback = (IActivityCallback) iterator.next();
                activityCallback.onSaveInstanceState(outState);
            }
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.activityCallbacks != null) {
            Iterator iterator = this.activityCallbacks.iterator();

            while (iterator.hasNext()) {
                IActivityCallback activityCallback = (IActivityCallback) iterator.next();
                activityCallback.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (this.activityCallbacks != null) {
            Iterator iterator = this.activityCallbacks.iterator();

            while (iterator.hasNext()) {
                IActivityCallback activityCallback = (IActivityCallback) iterator.next();
                activityCallback.onWindowFocusChanged(hasFocus);
            }
        }
    }

    /**
     * Gives callbacks the activity's new base context, which is separate from the
     * application-level attach handled by onAppAttachBaseContext.
     */
    public void attachBaseContext(Context newBase) {
        if (this.activityCallbacks != null) {
            Iterator iterator = this.activityCallbacks.iterator();

            while (iterator.hasNext()) {
                IActivityCallback activityCallback = (IActivityCallback) iterator.next();
                activityCallback.attachBaseContext(newBase);
            }
        }

    }

    /**
     * Like isUseSJAnalytics, only a case-insensitive "true" value turns this on.
     */
    public boolean isSDKShowSplash() {
        if (developInfo != null && developInfo.contains("SJ_SDK_SHOW_SPLASH")) {
            String app = developInfo.getString("SJ_SDK_SHOW_SPLASH");
            return "true".equalsIgnoreCase(app);
        }
        return false;
    }

    /**
     * Returns null until initializeBaseInfo has run, which happens after both permission checks in
     * init.
     */
    public SJBaseInfo getSJBaseInfo() {
        if (sjBaseInfo == null) {
            return null;
        }
        return sjBaseInfo;
    }


    /**
     * 初始化手机信息
     */
    public void initializeBaseInfo() {
        //初始化手机基本信息
        if (sjBaseInfo == null) {
            sjBaseInfo = new SJBaseInfo();
        }

        try {
            //获得包管理器
            PackageManager mPackageManager = context.getPackageManager();
            //获得packageinfo类,GET_SIGNATURES = 经过数字签名的
            PackageInfo mPackageInfo = mPackageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            //签名信息
            String packageSignature = EncryptUtils.md5(mPackageInfo.signatures[0].toByteArray());
            Log.i("BASEINFO", packageSignature);
            String cert = null;
            String stringSrc = getAppKey() + packageSignature;
            try {
                cert = EncryptUtils.md5(stringSrc.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // versionCode is stored as a string so every field of the info object is text.
            sjBaseInfo.setAppVersionName(mPackageInfo.versionName);
            sjBaseInfo.setAppVersionCode(String.valueOf(mPackageInfo.versionCode));
            sjBaseInfo.setAppDeviceID(MiroRixDeviceUtil.getDeviceID(getContext()));
            sjBaseInfo.setReal_device(MiroRixDeviceUtil.getIMEI(getContext()));
            sjBaseInfo.setAppDeviceType(Build.DEVICE);
            sjBaseInfo.setAppCert(cert);
            sjBaseInfo.setAppPackageName(context.getPackageName());
            Log.i("BASEINFO", sjBaseInfo.toString());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    public void setNetIP(String netIP) {
        this.netIP = netIP;
    }

    public String getNetIP() {
        return netIP;
    }

    private void initCpsChannel() {
        // Returns null when the key is absent, which getLogicChannel treats as no CPS channel;
        // metaData must already be loaded by onAppAttachBaseContext.
        cps_channel = metaData.getString(LOGIC_CHANNEL_CPS);
    }

    /**
     * Prefers the server-supplied channel_flag once it is non-empty, and otherwise uses the
     * configured or default channel.
     */
    public String getCurrChannel() {

        if (channel_flag == null || channel_flag.isEmpty()) {
            Log.i("SJSDK", "getLogicChannel is no channel_flag:" + channel_flag);
            return getPChannel();
        } else {
            Log.i("SJSDK", "getLogicChannel is have channel_flag:" + channel_flag);
            return channel_flag;
        }
    }

    /**
     * Precedence is the metadata CPS channel, then channel_flag, then the configured channel, then
     * the built-in default.
     */
    public String getLogicChannel() {
        if (cps_channel == null || cps_channel.isEmpty()) {
            String pChannel = getCurrChannel();
            Log.i("SJSDK", "getLogicChannel1 is " + pChannel);
            return pChannel;
        }
        Log.i("SJSDK", "getLogicChannel0 is " + cps_channel);
        return cps_channel;
    }

    /**
     * The handler is set in the constructor, so posting is the path taken; the runnable is queued
     * rather than run inline even when called on the main thread.
     */
    public void runOnMainThread(Runnable runnable) {
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else if (context != null) {
            context.runOnUiThread(runnable);
        }
    }

    /**
     * Also called by getSJServerURL, so a later URL lookup overwrites a value set here.
     */
    public void setTestUrl(boolean isTestUrl) {
        this.isTestUrl = isTestUrl;
    }
}
