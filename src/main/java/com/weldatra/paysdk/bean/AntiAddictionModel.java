/*
 * Sends one POST with the current user's parameters and acts only on the answer's status field.
 * Status "1" sets FlagControl.isStart. A refusal, an unparsable answer or a network failure is
 * only logged, and isStart keeps its old value.
 */
package com.weldatra.paysdk.bean;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.weldatra.paysdk.http.RequestUtil;
import com.weldatra.paysdk.utils.MCLog;

import org.json.JSONObject;

/**
 * Anti-addiction: asks the channel server for the logged-in user's play-time info, which starts the server's
 * count of this session (FlagControl.isStart, until the offline report).
 */
public class AntiAddictionModel {
    private static final String TAG = "AntiAddictionModel";
    /**
     * Created on first use by getInstance and kept for the life of the process.
     */
    private static AntiAddictionModel instance;

    public static AntiAddictionModel getInstance() {
        if (instance == null) {
            instance = new AntiAddictionModel();
        }
        return instance;
    }

    public void requestAntiAddictionInfo() {
        new HttpUtils().send(HttpRequest.HttpMethod.POST, RequestUtil.url("User/anti_addiction"),
                RequestUtil.params(PersonalCenterModel.getInstance().userParams()), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject json = new JSONObject(RequestUtil.getResponse(responseInfo));
                            // status is compared as text; a missing key gives "" and counts as a
                            // refusal.
                            if ("1".equals(json.optString("status"))) {
                                FlagControl.isStart = true;
                            } else {
                                MCLog.e(TAG, "anti-addiction info refused: " + json.optString("return_msg"));
                            }
                        } catch (Exception e) {
                            MCLog.e(TAG, "解析数据异常");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        MCLog.e(TAG, "网络异常 " + msg);
                    }
                });
    }
}
