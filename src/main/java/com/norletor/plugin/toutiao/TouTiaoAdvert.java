/*
 * Forwards the host's analytics plugin calls, each carrying a HashMap of parameters, to the
 * TeaAgent, EventUtils and AppLogNewUtils reporting APIs. init must run first so that TeaAgent is
 * configured from the JSONObject stored under "analytics_data". login then sets the user ID
 * TeaAgent reports, and logout and exitGame clear it. paySuccess reports purchases, submitGameInfo
 * reports role creation and level changes, and onPause and onResume pass activity lifecycle to
 * TeaAgent. analytics, payRequest and the create and destroy hooks only log or do nothing, and
 * none of the methods invokes the callback passed in.
 */
package com.norletor.plugin.toutiao;

import android.content.Context;

import com.norletor.manager.JZContent;
import com.norletor.plugin.PluginAnalytics;
import com.norletor.plugin.PluginExecutor;
import com.weldatra.paysdk.utils.MCLog;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.lib.EventUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TouTiaoAdvert extends PluginAnalytics {

    private static final String TAG = "TouTiaoAdvert";

    @Override
    public void analytics(Context context, HashMap hashMap, PluginExecutor.executeCallback callback) {
    }

    //初始化
    @Override
    public void init(Context context, HashMap param, PluginExecutor.executeCallback executeCallback) {
        if (null != param) {
            // Only a JSONObject value is used. A missing key or any other type, such as a JSON
            // string, skips initialisation without logging anything.
            Object data = param.get("analytics_data");
            if (data instanceof JSONObject) {
                JSONObject jsonData = (JSONObject) data;
                if (null != jsonData) {
                    //The parameter on the left is constant and the value on the right is SDK specific
                    //app_id申请 app_name申请 channel_name分渠道包名
                    MCLog.d(TAG, "jsonData: " + jsonData.optString("appid"));
                    // optString gives "" and optInt gives 0 for absent or non-numeric keys, so a
                    // partial config still reaches TeaAgent.init instead of failing.
                    TeaAgent.init(TeaConfigBuilder.create(context)
                            .setAppName(jsonData.optString("app_name"))
                            .setChannel(jsonData.optString("channel_name"))
                            .setAid(jsonData.optInt("appid"))
                            .createTeaConfig());
                }
            }
        } else {
            MCLog.e(TAG, "params null");
        }
    }

    //注册
    @Override
    public void register(Context context, HashMap param, PluginExecutor.executeCallback executeCallback) {
        MCLog.d(TAG, "register: method: " + param.get("method") + " status: " + param.get("status") + " ");
        if (null != param) {
            // The method name and success flag come from the map. status must be an Integer, and
            // comparing it with the success constant gives the boolean.
            EventUtils.setRegister((String) param.get("method"), ((Integer)param.get("status") == JZContent.ANALYTICS_STATUS_SUCCESS));
        }
    }

    //登录
    @Override
    public void login(Context context, HashMap param, PluginExecutor.executeCallback executeCallback) {
        MCLog.d(TAG, "login");
        // Appending "" turns any value into text, so a numeric uid works and a missing one becomes
        // the string "null".
        String uid = param.get("uid")+"";
        TeaAgent.setUserUniqueID(uid);
    }

    //登出
    @Override
    public void logout(Context context, HashMap param, PluginExecutor.executeCallback executeCallback) {
        MCLog.d(TAG, "logout");
        // Passing null clears the user ID that login set.
        TeaAgent.setUserUniqueID(null);
    }

    //退出游戏
    @Override
    public void exitGame(Context context, HashMap param, PluginExecutor.executeCallback executeCallback) {
        MCLog.d(TAG, "exitGame");
        TeaAgent.setUserUniqueID(null);
    }

    //订单生成
    @Override
    public void payRequest(Context context, HashMap param, PluginExecutor.executeCallback executeCallback) {
        MCLog.d(TAG, "payRequest: " +
                "Amount: " + param.get("Amount") +
                "ProductName: " + param.get("ProductName")+
                "ProductDesc: " + param.get("ProductDesc")+
                "GameServerId: " + param.get("GameServerId")+
                "GameServerName: " + param.get("GameServerName")+
                "RoleId: " + param.get("RoleId")+
                "RoleName: " + param.get("RoleName"));
    }

    //支付成功
    @Override
    public void paySuccess(Context context, HashMap param, PluginExecutor.executeCallback executeCallback) {
        MCLog.d(TAG, "paySuccess: " +
                "Amount: " + param.get("Amount") +
                "ProductID: " + param.get("ProductID")+
                "ProductName: " + param.get("ProductName")+
                "ProductDesc: " + param.get("ProductDesc")+
                "GameServerId: " + param.get("GameServerId")+
                "GameServerName: " + param.get("GameServerName")+
                "RoleId: " + param.get("RoleId")+
                "RoleName: " + param.get("RoleName"));
        String content_name = param.get("ProductName")+"";
        String content_id = param.get("ProductID")+"";
        int content_num = 1;
        String currency=null;
        String amount = param.get("Amount")+"";
        // Amount is parsed as an integer and divided by 100 with integer division, so "1999" gives
        // 19 and the remainder is dropped. A non-integer string throws NumberFormatException,
        // which is not caught here.
        int currency_amount = (Integer.parseInt(amount))/100;
        // status must be an Integer; equality with the success constant decides the purchase
        // success flag.
        boolean isSuc = (JZContent.ANALYTICS_STATUS_SUCCESS == ((Integer)param.get("status")))?true:false;

        // Reports a single item (count 1) with the product name and ID; the other descriptive
        // arguments are passed as null.
        EventUtils.setPurchase
                (null, content_name, content_id, content_num, null, currency,isSuc,currency_amount);
    }

    //提交游戏数据
    @Override
    public void submitGameInfo(Context context, HashMap param, PluginExecutor.executeCallback executeCallback) {
        MCLog.d(TAG, "submitGameInfo: " + "dataType: " + param.get("dataType") +
                "GameServerId: " + param.get("GameServerId")+
                "GameServerName: " + param.get("GameServerName")+
                "guild: " + param.get("guild")+
                "RoleId: " + param.get("RoleId")+
                "RoleLevel: " + param.get("RoleLevel")+
                "RoleName: " + param.get("RoleName")+
                "totalConSume: " + param.get("totalConSume")+
                "totalRecharge: " + param.get("totalRecharge")+
                "vipLevel: " + param.get("vipLevel"));
        // dataType is unboxed, so it must be a non-null Integer. Only 1 and 5 report anything;
        // cases 2 to 4 and values outside 1 to 5 do nothing.
        int type = (Integer)param.get("dataType");
        switch (type){
            //角色创建数据
            case 1:
                try {
                    // Builds the create_gamerole payload from the role ID and name. A
                    // JSONException only prints a stack trace, and the event is not sent.
                    JSONObject jsonParams = new JSONObject();
                    jsonParams.put("gamerole_id", param.get("RoleId"));//游戏角色id
                    jsonParams.put("gamerole_name", param.get("RoleName"));//游戏角色名称
                    jsonParams.put("gamerole_id", param.get("RoleId"));//游戏角色id
                    AppLogNewUtils.onEventV3("create_gamerole", jsonParams);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            //角色登录数据
            case 2:
                break;
            //游戏角色升级
            case 3:
                break;
            //过关 游戏通关情况
            case 4:
                break;
            //玩家升级
            case 5:
                // RoleLevel is converted to text first, so either an Integer or numeric text such
                // as "12" parses.
                int level = Integer.parseInt(param.get("RoleLevel") + "");
                EventUtils.setUpdateLevel(level);
                break;
        }
    }

    @Override
    public String getName(Context context) {
        // Returns the fixed plugin name "toutiao"; getCategory below files it under "analytics".
        return "toutiao";
    }

    @Override
    public String getCategory(Context context) {
        return "analytics";
    }

    @Override
    public void onCreate(Context context) {
        MCLog.d(TAG, "onCreate");
    }

    @Override
    public void onDestroy(Context context) {
        MCLog.d(TAG, "onDestroy");
    }

    @Override
    public int getVersion(Context context) {
        return 0;
    }

    @Override
    public void onPause(Context context) {
        MCLog.d(TAG, "onPause");
        TeaAgent.onPause(context);
    }

    @Override
    public void onResume(Context context) {
        MCLog.d(TAG, "onResume");
        TeaAgent.onResume(context);
    }

}
