/*
 * Connects an H5 page to the SJ SDK through one lazily created instance. Each page-facing method
 * stores the page's SJH5BridgeModel and starts an SDK action, mostly on the main thread through
 * runOnMainThread. The ISJSDKListener registered in initSDK later answers through
 * javaCallJSMethod, using whichever model is stored at that moment. initSDK must run first because
 * it sets mActivity, which pay, refresh, analytics and the notification methods read. The
 * isJSCallInit and isLoginAfterInit flags order the page's init and login requests against the
 * SDK's asynchronous init result.
 */
package com.mirorix.h5pluseproject.plugins;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mirorix.h5pluseproject.KTCSMobileUtil;
import com.mirorix.h5pluseproject.model.SJDeviceInfo;
import com.mirorix.h5pluseproject.model.SJH5BridgeModel;
import com.mirorix.h5pluseproject.model.SJResultModel;
import com.mirorix.ktanalytics.KTAnalysis;
import com.mirorix.ktdeviceutil.MiroRixDeviceUtil;
import com.mirorix.sj.bean.SJPayParams;
import com.mirorix.sj.bean.SJUserExtraData;
import com.mirorix.sj.callinterface.ISJSDKListener;
import com.mirorix.sj.platform.SJSDK;
import com.mirorix.sj.plugin.SJAnalytics;
import com.mirorix.sj.plugin.SJPay;
import com.mirorix.sj.plugin.SJUser;
import com.mirorix.sj.utils.SDKTools;
import com.mirorix.sj.verify.UToken;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.util.JSUtil;

public class SJSDKPlugin {
    private static SJSDKPlugin mInstance;
    /**
     * Each model holds the callback of the latest page call of its kind; a newer call overwrites
     * it, so only the latest call gets the result.
     */
    private SJH5BridgeModel mInitH5BridgeModel;
    private SJH5BridgeModel mLoginH5BridgeModel;
    private SJH5BridgeModel mLogoutH5BridgeModel;
    private SJH5BridgeModel mPayH5BridgeModel;
    private SJH5BridgeModel mSwitchAccountH5BridgeModel;
    /**
     * Null until onInitResult runs; initResult uses that null to choose between answering now and
     * waiting.
     */
    private SJResultModel mInitResultModel;
    private SJPayParams mSjPayParams;
    private SJDeviceInfo mSjDeviceInfo;
    private Activity mActivity;
    /**
     * Manifest meta-data key that refresh reads for the page address.
     */
    final private String URL_KEY = "game_url";
    final private String TAG = getClass().getSimpleName();
    /**
     * True while the page waits for an init result the SDK has not reported yet; while it is set,
     * login is deferred instead of started.
     */
    private boolean isJSCallInit = false;
    /**
     * Records a login requested during that wait, which onInitResult replays once.
     */
    private boolean isLoginAfterInit = false;
    public static String webNetIP;


    private SJSDKPlugin() {
    }

    public static synchronized SJSDKPlugin getInstance() {
        if (mInstance == null) {
            mInstance = new SJSDKPlugin();
        }
        return mInstance;
    }

    public void initSDK(Activity activity) {
        mActivity = activity;

        SJAnalytics.getInstance().init(activity);
        KTCSMobileUtil.initWebIP();
        //必须先init，才能调用login
        SJSDK.getInstance().init(activity, 0,
                "YOUR_APP_KEY",
                "YOUR_RSA_PRIVATE_KEY", new ISJSDKListener() {
            @Override
            public void onAuthResult(int code, UToken uToken) {
                // Auth, logout and both switch-account callbacks all answer the login callback
                // with keepCallback true, so a single page login call keeps receiving later
                // account events.
                SJResultModel resultModel = buildResultModel(code, uToken);
                Log.d(TAG, "on Auth Result resultModel:" + resultModel.toString());
                javaCallJSMethod(mLoginH5BridgeModel, resultModel, true);
            }

            @Override
            public void onInitResult(int code, String msg) {
                // Device info is built here, after init has finished, and the init result is
                // cached before it is sent so that a later initResult call can replay it.
                initDeviceInfo(mActivity);
                mInitResultModel = buildResultModel(code, msg);
                Log.d(TAG, "js on initResult resultModel:" + mInitResultModel.toString());
                // The flag is cleared before login is replayed so that login starts SJUser
                // directly instead of deferring again. If the page has not asked yet,
                // mInitH5BridgeModel is null and this send is dropped; initResult replays the
                // cached result later.
                isJSCallInit = false;
                javaCallJSMethod(mInitH5BridgeModel, mInitResultModel, true);
                if (isLoginAfterInit) {
                    isLoginAfterInit = false;
                    login(mLoginH5BridgeModel);
                }
            }

            @Override
            public void onLoginResult(int code, String msg) {
                // Only codes 5 and 4 reach the page from this callback; all other codes are
                // ignored here.
                if (code == 5 || code == 4) {
                    SJResultModel resultModel = buildResultModel(code, msg);
                    javaCallJSMethod(mLoginH5BridgeModel, resultModel, true);
                }
            }

            @Override
            public void onLogout(int code) {
                SJResultModel resultModel = buildResultModel(code, "logout");
                javaCallJSMethod(mLoginH5BridgeModel, resultModel, true);
            }

            @Override
            public void onPayResult(int code, String msg) {
                // Needs both a pay callback and stored parameters. currencyAmount reports the
                // price after pay divided it by 100, and keepCallback false closes the page
                // callback after this one result.
                if (mPayH5BridgeModel != null && mSjPayParams != null) {
                    JSONObject resultJson = new JSONObject();
                    resultJson.put("orderId", mSjPayParams.getOrderID());
                    resultJson.put("currencyAmount", mSjPayParams.getPrice());
                    resultJson.put("productId", mSjPayParams.getProductId());
                    resultJson.put("productName", mSjPayParams.getProductName());
                    resultJson.put("productDesc", mSjPayParams.getProductDesc());
                    resultJson.put("productNum", mSjPayParams.getBuyNum());
                    SJResultModel resultModel = buildResultModel(code, resultJson);
                    Log.d(TAG, "on Pay Result resultModel:" + resultModel.toString());
                    javaCallJSMethod(mPayH5BridgeModel, resultModel, false);
                }
                // Payment analytics are recorded only for code 12, whether or not a page callback
                // exists.
                if (12 == code && mSjPayParams != null) {
                    SJAnalytics.getInstance().setPayment(mActivity, mSjPayParams.getOrderID(), "game", mSjPayParams.getCurrencyType(), String.valueOf(mSjPayParams.getPrice()), mSjPayParams.getProductId(), mSjPayParams.getProductName(), mSjPayParams.getProductDesc(), String.valueOf(mSjPayParams.getCoinNum()));
                }
            }

            @Override
            public void onResult(int code, String msg) {

            }

            @Override
            public void onShare(int code) {

            }

            @Override
            public void onSwitchAccount(int code) {
                SJResultModel sjResultModel = buildResultModel(code, "switch account");
                javaCallJSMethod(mLoginH5BridgeModel, sjResultModel, true);
            }

            @Override
            public void onSwitchAccount(int code, String msg) {
                SJResultModel resultModel = buildResultModel(code, msg);
                javaCallJSMethod(mLoginH5BridgeModel, resultModel, true);
            }
        });

        initAnalyticsSDK();
    }

    private void initAnalyticsSDK() {
        // Runs right after SJSDK.init is invoked, so the channel is whatever SJSDK reports at that
        // point; the app id comes from KTAnalysis_Appid in the manifest meta-data.
        String logicChannel = SJSDK.getInstance().getLogicChannel();
        Log.e(TAG, "logicChannel=" + logicChannel);
        String analyticAppId = SDKTools.getMetaData(mActivity, "KTAnalysis_Appid");
        Log.d("H5SDK", " KTAnalysis_Appid  : " + analyticAppId);
        KTAnalysis.getInstance().init(mActivity, analyticAppId, logicChannel);
    }


    /**
     * Answers with code 0; before onInitResult has run, mSjDeviceInfo is null and the page
     * receives a null result.
     */
    public void deviceInfo2JS(SJH5BridgeModel sjH5BridgeModel) {
        SJResultModel resultModel = new SJResultModel();
        resultModel.setCode(0);
        resultModel.setResult(mSjDeviceInfo);
        javaCallJSMethod(sjH5BridgeModel, resultModel, false);

    }

    private SJResultModel buildResultModel(int code, Object resultObject) {
        SJResultModel resultModel = new SJResultModel();
        resultModel.setCode(code);
        resultModel.setResult(resultObject);
        return resultModel;
    }

    public void login(SJH5BridgeModel sjH5BridgeModel) {
        // The callback is stored first so that a deferred login, replayed from onInitResult, still
        // answers this call.
        mLoginH5BridgeModel = sjH5BridgeModel;
        //记录 一下 如果是初始化后登录，则不能立即调用login
        if (isJSCallInit) {
            isLoginAfterInit = true;
        } else {
            SJSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    SJUser.getInstance().login();
                }
            });
        }

    }

    public void exit(SJH5BridgeModel sjH5BridgeModel) {
        SJUser.getInstance().exit();
    }

    public void logout(SJH5BridgeModel sjH5BridgeModel) {
        // Logout results arrive in onLogout, which answers the login callback rather than this
        // stored model.
        mLogoutH5BridgeModel = sjH5BridgeModel;

        SJSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SJUser.getInstance().logout();
            }
        });
    }

    /**
     * If init has not completed, marks the wait so that onInitResult answers later; otherwise it
     * replays the cached result at once. Example: initResult runs before init finishes and login
     * follows; login sees isJSCallInit true and defers, then onInitResult sends the init result
     * and starts the login.
     */
    public void initResult(SJH5BridgeModel sjH5BridgeModel) {
        mInitH5BridgeModel = sjH5BridgeModel;
        Log.e(TAG, "mInitH5BridgeModel 的值是" + mInitH5BridgeModel);
        Log.e(TAG, "mInitResultModel 的值是" + mInitResultModel);
        if (mInitResultModel == null) {
            isJSCallInit = true;
            Log.e(TAG, "mInitResultModel 是" + mInitResultModel + "所以if");

        } else {
            isJSCallInit = false;
            Log.e(TAG, "mInitResultModel 是" + mInitResultModel + "所以else");
            javaCallJSMethod(sjH5BridgeModel, mInitResultModel, true);
        }
    }

    public void pay(SJH5BridgeModel sjH5BridgeModel, String json) {
        mPayH5BridgeModel = sjH5BridgeModel;
        mSjPayParams = JSON.parseObject(json, SJPayParams.class);
        // The price from the page is divided by 100, so 600 becomes 6.0.
        mSjPayParams.setPrice(mSjPayParams.getPrice() / 100.0F);
        Log.d(TAG, mSjPayParams.toString());
        SJSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SJPay.getInstance().pay(mSjPayParams);
            }
        });
        // The order goes to analytics as soon as the pay runnable is posted, not after payment
        // completes.
        SJAnalytics.getInstance().setOrder(mActivity, mSjPayParams.getOrderID(), mSjPayParams.getCurrencyType(), String.valueOf(mSjPayParams.getPrice()));
    }

    public void submitExtendData(SJH5BridgeModel sjH5BridgeModel, String json) {
        Log.d(TAG, "submitExtendData:" + json);
        SJUserExtraData sjUserExtraData = JSON.parseObject(json, SJUserExtraData.class);
        SJUser.getInstance().submitExtraData(sjUserExtraData);
    }

    public void refresh(SJH5BridgeModel sjH5BridgeModel) {
        String url = SDKTools.getMetaData(mActivity, URL_KEY);
        // Falls back to the bundled asset page when the game_url meta-data is absent or empty.
        if (url == null || TextUtils.isEmpty(url)) {
            url = "file:///android_asset/plus5test.html";
        }
        IWebview iWebview = sjH5BridgeModel.getiWebview();
        iWebview.loadUrl(url);
    }

    //text = {"id":1,"title":"..","content":"..","delay":seconds from now}
    public void addLocalNotification(SJH5BridgeModel sjH5BridgeModel, String text) {
        // delay is in seconds from now, so a delay of 60 schedules for the current time plus 60000
        // ms; a missing id or delay reads as 0.
        JSONObject data = JSON.parseObject(text);
        LocalNotificationReceiver.schedule(mActivity, data.getIntValue("id"), data.getString("title"),
                data.getString("content"), System.currentTimeMillis() + data.getLongValue("delay") * 1000);
    }

    //text = {"id":1}
    public void cancelNotificationById(SJH5BridgeModel sjH5BridgeModel, String text) {
        LocalNotificationReceiver.cancel(mActivity, JSON.parseObject(text).getIntValue("id"));
    }

    public void cancelAllLocalNotification(SJH5BridgeModel sjH5BridgeModel) {
        LocalNotificationReceiver.cancelAll(mActivity);
    }

    /**
     * 返回结果给H5
     *
     * @param sjH5BridgeModel
     * @param resultModel
     * @param keepCallback
     */
    private void javaCallJSMethod(SJH5BridgeModel sjH5BridgeModel, SJResultModel resultModel, boolean keepCallback) {
        // Without a stored callback, the result is only logged and then dropped.
        if (sjH5BridgeModel == null) {
            Log.d(TAG, "javaCallJSMethod sjH5BridgeModel is null");
            return;
        }
        // fastjson serializes through the getters, so the page receives an object with code and
        // result keys.
        String result = JSON.toJSONString(resultModel);
        Log.d(TAG, "javaCallJSMethod result is " + result);
        // keepCallback true leaves the page callback registered for further results; false ends
        // it.
        JSUtil.execCallback(sjH5BridgeModel.getiWebview(), sjH5BridgeModel.getCallbackId(), result, JSUtil.OK, keepCallback);
    }

    private void initDeviceInfo(Activity activity) {
        // A new record replaces the old one on every init result.
        mSjDeviceInfo = new SJDeviceInfo();
        mSjDeviceInfo.setNetType("" + KTCSMobileUtil.getCurrentNetType(activity));
        mSjDeviceInfo.setDeviceType(KTCSMobileUtil.getDeviceType());
        mSjDeviceInfo.setOsVersion(KTCSMobileUtil.getAndroidSDKVersion());
        mSjDeviceInfo.setOsType(KTCSMobileUtil.getOSType());
        mSjDeviceInfo.setCarrier(KTCSMobileUtil.getProvidersName(activity));
        mSjDeviceInfo.setDeviceRam(KTCSMobileUtil.getTotalRam(activity));
        mSjDeviceInfo.setChannel(SJSDK.getInstance().getLogicChannel());
        mSjDeviceInfo.setImei(MiroRixDeviceUtil.getDeviceID(activity));
        mSjDeviceInfo.setReal_imei(MiroRixDeviceUtil.getIMEI(activity));
        mSjDeviceInfo.setAndroidId(SDKTools.getAndroidId(activity));
        mSjDeviceInfo.setAppVersionCode(KTCSMobileUtil.getAppVersionCode(activity));
        if (webNetIP != null) {
            mSjDeviceInfo.setIp(webNetIP);
        }
    }

    /**
     * The remaining methods pass activity events unchanged to SJSDK, so the SDK sees the host
     * activity's lifecycle.
     */
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        SJSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    public void onNewIntent(Intent intent) {
        SJSDK.getInstance().onNewIntent(intent);
    }

    public void onRestart() {
        SJSDK.getInstance().onRestart();
    }

    public void onStart() {
        SJSDK.getInstance().onStart();
    }

    public void onPause() {
        SJSDK.getInstance().onPause();
    }

    public void onResume() {
        SJSDK.getInstance().onResume();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SJSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onSaveInstanceState(Bundle outState) {
        SJSDK.getInstance().onSaveInstanceState(outState);
    }

    public void onCreate(Bundle savedInstanceState) {
        SJSDK.getInstance().onCreate(savedInstanceState);
    }

    public void onStop() {
        SJSDK.getInstance().onStop();
    }

    public void onDestroy() {
        SJSDK.getInstance().onDestroy();
    }


    public void onConfigurationChanged(Configuration newConfig) {
        SJSDK.getInstance().onConfigurationChanged(newConfig);
    }

}
