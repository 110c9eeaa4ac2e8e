/*
 * Posts an order request to a given URL and forwards the server's reply to a caller-supplied
 * Handler. post validates the URL and params and sends the request through xUtils. The callbacks
 * then report through noticeResult: what 116 with the whole parsed JSONObject when "status" is
 * "1", and what 117 with a text in every other case. Parse errors and other exceptions get
 * separate texts, so the handler can tell them apart.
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

public class QfqOrderInfoRequest {

    private static final String TAG = "QfqOrderInfoRequest";
    HttpUtils http = new HttpUtils();
    Handler mHandler;//主消息句柄

    public QfqOrderInfoRequest(Handler handler){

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

        // Returns without sending a request, but the handler still gets what 117 with "参数异常".
        if(TextUtils.isEmpty(url) || null == params){
            MCLog.e(TAG,"fun#post url is null add params is null");
            noticeResult(117,"参数异常");
            return;
        }

        MCLog.e(TAG,"fun#post url = "+url);
        http.send(HttpRequest.HttpMethod.POST,url,params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {

                        String response = RequestUtil.getResponse(stringResponseInfo);

                        try {

                            JSONObject responseJson = new JSONObject(response);
                            String status = responseJson.optString("status");

                            if("1".equals(status)){

                                // The entire reply object is passed on unread, so the handler must
                                // cast msg.obj to JSONObject and extract the order fields itself.
                                noticeResult(116,responseJson);

                            } else{	//错误返回

                                String msg = responseJson.optString("return_msg");
                                MCLog.e(TAG,"msg:"+msg);
                                // The server text gets a fixed prefix; a return_msg of "x" becomes
                                // "服务器x", and a missing one becomes just "服务器".
                                noticeResult(117,"服务器"+msg);

                            }


                        } catch (JSONException e) {

                            // A body that is not valid JSON ends here, reported with a text
                            // distinct from the general catch below.
                            noticeResult(117,"数据解析异常");
                            MCLog.e(TAG,"fun#post JSONException:"+e);

                        }catch (Exception e){ // 解析异常

                            // Catches every other failure raised while handling the body, so the
                            // handler still receives what 117.
                            noticeResult(117,"其它程序异常");
                            MCLog.e(TAG,"fun#post JSONException: "+e);

                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        MCLog.e(TAG,"[onFailure] ExceptionCode:"+error.getExceptionCode());
                        MCLog.e(TAG,"onFailure"+msg);
                        noticeResult(117,"网络异常");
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
        // A null handler means the message is built but never sent.
        if(mHandler !=null){
            mHandler.sendMessage(msg);
        }
    }
}
