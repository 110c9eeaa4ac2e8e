/*
 * Posts a form request to a given URL and passes the result to a caller-supplied Handler as a
 * Message. The constructor stores the handler, post validates the URL and params and sends the
 * request through xUtils, and every outcome is funnelled into noticeResult. A JSON reply with
 * "status" equal to "1" produces what 86 carrying "return_msg". Missing input, any other status, a
 * transport error or a parse error produce what 85 with a fixed message.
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

public class ChangeRoleNameRequest {

    private static final String TAG = "ChangePlayerLevelRequest";

    /**
     * The role name passed to the constructor, normalised so that null or empty becomes "".
     */
    String mRole_name;
    HttpUtils http = new HttpUtils();
    Handler mHandler;//主消息句柄

    public ChangeRoleNameRequest(Handler handler, String role_name){

        if (null != handler){
            mHandler = handler;
        }

        if (!TextUtils.isEmpty(role_name)){
            mRole_name = role_name;
        }else{
            mRole_name = "";
        }

    }

    public void post(String baseUrl, final RequestParams params){

        // This early exit still notifies the handler with what 85, so a caller waiting on a
        // message is not left without one.
        if (TextUtils.isEmpty(baseUrl) || null == params ){
            MCLog.e(TAG,"fun#post url is null add params is null");
            noticeResult(85,"参数为空");
            return;
        }

        MCLog.w(TAG,"fun#post url = "+baseUrl);
        // The request runs asynchronously; post returns before either callback has fired.
        http.send(HttpRequest.HttpMethod.POST, baseUrl,params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {

                        String response = RequestUtil.getResponse(stringResponseInfo);
                        try {

                            JSONObject responseJson = new JSONObject(response);
                            String status = responseJson.optString("status");

                            // Only the exact string "1" counts as success; for example a status of
                            // "0" or a reply with no status both fall to what 85.
                            if ("1".equals(status)){//成功返回
                                String msg = responseJson.optString("return_msg");
                                noticeResult(86,msg);

                            }else{ //错误返回

                                noticeResult(85,"修改失败");

                            }

                        } catch (JSONException e) { // 解析异常

                            noticeResult(85,"解析数据异常");

                        }catch (Exception e){ // 解析异常

                            noticeResult(85,"解析数据异常");

                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                        MCLog.e(TAG,"onFailure"+msg);
                        MCLog.e(TAG,"onFailure"+error.getExceptionCode()+error.getStackTrace()+error.getMessage());
                        noticeResult(85,"网络异常");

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
