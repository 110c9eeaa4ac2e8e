/*
 * Sends the SDK's requests to the fuse server: channel configuration at startup, session
 * verification, order creation, delivery confirmation, activation logging and role logging. Each
 * method builds a map from shared device and app parameters, adds its own fields, and usually
 * appends a sign computed over that map. It then posts the map with UrlHttpUtil and reports the
 * parsed result through a listener. Order creation and role logging first read the stored UserInfo
 * and quietly do nothing when uid or token is missing. initSdkServer also triggers the activation
 * log and sets AppInfo.isSdkInit.
 */
package com.tt19.fuse.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tt19.fuse.constant.Constants;
import com.tt19.fuse.listener.IGameListener;
import com.tt19.fuse.listener.IPayListener;
import com.tt19.fuse.modle.AppInfo;
import com.tt19.fuse.modle.FusePayParams;
import com.tt19.fuse.modle.GameRoleInfo;
import com.tt19.fuse.modle.UserInfo;
import com.tt19.fuse.util.CommonInfoUtil;
import com.tt19.fuse.util.Debug;
import com.tt19.fuse.util.SDKUtils;
import com.tt19.fuse.util.SharedPreferencesUtil;
import com.tt19.fuse.util.http.CallBackUtil;
import com.tt19.fuse.util.http.UrlHttpUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class TTServerHelper {
    /**
     * Base host handed to AppInfo.serverBase, whose result prefixes every endpoint path below.
     */
    private static final String HOST = "https://sdk.fusehost.example";

    //初始化
    public static void initSdkServer(final Context context, final IGameListener callBack) {
        try {
            JSONObject dataJson = new JSONObject(SDKUtils.getCommonParams());
            // The sign is computed over the common parameters before it is added, so it never
            // covers itself.
            dataJson.put("sign", SDKUtils.createSign(SDKUtils.getCommonParams()));
            UrlHttpUtil.postJson(AppInfo.serverBase(HOST) + "/tySdk/getChannelConf", dataJson.toString(), new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(int code, String msg) {
                    callBack.onFail(msg, code);
                }

                @Override
                public void onResponse(String response) {
                    Debug.d("ttfuseinit = " + response);
                    // The activation log is sent on any response and before the body is parsed, so
                    // it goes out even when parsing then fails.
                    uploadActiveLog(context);
                    try {
                        JSONObject resultJson = new JSONObject(response);
                        AppInfo.isSdkInit = true;/**sdk初始化完成**/
                        String msg = resultJson.optString("message");
                        // An absent or empty data field gives the listener an empty JSONObject
                        // instead of null; a data value that is not a JSON object throws, and that
                        // is reported through onFail with code -1.
                        if (!TextUtils.isEmpty(resultJson.optString("data"))) {
                            callBack.onSucc(new JSONObject(resultJson.optString("data")), msg);
                        } else {
                            callBack.onSucc(new JSONObject(), msg);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.onFail(e.toString(), -1);
                    }
                }
            });
        } catch (Exception e) {
            // Errors raised while building the request are only printed, and the listener is not
            // called.
            e.printStackTrace();
        }
    }

    //登录
    public static void loginSdkServer(final Context context, final JSONObject sessionJson, final IGameListener callBack) throws JSONException {
        HashMap paramsHashMap = SDKUtils.getCommonParams();
        // Each session field is copied in as a string and overwrites any common parameter of the
        // same name; if getString cannot read a field, JSONException reaches the caller before any
        // request is sent.
        for (Iterator it = sessionJson.keys(); it.hasNext(); ) {
            String key = (String) it.next();
            paramsHashMap.put(key, sessionJson.getString(key));
        }
        JSONObject dataJson = new JSONObject();
        dataJson.put("data", new JSONObject(paramsHashMap));
        Debug.d(AppInfo.serverBase(HOST) + "/tySdk/verifysession?data=" + new JSONObject(paramsHashMap));
        //校验session 这里需要的参数是data
        UrlHttpUtil.get(AppInfo.serverBase(HOST) + "/tySdk/verifysession?data=" + new JSONObject(paramsHashMap), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(int code, String msg) {
                Log.e("sss", "sssssssss");
                Debug.d("LOGINURL = " + msg);
                callBack.onFail(msg, code);
            }

            @Override
            public void onResponse(String response) {
                Log.e("sss", "sssssssss");
                Debug.d("LOGINURL = " + response);
                try {
                    JSONObject resultJson = new JSONObject(response);
                    // optInt falls back to 0, so a response without a result field counts as a
                    // successful login; data is null when the server omits it or sends a
                    // non-object.
                    int result = resultJson.optInt("result");
                    JSONObject data = resultJson.optJSONObject("data");
                    if (result == 0) {
                        callBack.onSucc(data, "登录成功");
                    } else {
                        // The server's result code becomes the failure code; for example, result 3
                        // gives onFail(message, 3).
                        callBack.onFail(resultJson.optString("message"), result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onFail(e.toString(), -1);
                }
            }
        });
    }

    //支付下单
    public static void paySdkServer(final Context context, FusePayParams params, final IGameListener callBack) {
        try {
            UserInfo userInfo = (UserInfo) SharedPreferencesUtil.getInstance(context, Constants.SPNAME).readObject(Constants.USERINFO);
            // Without a stored user holding both uid and token, no order is placed and the
            // listener is not called.
            if (userInfo == null || TextUtils.isEmpty(userInfo.getUid()) || TextUtils.isEmpty(userInfo.getToken())) {
                return;
            }
            HashMap commonParams = CommonInfoUtil.getCommonInfo(context);
            commonParams.put("time", System.currentTimeMillis() + "");
            commonParams.put("mark", AppInfo.mark);
            commonParams.put("aid", AppInfo.appId);
            commonParams.put("uid", userInfo.getUid());
            commonParams.put("amount", params.getAmount());
            commonParams.put("sid", params.getZoneid());
            commonParams.put("sname", params.getZoneName());
            commonParams.put("roleid", params.getRoleid());
            commonParams.put("rolename", params.getRolename());
            commonParams.put("gold", params.getBalance());
            commonParams.put("level", params.getRolelevel());
            commonParams.put("token", userInfo.getToken());
            commonParams.put("callbackinfo", params.getCallbackinfo());
            commonParams.put("cp_order_id", params.getCp_order_id());
            commonParams.put("pid", params.getProduct_id());
            commonParams.put("pname", params.getPname());
            commonParams.put("describe", params.getDescribe());
            commonParams.put("notify_url", params.getCallbackurl());
            commonParams.put("ext", params.getExt());
            commonParams.put("test", "1");
            // Signed last, so the sign covers every field above, including time, which changes on
            // each call.
            commonParams.put("sign", SDKUtils.createSign(commonParams));
            UrlHttpUtil.postJson(AppInfo.serverBase(HOST) + "/tySdk/order", new JSONObject(commonParams).toString(), new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(int code, String msg) {
                    Debug.d("PAYURL = " + msg);
                    callBack.onFail(msg, code);
                }

                @Override
                public void onResponse(String response) {
                    Debug.d("PAYURL = " + response);
                    try {
                        JSONObject resultJson = new JSONObject(response);
                        String result = resultJson.optString("result");
                        String data = resultJson.optString("data");
                        // result is read with optString, so a numeric 0 and a string "0" both
                        // match; on failure, msg and errorcode are read from the data object.
                        if ("0".equals(result)) {
                            callBack.onSucc(new JSONObject(data), "下单成功");
                        } else {
                            callBack.onFail(new JSONObject(data).optString("msg"), Integer.valueOf(new JSONObject(data).optString("errorcode")));
                        }

                    } catch (JSONException e) {
                        // Parse errors are only printed, and the listener gets no callback in that
                        // case.
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //CP自己请求发货
    public static void sendGoods(Context context, final String order_id, final String cp_order_id, final String callBackInfo, final IPayListener callBack) {
        // Only the common parameters and the two order ids are posted, unsigned; callBackInfo is
        // not sent and is only echoed back to the listener on success.
        HashMap<String, String> commonParams = CommonInfoUtil.getCommonInfo(context);
        commonParams.put("order_id", order_id);/***平台订单号***/
        commonParams.put("cp_order_id", cp_order_id);/***透传CP订单号***/
        UrlHttpUtil.postJson(AppInfo.serverBase(HOST) + "/tySdk/payback?channelid=99&version=1.0.0", new JSONObject(commonParams).toString(), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(int code, String msg) {
                Debug.d("SENDGOODSURL = " + msg);
                callBack.onFailed(cp_order_id, msg);
            }

            @Override
            public void onResponse(String response) {
                Debug.d("SENDGOODSURL = " + response);
                try {
                    JSONObject resultJson = new JSONObject(response);
                    String result = resultJson.optString("result");
                    resultJson.optString("data");
                    // Success requires result "0"; any other value reports a fixed failure message
                    // together with the game's order id.
                    if ("0".equals(result)) {
                        callBack.onSuccess(order_id, cp_order_id, callBackInfo);
                    } else {
                        callBack.onFailed(cp_order_id, "支付失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //激活日志接口
    public static void uploadActiveLog(Context context) {
        HashMap<String, String> commonParams = CommonInfoUtil.getCommonInfo(context);
        commonParams.put("sign", SDKUtils.createSign(commonParams));
        // A failed request is ignored. AppInfo.isActiveSucc is set only when result is 0, and
        // because optInt defaults to 0, a response missing result also sets it.
        UrlHttpUtil.postJson(AppInfo.serverBase(HOST) + "/api/new_activate_log", new JSONObject(commonParams).toString(), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onResponse(String response) {
                Debug.d("ttfuseinit = " + response);
                try {
                    JSONObject resultJson = new JSONObject(response);
                    if (0 == resultJson.optInt("result")) {
                        AppInfo.isActiveSucc = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //上传游戏日志
    public static void uploadGameRoleInfo(final Context context, GameRoleInfo info) {
        try {
            // A stored user with both uid and token is required, although the token itself is not
            // sent; without one, nothing is uploaded.
            UserInfo userInfo = (UserInfo) SharedPreferencesUtil.getInstance(context, Constants.SPNAME).readObject(Constants.USERINFO);
            if (userInfo == null || TextUtils.isEmpty(userInfo.getUid()) || TextUtils.isEmpty(userInfo.getToken())) {
                return;
            }
            HashMap<String, String> commonParams = CommonInfoUtil.getCommonInfo(context);
            // Only the enterServer event is sent; for any other id the method returns without a
            // request.
            if ("enterServer".equals(info.getId())) {
                commonParams.put("uid", userInfo.getUid());
                commonParams.put("username", userInfo.getUsername());
                commonParams.put("id", info.getId());
                commonParams.put("sid", info.getZoneiId());
                commonParams.put("sname", info.getZoneName());
                commonParams.put("roleid", info.getRoleId());
                commonParams.put("rolename", info.getRoleName());
                commonParams.put("gold", info.getBalance());
                commonParams.put("level", info.getRoleLevel());
                commonParams.put("vip", info.getVip());
                commonParams.put("partyname", info.getPartyName());
                commonParams.put("role_gender", info.getGameRoleGender());
                commonParams.put("role_power", info.getGameRolePower());
                commonParams.put("party_id", info.getPartyId());
                commonParams.put("chapter", info.getChapter());
                commonParams.put("sign", SDKUtils.createSign(commonParams));
                // The response is only logged, and callers get no result.
                UrlHttpUtil.postJson(AppInfo.serverBase(HOST) + "/api/new_login_log", new JSONObject(commonParams).toString(), new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(int code, String msg) {
                        Debug.d("GAMRROLEINFOURL onFailure= " + msg);
                    }

                    @Override
                    public void onResponse(String response) {
                        Debug.d("GAMRROLEINFOURL onResponse= " + response);
                    }
                });
            }
        } catch (Exception e) {
            // Errors, including a null info, are only printed.
            e.printStackTrace();
        }
    }

}
