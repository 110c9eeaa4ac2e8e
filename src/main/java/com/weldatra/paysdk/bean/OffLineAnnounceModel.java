/*
 * Posts to User/offline and clears FlagControl.isStart only when the answer has status "1". A
 * refusal, a parse error or a network failure each go through fail, which logs the failure and
 * passes the message to the listener if there is one.
 */
package com.weldatra.paysdk.bean;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.weldatra.paysdk.http.RequestUtil;
import com.weldatra.paysdk.utils.MCLog;

import org.json.JSONObject;

/**
 * The offline report: tells the channel server that the logged-in user left the game, which ends the play time
 * counted since the anti-addiction request (FlagControl.isStart).
 */
public class OffLineAnnounceModel {
    private static final String TAG = "OffLineAnnounceModel";

    public interface OffLineListener {
        void onSuccess(String message);

        void onFail(String error);
    }

    /**
     * The context is not used.
     */
    public OffLineAnnounceModel(Context context) {
    }

    public void offLineAnnouce() {
        // Without a listener, a success goes unreported and a failure is only logged.
        offLineAnnouce(null);
    }

    /** The user's parameters are taken now, so the user may be cleared right after this call. */
    public void offLineAnnouce(final OffLineListener listener) {
        // Read before the send so that clearUserLoginInfo can wipe the user right after this call.
        RequestParams params = RequestUtil.params(PersonalCenterModel.getInstance().userParams());
        new HttpUtils().send(HttpRequest.HttpMethod.POST, RequestUtil.url("User/offline"), params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject json = new JSONObject(RequestUtil.getResponse(responseInfo));
                            if ("1".equals(json.optString("status"))) {
                                // isStart stays true when the server refuses or cannot be reached.
                                FlagControl.isStart = false;
                                if (listener != null) {
                                    listener.onSuccess(json.optString("return_msg"));
                                }
                            } else {
                                fail(listener, json.optString("return_msg"));
                            }
                        } catch (Exception e) {
                            fail(listener, "解析数据异常");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        fail(listener, "网络异常");
                    }
                });
    }

    /**
     * Every failure path ends here, so each one is logged whether or not a listener was given.
     */
    private void fail(OffLineListener listener, String msg) {
        MCLog.e(TAG, "offline report failed: " + msg);
        if (listener != null) {
            listener.onFail(msg);
        }
    }
}
