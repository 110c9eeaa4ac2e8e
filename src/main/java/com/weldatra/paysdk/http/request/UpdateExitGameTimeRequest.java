/*
 * Sends a POST through xUtils HttpUtils and reports the outcome to the caller's Handler as a
 * Message. Its what is 102 for success or 103 for failure, and its obj holds a text. The caller
 * supplies the Handler at construction and then calls post with the URL and parameters. Results
 * arrive later from the HTTP callback, not from post itself.
 */
package com.weldatra.paysdk.http.request;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.weldatra.paysdk.http.RequestUtil;
import com.weldatra.paysdk.utils.MCLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateExitGameTimeRequest {
    private static final String TAG = "updateExitGameTimeRequest";
    Handler mHandler;
    HttpUtils http = new HttpUtils();

    /**
     * A null handler leaves mHandler null, and noticeResult then drops every result.
     */
    public UpdateExitGameTimeRequest(Handler mHandler) {
        if(mHandler != null){
            this.mHandler = mHandler;
        }
    }

    public void post(String url, RequestParams params){
        // An empty URL or null params fail at once with 103, and no network call is made.
        if (TextUtils.isEmpty(url) || params == null) {
            MCLog.e(TAG, "fun#post url is null add params is null");
            noticeResult(103,"参数为空");
            return;
        }
        MCLog.w(TAG, "fun#post url = " + url);
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String response = RequestUtil.getResponse(responseInfo);
                MCLog.w(TAG, "submitGameInfo#post return = " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status");
                    // Only a status of exactly "1" counts as success; a missing status gives an
                    // empty string from optString and leads to the failure branch with 103.
                    if ("1".equals(status)) {
                        // 成功
                        noticeResult(102, jsonObject.optString("return_msg"));
                    } else {
                        String err = jsonObject.optString("return_msg");
                        MCLog.e(TAG, "msg:" + err);
                        noticeResult(103, "修改失败");
                    }
                } catch (JSONException e) {
                    // Malformed JSON and any other exception while reading the response both
                    // report 103 with the same message.
                    noticeResult(103, "解析数据异常");
                } catch (Exception e) {
                    noticeResult(103, "解析数据异常");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                MCLog.e(TAG, "onFailure" + msg);
                MCLog.e(TAG, "onFailure" + error.getExceptionCode() + error.getStackTrace() + error.getMessage());
                noticeResult(103, "网络异常");
            }
        });
    }

    /**
     * Builds a new Message each time instead of taking one from the pool, and sends nothing when
     * there is no handler.
     */
    private void noticeResult( int type, Object object) {
        Message msg = new Message();
        msg.what = type;
        msg.obj = object;
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }

}
