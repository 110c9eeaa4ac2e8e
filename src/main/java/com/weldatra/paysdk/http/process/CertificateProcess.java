/*
 * Sends the card number and name, along with the user's parameters, as a signed POST. The JSON
 * answer is then turned into one handler message: 88 or 89. An answer that cannot be parsed and a
 * network failure also end in 89, so the caller always gets exactly one reply per post.
 */
package com.weldatra.paysdk.http.process;

import android.os.Handler;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.weldatra.paysdk.bean.PersonalCenterModel;
import com.weldatra.paysdk.http.RequestUtil;

import org.json.JSONObject;

import java.util.Map;

/**
 * Real-name verification of the logged-in user at the channel server: the handler gets 88 with the id card
 * when it is accepted, 89 with the server's error otherwise.
 */
public class CertificateProcess {
    /**
     * Set both fields before post; an unset one is sent as an empty string, because
     * RequestUtil.params replaces null values with "".
     */
    private String idcard;
    private String real_name;

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void post(final Handler handler) {
        Map<String, String> values = PersonalCenterModel.getInstance().userParams();
        values.put("idcard", idcard);
        values.put("real_name", real_name);
        // If paysdk_address is unset, RequestUtil.url gives "" and the request fails, which ends
        // in onFailure and code 89.
        new HttpUtils().send(HttpRequest.HttpMethod.POST, RequestUtil.url("User/certificate"), RequestUtil.params(values),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject json = new JSONObject(RequestUtil.getResponse(responseInfo));
                            // optString turns a JSON number 1 into "1" as well, so both
                            // {"status":1} and {"status":"1"} count as accepted.
                            if ("1".equals(json.optString("status"))) {
                                // idcard is read when the answer arrives, so a setIdcard call made
                                // between post and the answer changes what the handler gets.
                                handler.obtainMessage(88, idcard).sendToTarget();
                            } else {
                                // When the answer carries no return_msg, the handler gets the
                                // default failure text.
                                handler.obtainMessage(89, json.optString("return_msg", "实名认证失败")).sendToTarget();
                            }
                        } catch (Exception e) {
                            // An empty body also lands here: getResponse returns "", and new
                            // JSONObject("") throws.
                            handler.obtainMessage(89, "解析数据异常").sendToTarget();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        handler.obtainMessage(89, "网络异常").sendToTarget();
                    }
                });
    }
}
