/*
 * Posts payment parameters with xUtils HttpUtils, decodes the Base64 response into JSON, and
 * reports the result to the caller's Handler. A status of "1" sends what 112 with the data field.
 * A status of "0", bad input, a decoding or parse error, or a network failure sends what 23 with
 * an error text. Results are sent from the HTTP callback, so the caller reads them in its Handler
 * rather than from post.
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
import com.weldatra.paysdk.utils.Base64;
import com.weldatra.paysdk.utils.MCLog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class XZZFPayRequest {
    private static final String TAG = "XZZFPayRequest";
    Handler mHandler;
    HttpUtils http = new HttpUtils();

    /**
     * Without a handler, noticeResult discards every result.
     */
    public XZZFPayRequest(Handler mHandler) {
        if(mHandler != null){
            this.mHandler = mHandler;
        }
    }

    public void post(String url, RequestParams params){
        // An empty URL or null params report 23 and skip the request.
        if (TextUtils.isEmpty(url) || params == null) {
            MCLog.e(TAG, "fun#post url is null add params is null");
            noticeResult(23, "参数异常");
            return;
        }
        MCLog.e(TAG, "fun#post url " + url);
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // result first holds the raw body and is then replaced by the UTF-8 text
                    // decoded from it.
                    String result = "";
                    result = responseInfo.result;
                    MCLog.e(TAG, responseInfo.result);
                    // the response body is Base64-encoded JSON
                    result = new String(Base64.decode(responseInfo.result), "utf-8");
                    JSONObject jsonObject = new JSONObject(result);
                    MCLog.e(TAG, "onSuccess: result = " + result);
                    MCLog.e(TAG, "onSuccess retrn_msg = "
                            + jsonObject.optString("return_msg"));
                    String status = jsonObject.optString("status");
                    String msg = jsonObject.optString("return_msg");
                    // A status other than "1" or "0", including a missing one, sends no message,
                    // so the Handler hears nothing for that response.
                    if ("1".equals(status)) {
                        // 成功
                        String data = jsonObject
                                .optString("data");
                        // data is passed on as a raw string, and an absent field arrives as an
                        // empty string.
                        noticeResult(112, data);
                    } else if ("0".equals(status)) {
                        // 失败
                        noticeResult(23, msg);
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON after decoding reports a parse error with 23.
                    noticeResult(23, "解析参数异常");
                    MCLog.e(TAG, "fun#post JSONException:解析参数异常" + e);
                } catch (UnsupportedEncodingException e) {
                    // Comes from the String constructor that names the utf-8 charset.
                    noticeResult(23, "服务器异常");
                    MCLog.e(TAG, "fun#post UnsupportedEncodingException:服务器异常" + e);
                } catch (Exception e) {
                    // Any other exception here, including any from Base64.decode, is reported with
                    // the network-error text rather than a parse error.
                    MCLog.e(TAG, "fun#post Exception:异常" + e);
                    noticeResult(23, "网络异常");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                MCLog.e(TAG, "fun#onFailure error = " + error.getExceptionCode());
                MCLog.e(TAG, "onFailure" + msg);
                noticeResult( 23, "网络异常");
            }
        });
    }

    private void noticeResult( int type, Object object) {
        Message msg = new Message();
        msg.what = type;
        msg.obj = object;
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }
}
