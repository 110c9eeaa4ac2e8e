/*
 * Static public entry point that a game calls for init, login, payment, logout, exit, role data
 * submission, custom events and Activity lifecycle forwarding. Each call goes to the backing SDK
 * from MCApiFactory.getMCApi(), and its asynchronous result is both reported to analytics plugins
 * through AnalyticsManager and relayed to the single SDKListener. setSDKCallback must be called
 * before init, login, pay, logout or gameExit, which otherwise log an error and return. init also
 * stores the Context and creates the role info map that later calls fill and the exit flow reads.
 */
package com.norletor.open;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.norletor.manager.AnalyticsManager;
import com.norletor.manager.JZContent;
import com.weldatra.defInterface.GPExitResult;
import com.weldatra.defInterface.GPUserResult;
import com.weldatra.defInterface.IGPExitObsv;
import com.weldatra.defInterface.IGPUserObsv;
import com.weldatra.defInterface.InitListener;
import com.weldatra.defInterface.MCApiFactory;
import com.weldatra.defInterface.OrderInfo;
import com.weldatra.defInterface.PayCallback;
import com.weldatra.defInterface.SubmitGameInfoCallback;
import com.weldatra.defInterface.UpdateExitGameTimeCallback;
import com.weldatra.paysdk.bean.ChannelAndGameInfo;
import com.weldatra.paysdk.bean.OffLineAnnounceModel;
import com.weldatra.paysdk.utils.MCLog;

import java.util.HashMap;

import org.json.JSONObject;

public class NORLETOR {
    public static final String TAG = "NORLETOR";

    /**
     * Keys into sRoldInfo; gameExit reads both to report the exit time for the last submitted
     * server and role.
     */
    public static final String KEY_ROLDINFO_SERVERID = "server_id";

    public static final String KEY_ROLDINFO_ROLDID = "rold_id";

    /**
     * Application meta-data name read by channelUrl to override the default server address.
     */
    public static final String META_CHANNEL_URL = "norletor_channel_url";

    private NORLETOR() {
    }

    /**
     * Volatile so that, with the double-checked locking in getInstance, other threads see a fully
     * built instance.
     */
    private static volatile NORLETOR instance;

    public static NORLETOR getInstance() {
        if (null == instance) {
            synchronized (NORLETOR.class) {
                if (null == instance) {
                    instance = new NORLETOR();
                }
            }
        }
        return instance;
    }

    /**
     * Created empty by each init call and filled by submitExtraData; null before init, in which
     * case role data is not kept.
     */
    private static HashMap<String, String> sRoldInfo;

    /**
     * Single listener shared by all flows; a later setSDKCallback call replaces it.
     */
    private static SDKListener mlistener;
    /**
     * Context from init, used by lifecycle forwarding and analytics calls instead of the context
     * parameters they receive.
     */
    private static Context sContext;

    /**
     * Same as the six-argument init with debug mode off.
     */
    public static void init(Context context, String gameId, String gameName,
            String appId, String appKey) {
        init(context, gameId, gameName, appId, appKey, false);
    }

    /**
     * Configures and initialises the backing SDK, reporting the outcome to the listener, then
     * starts analytics when advertising data is available.
     */
    public static void init(Context context, String gameId, String gameName,
            String appId, String appKey, boolean isDebug) {

        if (null == mlistener) {
            MCLog.e(TAG, "setSDKCallback pls");
            return;
        }
        sContext = context;

        // Resetting the map here drops any role info kept from an earlier init.
        sRoldInfo = new HashMap<String, String>();
        // The server URL comes from channelUrl, which falls back to the built-in default when no
        // meta-data override exists.
        MCApiFactory.getMCApi().setParams("0","\u81ea\u7136\u6ce8\u518c", gameId, gameName,appId,appKey,channelUrl(context, "https://sdk.gamesdk.example/sdk.php/"));
        MCApiFactory.getMCApi().init(context, isDebug, new InitListener() {
            @Override
            public void onsuccess(String msg) {
                mlistener.onInitSuccess(msg);
            }

            @Override
            public void onfail(String err) {
                mlistener.onInitFail(err);
            }
        });
        
        try
        {
            HashMap<String, Object> data = new HashMap<String, Object>();
            JSONObject jsondata = ChannelAndGameInfo.getInstance().getAdvertData();
            // AnalyticsManager is created and initialised here only when advertising data exists;
            // otherwise init loads no analytics plugins.
            if (jsondata != null)
            {
                data.put(JZContent.ANALYTICS_DATA, jsondata);
                
                AnalyticsManager.getInstance(sContext);
                AnalyticsManager.init(context, data);
            }
        }
        catch (Exception e)
        {
            // Any exception while gathering data or starting analytics is logged and swallowed, so
            // this block never makes init throw.
            e.printStackTrace();
            MCLog.e(TAG, e.getMessage());
        }
    }

    /** 渠道服务器地址: meta-data norletor_channel_url, 未配置时用 defaultUrl */
    private static String channelUrl(Context context, String defaultUrl) {
        // Returns the meta-data value when it is present and non-empty; a missing entry, an empty
        // string or a lookup exception yields defaultUrl.
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            if (metaData != null && !TextUtils.isEmpty(metaData.getString(META_CHANNEL_URL))) {
                return metaData.getString(META_CHANNEL_URL);
            }
        } catch (Exception e) {
            MCLog.e(TAG, e.getMessage());
        }
        return defaultUrl;
    }

    public static void setSDKCallback(SDKListener listener) {
        mlistener = listener;
    }

    /**
     * Lifecycle methods ignore their context argument and use sContext from init.
     */
    public static void onPause(Context context) {
    	AnalyticsManager.pauseAll(sContext);
    }

    public static void onResume(Context context) {
    	AnalyticsManager.resumeAll(sContext);
        MCApiFactory.getMCApi().onResume();
    }

    public static void onDestroy(Context context) {
        
        // If no manager exists yet, getInstance first creates it and loads plugins, and destroy
        // then releases them.
        AnalyticsManager.getInstance(sContext).destroy();
    }

    public static void onRestart(Context context) {
    	AnalyticsManager.restartAll(sContext);
    }

    /**
     * Unlike the analytics forwarding, the backing SDK call here receives the caller's context.
     */
    public static void onStop(Context context) {
    	AnalyticsManager.stopAll(sContext);
        MCApiFactory.getMCApi().onStop(context);
    }

    public static void onStart(Context context) {
        
    	AnalyticsManager.startAll(sContext);
    }

    public static void onNewIntent(Intent intent) {
    	AnalyticsManager.onNewIntentAll(intent);
    }

    public static void onActivityResult(int requestCode, int resultCode,
            Intent data) {
    	AnalyticsManager.onActivityResult(requestCode, resultCode, data);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
    	AnalyticsManager.onConfigurationChanged(newConfig);
    }

    public static void onRestoreInstanceState(Bundle savedInstanceState) {
    	AnalyticsManager.onRestoreInstanceState(savedInstanceState);
    }

    public static void onSaveInstanceState(Bundle outState) {
    	AnalyticsManager.onSaveInstanceState(outState);
    }

    /**
     * Starts the backing SDK login; on success it reports uid and account to analytics before
     * notifying the listener, so plugins see the login first.
     */
    public static void login(Context context) {
        if (null == mlistener) {
            MCLog.e(TAG, "setSDKCallback pls");
            return;
        }

        MCApiFactory.getMCApi().startlogin(context, new IGPUserObsv() {

            @Override
            public void onFinish(GPUserResult gpUserResult) {
                if (GPUserResult.USER_RESULT_LOGIN_SUCC == gpUserResult.getmErrCode()) {
                    // The account number becomes both the SDKUser uid and the analytics uid; the
                    // token goes only to SDKUser.
                    String uid = gpUserResult.getAccountNo();
                    String account = gpUserResult.getAccount();
                    String token = gpUserResult.getToken();
                    SDKUser user = new SDKUser(uid, token);

                    HashMap<String, Object> args = new HashMap<String, Object>();
                    args.put(JZContent.ANALYTICS_UID, uid);
                    args.put(JZContent.ANALYTICS_ACCOUND, account);
                    AnalyticsManager.login(sContext, args);
                    
                    mlistener.onLoginSuccess(user);
                } else if (GPUserResult.USER_RESULT_LOGIN_CANCEL == gpUserResult.getmErrCode()) {
                    mlistener.onLoginCancel();
                } else {
                    // Any code other than success or cancel is reported as failure with an empty
                    // message.
                    mlistener.onLoginFail("");
                }
            }
        });
    }

    public static boolean isLogin() {
        return MCApiFactory.getMCApi().isLogin();
    }

    /**
     * Copies the game's PayParams into an OrderInfo for the backing SDK, then maps the string
     * result: "0" or "1" succeed, "-2" cancels, anything else fails.
     */
    public static void pay(Context context, final PayParams payParams) {
        if (null == mlistener) {
            MCLog.e(TAG, "setSDKCallback pls");
            return;
        }

        final OrderInfo order = new OrderInfo();
        order.setProductID(payParams.getProductId());
        order.setProductName(payParams.getProductName());
        order.setProductDesc(payParams.getProductDesc());
        order.setAmount(payParams.getPrice());
        order.setExtendInfo(payParams.getExtension());
        order.setGameServerId(payParams.getServerId());
        order.setGameServerName(payParams.getServerName());
        order.setRoleId(payParams.getRoleId());
        order.setRoleName(payParams.getRoleName());

        MCApiFactory.getMCApi().pay(context, order, new PayCallback() {

            @Override
            public void callback(String result) {
                // Success and failure both reach analytics through paySuccess with the same
                // fields; only ANALYTICS_STATUS differs, 1 for success and 0 for failure. A cancel
                // sends nothing to analytics.
                if ("0".equals(result) || "1".equals(result)) {

                    MCLog.d(TAG, "pay success now sumit analytics");
                    HashMap<String, Object> args = new HashMap<String, Object>();
                    args.put(JZContent.ANALYTICS_PAY_AMOUNT, payParams.getPrice());
                    args.put(JZContent.ANALYTICS_PAY_PRODUCTID, payParams.getProductId());
                    args.put(JZContent.ANALYTICS_PAY_PRODUCTNAME, payParams.getProductName());
                    args.put(JZContent.ANALYTICS_PAY_PRODUCTDESC, payParams.getProductDesc());
                    args.put(JZContent.ANALYTICS_GAMESERVERID, payParams.getServerId());
                    args.put(JZContent.ANALYTICS_GAMESERVERNAME, payParams.getServerName());
                    args.put(JZContent.ANALYTICS_ROLEID, payParams.getRoleId());
                    args.put(JZContent.ANALYTICS_ROLENAME, payParams.getRoleName());
                    args.put(JZContent.ANALYTICS_STATUS, JZContent.ANALYTICS_STATUS_SUCCESS);
                    AnalyticsManager.paySuccess(sContext, args);
                    mlistener.onPaySuccess();
                } else if ("-2".equals(result)) {
                    mlistener.onPayCancel();
                } else {
                    HashMap<String, Object> args = new HashMap<String, Object>();
                    args.put(JZContent.ANALYTICS_PAY_AMOUNT, payParams.getPrice());
                    args.put(JZContent.ANALYTICS_PAY_PRODUCTID, payParams.getProductId());
                    args.put(JZContent.ANALYTICS_PAY_PRODUCTNAME, payParams.getProductName());
                    args.put(JZContent.ANALYTICS_PAY_PRODUCTDESC, payParams.getProductDesc());
                    args.put(JZContent.ANALYTICS_GAMESERVERID, payParams.getServerId());
                    args.put(JZContent.ANALYTICS_GAMESERVERNAME, payParams.getServerName());
                    args.put(JZContent.ANALYTICS_ROLEID, payParams.getRoleId());
                    args.put(JZContent.ANALYTICS_ROLENAME, payParams.getRoleName());
                    args.put(JZContent.ANALYTICS_STATUS, JZContent.ANALYTICS_STATUS_FAIL);
                    MCLog.d(TAG, "pay fail now sumit analytics");
                    AnalyticsManager.paySuccess(sContext, args);
                    mlistener.onPayFail("");
                }
            }
        });
    }

    /**
     * Logs out of the backing SDK; only a successful logout is reported to analytics, with null
     * args, before the listener is told.
     */
    public static void logout(Context context) {
        if (null == mlistener) {
            MCLog.e(TAG, "setSDKCallback pls");
            return;
        }

        MCApiFactory.getMCApi().logout(context, new OffLineAnnounceModel.OffLineListener() {

            @Override
            public void onSuccess(String message) {
                AnalyticsManager.logout(sContext, null);
                mlistener.onLogoutSuccess();
            }

            @Override
            public void onFail(String error) {
                mlistener.onLogoutFail(error);
            }
        });
    }

    /**
     * Shows the backing SDK exit dialog and maps its result code to a listener callback.
     */
    public static void gameExit(Context context) {
        if (null == mlistener) {
            MCLog.e(TAG, "setSDKCallback pls");
            return;
        }
        MCApiFactory.getMCApi().exitDialog(context, new IGPExitObsv() {

            @Override
            public void onExitFinish(GPExitResult gpExitResult) {
                switch (gpExitResult.mResultCode) {
                // Closing the dialog counts as cancel; codes not matched here fall to the default
                // branch and count as a successful exit.
                case GPExitResult.GPSDKExitResultCodeCloseWindow:
                    mlistener.onExitCancel();
                    break;
                case GPExitResult.GPSDKExitResultCodeError:
                    mlistener.onExitFail();
                    break;
                case GPExitResult.GPSDKExitResultCodeExitGame:
                    // Reports the exit time for the last role stored by submitExtraData; before
                    // init the map is null and only a log line is written. If no role was
                    // submitted, the map exists but both values are null.
                    if (sRoldInfo != null) {
                        MCApiFactory.getMCApi().updateExitGameTime(sRoldInfo.get(KEY_ROLDINFO_SERVERID),
                                sRoldInfo.get(KEY_ROLDINFO_ROLDID), new UpdateExitGameTimeCallback() {
                                    @Override
                                    public void callback(String result) {
                                        MCLog.d(TAG, result);
                                    }
                                });
                    } else {
                        MCLog.d(TAG, "rold info null");
                    }
                    // 用户确定退出, 游戏需按下列类似代码结束游戏
                    MCApiFactory.getMCApi().logout(sContext, new OffLineAnnounceModel.OffLineListener() {

                        @Override
                        public void onSuccess(String message) {
                        }

                        @Override
                        public void onFail(String error) {
                        }
                    });
                    // Analytics and the listener are notified without waiting for the preceding
                    // logout, whose callbacks are empty.
                    AnalyticsManager.exitGame(sContext, null);
                    mlistener.onExitSuccess();
                    break;

                default:
                    mlistener.onExitSuccess();
                    break;
                }
            }
        });
    }

    /**
     * Sends role data to the backing SDK, remembers the server and role for the exit flow, then
     * forwards the same data to analytics. No listener check is made, and the SDK result is only
     * logged.
     */
    public static void submitExtraData(UserExtraData data) {
        // The totals are turned into strings by concatenating an empty string for the SDK call,
        // while analytics receives them unconverted.
        MCApiFactory.getMCApi().submitGameInfo(data.getDataType(), data.getServerID(), data.getServerName(),
                data.getRoleID(), data.getRoleName(), data.getRoleLevel(), data.getVipLevel(),
                data.getTotalConSume() + "", data.getTotalRecharge() + "", data.getGuild(),
                new SubmitGameInfoCallback() {

                    @Override
                    public void callback(String result) {
                        MCLog.e(TAG, "submit result: " + result);
                    }
                });
        if (sRoldInfo != null) {
            // Both IDs must be non-empty, so a partial update keeps the earlier pair intact rather
            // than overwriting one field.
            if (!TextUtils.isEmpty(data.getServerID()) && !TextUtils.isEmpty(data.getRoleID())) {
                updateRoldInfo(data.getServerID(), data.getRoleID());
            }
        }
        HashMap<String, Object> args = new HashMap<String, Object>();
        args.put(JZContent.ANALYTICS_GAMESERVERID, data.getServerID());
        args.put(JZContent.ANALYTICS_GAMESERVERNAME, data.getServerName());
        args.put(JZContent.ANALYTICS_ROLEID, data.getRoleID());
        args.put(JZContent.ANALYTICS_ROLENAME, data.getRoleName());
        args.put(JZContent.ANALYTICS_ROLELEVEL, data.getRoleLevel());
        args.put(JZContent.ANALYTICS_GUILD, data.getGuild());
        args.put(JZContent.ANALYTICS_UPDATE_TYPE, data.getDataType());
        args.put(JZContent.ANALYTICS_TOTALCONSUME, data.getTotalConSume());
        args.put(JZContent.ANALYTICS_TOTALRECHARGE, data.getTotalRecharge());
        args.put(JZContent.ANALYTICS_VIPLEVEL, data.getVipLevel());
        AnalyticsManager.submitGameInfo(sContext, args);
    }

    /**
     * Does nothing before init, since sRoldInfo is null until then.
     */
    private static void updateRoldInfo(String serverID, String roldID) {
        if (sRoldInfo != null) {
            sRoldInfo.put(KEY_ROLDINFO_ROLDID, roldID);
            sRoldInfo.put(KEY_ROLDINFO_SERVERID, serverID);
        }
    }

    public static void analytics(String event) {
        HashMap<String, Object> args = new HashMap<String, Object>();
        // The key is spelled evenId, matching the documented argument of
        // AnalyticsManager.analytics.
        args.put("evenId", event);
        AnalyticsManager.analytics(sContext, args);
    }
}
