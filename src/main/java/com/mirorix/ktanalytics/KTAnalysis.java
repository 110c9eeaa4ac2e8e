/*
 * Sends game analytics events to a server. Each public event method hands its event name and
 * key/value pairs to send(). send() adds the app id and channel stored by init(), the device id
 * and a Unix time in seconds, then posts the form on a background thread and logs the reply. The
 * app id and channel are static, so init() on any instance applies to every instance, including
 * the one getInstance() creates. onPause and onResume send nothing.
 */
package com.mirorix.ktanalytics;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.mirorix.ktdeviceutil.MiroRixDeviceUtil;
import com.mirorix.sj.callinterface.IAnalytics;
import com.mirorix.sj.log.Log;
import com.mirorix.sj.platform.SJSDK;
import com.mirorix.sj.utils.SJHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏的统计上报，也是 SJ_plugin_config.xml 中的统计插件（type 5）。
 * 每个事件以表单 POST 到 SJSDK.getAnalyticsURL()：appid、channel、device、time、event 及事件字段。
 */
public class KTAnalysis implements IAnalytics {

    private static final String TAG = "KTAnalysis";
    /**
     * Made lazily by getInstance(); instances built by the plugin loader are separate objects but
     * share the static fields below.
     */
    private static KTAnalysis instance;
    /**
     * Empty until init() runs, so events sent earlier carry an empty appid and channel.
     */
    private static String appId = "";
    private static String channel = "";

    public static synchronized KTAnalysis getInstance() {
        if (instance == null) {
            instance = new KTAnalysis(null);
        }
        return instance;
    }

    /** The plugin's constructor (SJAnalytics makes it with the activity); all instances share the app id and channel. */
    public KTAnalysis(Activity activity) {
    }

    /**
     * Null arguments become empty strings, so the posted form never holds null for these keys. The
     * activity is not used.
     */
    public void init(Activity activity, String appId, String channel) {
        KTAnalysis.appId = appId == null ? "" : appId;
        KTAnalysis.channel = channel == null ? "" : channel;
    }

    /**
     * 游戏确认的支付
     */
    public void setPayment(Context context, String orderId, String gameOrder, String osid, String sdkot,
                           String paycount, String currencyAmount) {
        // Named game_payment to keep it apart from the payment event sent by the IAnalytics
        // overload.
        send(context, "game_payment", "orderId", orderId, "gameOrder", gameOrder, "osid", osid, "sdkot", sdkot,
                "paycount", paycount, "currencyAmount", currencyAmount);
    }

    @Override
    public void onPause(Context context) {
    }

    @Override
    public void onResume(Context context) {
    }

    @Override
    public void setAdjustPayEvent(Context context, String eventName, double price, String currency) {
        // The price is sent as String.valueOf(double): 4.99 becomes "4.99" and 5 becomes "5.0".
        send(context, "adjust_pay", "eventName", eventName, "price", String.valueOf(price), "currency", currency);
    }

    @Override
    public void setEvent(Context context, String eventName, String eventContent) {
        send(context, "event", "eventName", eventName, "eventContent", eventContent);
    }

    @Override
    public void setLoginSuccess(Context context, String userId) {
        send(context, "login", "userId", userId);
    }

    @Override
    public void setOrder(Context context, String orderId, String currencyType, String currencyAmount) {
        send(context, "order", "orderId", orderId, "currencyType", currencyType, "currencyAmount", currencyAmount);
    }

    @Override
    public void setPayment(Context context, String orderId, String paymentType, String currencyType, String currencyAmount,
                           String productId, String productName, String productDesc, String productNum) {
        send(context, "payment", "orderId", orderId, "paymentType", paymentType, "currencyType", currencyType,
                "currencyAmount", currencyAmount, "productId", productId, "productName", productName,
                "productDesc", productDesc, "productNum", productNum);
    }

    @Override
    public void setRegister(Context context, String userId, String method, boolean isSuccess) {
        send(context, "register", "userId", userId, "method", method, "isSuccess", String.valueOf(isSuccess));
    }

    private void send(Context context, String event, String... fields) {
        // Read on every event, so a URL set later takes effect from the next event. With no URL
        // the event is logged and dropped, not queued.
        final String url = SJSDK.getInstance().getAnalyticsURL();
        if (url == null) {
            Log.w(TAG, "no analytics url, event " + event + " dropped");
            return;
        }
        final Map<String, String> params = new HashMap<String, String>();
        params.put("appid", appId);
        params.put("channel", channel);
        // Without a context the device field is sent empty.
        params.put("device", context == null ? "" : MiroRixDeviceUtil.getDeviceID(context));
        // Seconds since the epoch: 1700000000123 ms becomes "1700000000".
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("event", event);
        // fields are read as key, value pairs, so ("userId", "u1") puts userId=u1. An odd last key
        // has no value and is skipped, a null value becomes "", and a key that repeats a base key
        // such as "event" overwrites it.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            params.put(fields[i], fields[i + 1] == null ? "" : fields[i + 1]);
        }
        // AsyncTask.execute runs on AsyncTask's shared serial executor, so posts go out one at a
        // time off the calling thread; the server reply is only logged.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "report " + params.get("event") + ": " + SJHttpUtils.httpPost(url, params));
            }
        });
    }
}
