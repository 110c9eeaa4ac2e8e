/*
 * Fetches customer-service contact details with a POST request and hands them to a caller-supplied
 * Handler. post checks its inputs, turns off the response cache and sends the request through
 * xUtils. On a reply with status "1" it fills a DlKefuInfoEntity with four contact fields and
 * reports what 104. Any other outcome reports what 105 with an error text. noticeResult picks the
 * Message payload by code: the entity for 104 and the text otherwise.
 */
package com.weldatra.paysdk.http.request;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.weldatra.paysdk.entity.DlKefuInfoEntity;
import com.weldatra.paysdk.http.RequestUtil;
import com.weldatra.paysdk.utils.MCLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取客服信息api
 */

public class DlKefuInfoRequest {

    private static final String TAG = "DlKefuInfoRequest";

    HttpUtils http = new HttpUtils();
    /**
     * Stays null if the constructor got null, in which case results are never delivered.
     */
    Handler mHandler;//主消息句柄

    /**
     * 构造
     * @param handler
     */
    public DlKefuInfoRequest(Handler handler){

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
            MCLog.e(TAG,"fun#post url is null");
            // Passes null as the entity because noticeResult ignores it for what 105 and sends the
            // text "参数异常" instead.
            noticeResult(105,null,"参数异常");
            return;
        }

        MCLog.e(TAG,"fun#post url = "+url);
        // The setting is applied to the shared HttpUtils instance on every call, so any later
        // request made through it also skips the cache.
        http.configCurrentHttpCacheExpiry(0);//禁用缓存
        http.send(HttpRequest.HttpMethod.POST,url,params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                        String response = RequestUtil.getResponse(stringResponseInfo);
                        Log.v("aaa", "response#post response: = "+response);
                        // The entity is built before parsing but is only sent on the success path;
                        // on failure it is discarded.
                        DlKefuInfoEntity dlKefuInfoEntity = new DlKefuInfoEntity();

                        try {
                            JSONObject responseJson = new JSONObject(response);
                            String status = responseJson.optString("status","");
                            if ("1".equals(status)){//成功返回

                                // Each field falls back to "*" when the server omits it, so the
                                // handler always gets a non-null string, for example "*" for a
                                // reply lacking kefu_wechat.
                                dlKefuInfoEntity.setKefuWechat(responseJson.optString("kefu_wechat","*"));//微信
                                dlKefuInfoEntity.setKefuHotLine(responseJson.optString("kefu_hotline","*"));//kefu_hotline
                                dlKefuInfoEntity.setKefuQQ(responseJson.optString("kefu_qq","*"));//QQ
                                dlKefuInfoEntity.setKefuEmail(responseJson.optString("kefu_email","*"));//邮箱

                                noticeResult(104,dlKefuInfoEntity,"");	//成功返回

                            }else{ //错误返回


                                // The server's own "return_msg" is passed through, or "" when the
                                // reply has none.
                                noticeResult(105,null,responseJson.optString("return_msg",""));

                            }

                        }catch (JSONException e){ // 解析异常

                            noticeResult(105,null,"解析数据异常");
                            MCLog.e(TAG,"fun#post  JSONException:"+e);

                        }catch (Exception e){ // 解析异常

                            noticeResult(105,null,"解析数据异常");
                            MCLog.e(TAG,"fun#数据解析异常 = "+e);

                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                        MCLog.e(TAG,"fun#onFailure error = "+error.getExceptionCode());
                        MCLog.e(TAG,"onFailure"+msg);

                        noticeResult(105,null,"网络异常");

                    }
                });

    }


    /**
     * 发送消息给主线程
     * @param what
     * @param obj
     */
    private void noticeResult(int what, DlKefuInfoEntity obj, String errMsg) {

        Message msg = new Message();
        msg.what = what;
        // Choosing obj by code means a handler can cast msg.obj to DlKefuInfoEntity for what 104
        // and to String for every other code.
        if(104==what){
            msg.obj = obj;
        }else{
            msg.obj = errMsg;
        }

        if(mHandler !=null){
            mHandler.sendMessage(msg);
        }

    }

}
