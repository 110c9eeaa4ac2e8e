/*
 * Sends the SDK's start-up parameters to the server by POST and reports whether initialisation
 * succeeded to a caller-supplied Handler. post checks its inputs and sends the request through
 * xUtils. On a reply with status "1" it may store an "advert_id" from the "data" object in the
 * ChannelAndGameInfo singleton, then sends what 118 with "return_msg". Every other outcome sends
 * what 119 with an error text. noticeResult is the single point where Messages are built and
 * posted.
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
import com.weldatra.paysdk.bean.ChannelAndGameInfo;
import com.weldatra.paysdk.http.RequestUtil;
import com.weldatra.paysdk.utils.MCLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器初始化 发送基础参数API 的post请求
 */

public class InitRequest {

    private static final String TAG = "InitRequest";

    HttpUtils http = new HttpUtils();
    /**
     * May stay null; noticeResult then drops every result.
     */
    Handler mHandler;//主消息句柄

    /**
     * 构造
     * @param handler
     */
    public InitRequest(Handler handler){

        if (null != handler){
            mHandler = handler;
        }

    }

    /**
     * 发送消息给主界面
     * @param url
     * @param params
     */
    public void post(String url,final RequestParams params){

        if(TextUtils.isEmpty(url) || null == params){
            MCLog.e(TAG,"fun#post url is null add params is null");
            // An empty URL or null params still yields a what 119 message, so the caller receives
            // a failure notice and not silence.
            noticeResult(119,"参数为空");
            return;
        }

        MCLog.d(TAG,"fun#post url = "+url);
        http.send(HttpRequest.HttpMethod.POST,url,params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {

                        String response = RequestUtil.getResponse(stringResponseInfo);
                        // Logs the raw body before parsing, so a malformed reply can still be seen
                        // in the log even though the handler only gets "解析数据异常".
                        MCLog.w(TAG,"InitRequest#post return = "+response);

                        try {

                            JSONObject responseJson = new JSONObject(response);
                            String status = responseJson.optString("status");

                            if ("1".equals(status)){//成功返回

                                //获取到advert_id，将结果保存起来
                                JSONObject dataJson = responseJson.optJSONObject("data");
                                // The singleton is updated only when "data" exists and its
                                // "advert_id" is non-empty; otherwise any previously stored value
                                // is left untouched.
                                if(null != dataJson){
                                    String advert_id = dataJson.optString("advert_id");
                                    if(!TextUtils.isEmpty(advert_id)){
                                        //保存远程服务器返回的advert_id
                                        ChannelAndGameInfo.getInstance().setAdvertId(advert_id);
                                    }

                                }else{
                                    MCLog.e(TAG,"InitRequest#advert data null!");
                                }

                                String msg = responseJson.optString("return_msg");
                                // Success is reported even when "data" or "advert_id" is missing,
                                // so what 118 does not by itself mean an advert id was saved.
                                noticeResult(118,msg);

                            }else{ //错误返回

                                String msg = responseJson.optString("return_msg");
                                MCLog.e(TAG,"msg:"+msg);
                                // The server message is appended to a fixed prefix; a return_msg
                                // of "abc" gives "初始化失败：abc", and a missing one gives the prefix
                                // alone.
                                noticeResult(119,"初始化失败："+msg);

                            }

                        } catch (JSONException e) { // 解析异常

                            noticeResult(119,"解析数据异常");

                        }catch (Exception e){ // 解析异常

                            noticeResult(119,"解析数据异常");

                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                        MCLog.e(TAG,"onFailure"+msg);
                        // Logged only; the handler receives the fixed text "网络异常" and not the
                        // exception details.
                        MCLog.e(TAG,"onFailure"+error.getExceptionCode()+error.getStackTrace()+error.getMessage());
                        noticeResult(119,"网络异常");

                    }
                });

    }

    /**
     * 发送消息给主线程
     * @param what
     * @param obj
     */
    private void noticeResult(int what, Object obj) {

        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        if(mHandler !=null){
            mHandler.sendMessage(msg);
        }

    }

}
