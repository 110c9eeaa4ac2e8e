/*
 * Builds signed parameter maps for three server calls and sends them: a username and password
 * check, an order submission, and a token lookup. The first two post synchronously through
 * SJHttpUtils and return the raw reply, or an empty string if anything throws. authToken sends
 * asynchronously through KTCSNetWorkManager and reports each result through SJSDK.onAuthResult
 * instead of returning it. All three read the app id, key, channel and IP from the SJSDK
 * singleton. The static isSup flag is shared: both simple methods set it to false, and authToken
 * reads it when choosing its branches.
 */
package com.mirorix.sj.verify;

import com.alibaba.fastjson.JSON;
import com.mirorix.sj.RetrofitManager.KTBaseResponseModel;
import com.mirorix.sj.RetrofitManager.KTCSNetResponse;
import com.mirorix.sj.RetrofitManager.KTCSNetWorkManager;
import com.mirorix.sj.log.Log;
import com.mirorix.sj.platform.SJSDK;
import com.mirorix.sj.utils.EncryptUtils;
import com.mirorix.sj.utils.SDKTools;
import com.mirorix.sj.utils.SJHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SJVerify {

    /**
     * 控制sdk 是否是普通用户登录
     */
    private static boolean isSup = true;


    public SJVerify() {

    }

    /**
     * 校验用户名和密码是否正确，同步返回服务器的应答
     *
     * @param username 用户名
     * @param password 密码
     * @return 服务器应答，出错时为空字符串
     */
    public static String authSimpleLogin(String username, String password) {
        String authResult = "";
        isSup = false;
        try {
            Map<String, String> params = new HashMap<String, String>();
            //public
            params.put("appid", "" + SJSDK.getInstance().getAppID());
            params.put("username", username);
            params.put("password", password);
            params.put("ptype", SJSDK.getInstance().getPChannel());
            params.put("userip", SJSDK.getInstance().getNetIP());

            //signparam
            StringBuilder signparam = new StringBuilder();

            // The keys are sorted so that the same parameters always give the same sign string,
            // whatever order the HashMap iterates in.
            List<String> keys = new ArrayList<String>(params.keySet());
            Collections.sort(keys);
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);
                // A null value is signed as an empty string; for example, a null username becomes
                // "username=".
                String value = params.get(key) == null ? "" : params.get(key).toString();
                signparam.append(key);
                signparam.append("=");
                signparam.append(value);
                signparam.append("#");
            }
            // Drops the trailing '#' and appends the app key with no separator. For appid=7,
            // password=p, ptype=c, userip=i and username=u with key K, this gives
            // "appid=7#password=p#ptype=c#userip=i#username=uK". The map always holds five keys,
            // so the string is never empty here.
            signparam = new StringBuilder(signparam.substring(0, signparam.length() - 1) + SJSDK.getInstance().getAppKey());
            // The sign is the lowercase hex MD5 of the UTF-8 bytes. It is added only after the
            // string is built, so it never signs itself.
            params.put("sign", EncryptUtils.md5(signparam.toString().getBytes("UTF-8")).toLowerCase());
            // Only the key names are logged here, not the password.
            Log.d("SJSDK", "params:" + params.keySet());


            // An exception from the post or from signing is caught below, and the method then
            // returns "".
            authResult = SJHttpUtils.httpPost(SJSDK.getInstance().getSimpleLoginURL(), params);
            Log.i("SJSDK", "authResult=" + authResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return authResult;
    }


    /**
     * 提交订单信息。由用户身份服务验证订单号的有效性和匹配性
     *
     * @param orderid 游戏内充值订单号
     * @param amount  充值金额
     * @return 服务器应答，出错时为空字符串
     */
    public static String authSimplePay(String orderid, String amount) {
        String authResult = "";
        isSup = false;
        Random random = new Random();
        try {
            Map<String, String> params = new HashMap<String, String>();
            //public
            params.put("appid", "" + SJSDK.getInstance().getAppID());
            params.put("order_id", orderid);
            // A fresh random int, possibly negative, that is signed along with the rest. The
            // sorted order is appid, money, order_id, ptype, thirdorderid.
            params.put("thirdorderid", "" + random.nextInt());
            params.put("ptype", SJSDK.getInstance().getPChannel());
            params.put("money", amount);

            //signparam
            StringBuilder signparam = new StringBuilder();

            List<String> keys = new ArrayList<String>(params.keySet());
            Collections.sort(keys);
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);
                String value = params.get(key) == null ? "" : params.get(key).toString();
                signparam.append(key);
                signparam.append("=");
                signparam.append(value);
                signparam.append("#");
            }
            signparam = new StringBuilder(signparam.substring(0, signparam.length() - 1) + SJSDK.getInstance().getAppKey());
            params.put("sign", EncryptUtils.md5(signparam.toString().getBytes("UTF-8")).toLowerCase());
            // Unlike the login call, this logs the whole map, sign included.
            Log.d("SJSDK", "params:" + params.toString());


            authResult = SJHttpUtils.httpPost(SJSDK.getInstance().getSimplePayURL(), params);
            Log.i("SJSDK", "authResult=" + authResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return authResult;
    }


    /**
     * 获取用户身份信息，结果通过 onAuthResult 回调
     */
    public static void authToken(final String extension) {
        // Created before the try so that the catch block and the error callback can fill in and
        // report this same object. The success path parses a new one instead.
        final UToken uToken = new UToken();
        try {
            Map<String, String> params = new HashMap<String, String>();
            if (isSup) {
                params.put("appid", "" + SJSDK.getInstance().getAppID());
            } else {
                params.put("appid", "" + SJSDK.getInstance().getAppID());
            }
            params.put("pchannel", SJSDK.getInstance().getPChannel());
            params.put("extension", extension);
            params.put("ip", SJSDK.getInstance().getNetIP());
            params.put("version", SJSDK.getInstance().getVersion());
            // These fields are joined with no separators. With pchannel A, extension X, appid 10
            // and key K, the string is "pchannel=Aextension=X10K". The ip and version parameters
            // are sent but not signed.
            StringBuilder mdstringBuilder = new StringBuilder();
            if (isSup) {
                mdstringBuilder.append("pchannel=");
                mdstringBuilder.append(SJSDK.getInstance().getPChannel());
                mdstringBuilder.append("extension=");
                mdstringBuilder.append(extension);
                mdstringBuilder.append(SJSDK.getInstance().getAppID());
                mdstringBuilder.append(SJSDK.getInstance().getAppKey());
            } else {
                mdstringBuilder.append("pchannel=");
                mdstringBuilder.append(SJSDK.getInstance().getPChannel());
                mdstringBuilder.append("extension=");
                mdstringBuilder.append(extension);
                mdstringBuilder.append(SJSDK.getInstance().getAppID());
                mdstringBuilder.append(SJSDK.getInstance().getAppKey());
            }
            params.put("sign", EncryptUtils.md5(mdstringBuilder.toString().getBytes("UTF-8")).toLowerCase());
            // Runs after the sign is computed, and the sign covers only the values appended above.
            SDKTools.insertVariableToMap(SJSDK.getInstance().getSJBaseInfo(), params);
            //调用网络请求，执行登录操作
            KTCSNetWorkManager.getnet().sendRequests("/user/getToken", params, new KTCSNetResponse() {
                @Override
                public void onNetResponse(KTBaseResponseModel responseModel) {
                    String data = responseModel.getData();
                    // A state of 1 means success. The data JSON becomes a new UToken, which is
                    // then marked successful before it is reported.
                    if (responseModel.getState() == 1) {

                        UToken uToken = JSON.parseObject(data, UToken.class);
                        Log.i("SJSDK", "data==============" + data);
                        uToken.setSuc(true);
                        Log.d("SJSDK", " The Token  is " + uToken.toString());
                        SJSDK.getInstance().onAuthResult(uToken);
                    } else {
                        // On failure the outer uToken is reported with suc never set. The reason
                        // is carried in its extension field.
                        uToken.setExtension("Verify fail,the state is " + responseModel.getState());
                        Log.d("SJSDK", "auth failed. the state is " + responseModel.getState());
                        SJSDK.getInstance().onAuthResult(uToken);
                    }
                }

                @Override
                public void onNetResponseErr(String err) {
                    uToken.setExtension("Verify fail,the error msg is :" + err);
                    Log.d("SJSDK", "auth failed. the error is " + err);
                    SJSDK.getInstance().onAuthResult(uToken);
                }
            });
        } catch (Exception e) {
            // Failures before or during sending are also reported through onAuthResult, so callers
            // get a callback instead of an exception.
            uToken.setExtension("Verify fail,the Exception msg is :" + e);
            SJSDK.getInstance().onAuthResult(uToken);
            e.printStackTrace();
        }
    }
}
