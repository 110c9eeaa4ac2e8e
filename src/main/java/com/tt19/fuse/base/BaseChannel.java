/*
 * Default channel implementation of the SDK calls. Each call has a typed form and an Object[]
 * overload that casts positional elements and forwards to it. Exit asks for confirmation in a
 * dialog, login shows the SDK login dialog, logout clears the saved user, and role info is
 * uploaded through TTServerHelper. Payment first creates an order on the server, then chooses
 * between a channel hook, a web payment activity and the built-in payment view. Login results and
 * logout both write the user record kept in shared preferences under Constants.USERINFO, which
 * BaseFuseSdk.onCreate also resets.
 */
package com.tt19.fuse.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.tt19.fuse.ITTSdk;
import com.tt19.fuse.constant.Constants;
import com.tt19.fuse.listener.IExitListener;
import com.tt19.fuse.listener.IGameListener;
import com.tt19.fuse.listener.ILogoutListener;
import com.tt19.fuse.listener.IPayListener;
import com.tt19.fuse.listener.ISwitchAccountListener;
import com.tt19.fuse.listener.IloginListener;
import com.tt19.fuse.modle.AppInfo;
import com.tt19.fuse.modle.FusePayParams;
import com.tt19.fuse.modle.GameRoleInfo;
import com.tt19.fuse.modle.UserInfo;
import com.tt19.fuse.util.Debug;
import com.tt19.fuse.util.SharedPreferencesUtil;
import com.tt19.fuse.view.LoginView;

import org.json.JSONObject;

public class BaseChannel extends BaseFuseSdk implements ITTSdk {
    /**
     * 退出游戏
     */
    public void exit(Object[] args) {
        // Expects args[0] to be an Activity and args[1] an IExitListener; a shorter array or other
        // types throw before the dialog is built.
        exit((Activity) args[0],(IExitListener) args[1]);
    }
    /**
     * 退出游戏
     *
     * @param activity
     */
    public void exit(Activity activity,IExitListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("退出");
        builder.setMessage("是否退出游戏");
        // The listener gets true on confirm and false on cancel; it must be non-null, since
        // neither click handler checks it.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onSdkExit(true);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onSdkExit(false);
            }
        });
        builder.show();
    }
    /**
     * 初始化
     */
    public void init(Object[] args) {
        init((Activity) args[0]);
    }
    /**
     * Empty here, so this four-argument form does no setup.
     */
    @Override
    public void init(Activity activity, String appId, String mark, String key) {
    }
    public void init(Activity activity) {
        Debug.d("BaseChannel init");
    }
    /**
     * 登录
     */
    public void login(Object[] args) {
        // args[1] is passed through untouched as custom parameters and comes back with the login
        // result.
        login((Activity) args[0], args[1],(IloginListener)args[2]);
    }
    /**
     * 登录
     */
    public void login(Activity activity,Object customParams, IloginListener listener) {
        LoginView.showLoginDialog(activity,customParams,listener);
    }
    /**
     * 登出
     */
    public void logout(Object[] args) {
        logout((Activity) args[0], (ILogoutListener) args[1]);
    }
    /**
     * 登出
     *
     * @param activity
     */
    public void logout(Activity activity, ILogoutListener listener) {
        // No server call is made here; logout only resets local state through logoutSucc.
        logoutSucc(activity,listener);
    }
    /**
     * 支付
     */
    public void pay(Object []args){
        pay((Activity)args[0],(FusePayParams)args[1], (IPayListener)args[2]);
    }
    /**
     * 支付
     *
     * @param activity
     */
    public void pay(final Activity activity, final FusePayParams data, final IPayListener listener) {
        // The server call creates the order, and its JSON reply decides the route below.
        TTServerHelper.paySdkServer(activity, data, new IGameListener() {
            @Override
            public void onSucc(JSONObject jsonObject, String msg) {
                Debug.d("succ="+jsonObject);
                String url = jsonObject.optString("url");
                String order_id = jsonObject.optString("order_id");
                // With a channel present, an empty url hands payment to startChannelPay and a url
                // opens the web payment activity. Without a channel, the view package's PayView
                // shows the payment UI; it is a different class from the PayView activity in this
                // package, hence the full name.
                if(AppInfo.isHasChannel){
                    if(TextUtils.isEmpty(url)){
                        startChannelPay(data,jsonObject,listener);
                    }else{
                        handlerPayResult(jsonObject,activity);
                    }
                }else{
                    com.tt19.fuse.view.PayView.showPayView(activity,data,jsonObject,listener);
                }
            }

            @Override
            public void onFail(String msg, int errorCode) {
                // Failures report the game's own order id from the pay params.
                listener.onFailed(data.getCp_order_id(), msg);
            }
        });
    }
    /**
     * Hook for channel subclasses. It does nothing in this base class, so with a channel and no
     * url this class sends the listener no result.
     */
    protected void startChannelPay(FusePayParams data,JSONObject jsonObject,IPayListener listener){
    }
    private void handlerPayResult(JSONObject jsonObject,Activity activity){
        try {
            String url = jsonObject.optString("url");
            String order_id = jsonObject.optString("order_id");
            // PayView here is the WebView activity in this package, which reads these two extras
            // in onCreate.
            Intent intent = new Intent(activity,PayView.class);
            intent.putExtra(PayView.URL,url);
            intent.putExtra(PayView.ORDERID,order_id);
            activity.startActivity(intent);
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 设置用户信息
     */
    public void setGameRoleInfo(Object[] args) {
        setGameRoleInfo((Activity) args[0],(GameRoleInfo) args[1]);
    }
    /**
     * 设置用户信息
     *
     * @param info
     */
    public void setGameRoleInfo(Activity activity, GameRoleInfo info) {
        TTServerHelper.uploadGameRoleInfo(activity,info);
    }
    /**
     * 设置切换用户
     */
    public void setSwitchAccount(Object[] args) {
        // args[0] is the listener; no Activity is passed for this call.
        setSwitchAccount((ISwitchAccountListener) args[0]);
    }
    /**
     * 设置切换用户
     *
     * @param listener
     */
    public void setSwitchAccount(ISwitchAccountListener listener) {
        Debug.d("BaseChannel setSwitchAccount");
    }
    protected void logoutSucc(Activity activity,ILogoutListener listener){
        // Overwrites the stored user with an empty UserInfo before reporting success.
        SharedPreferencesUtil.getInstance(activity, Constants.SPNAME).saveObject(new UserInfo(), Constants.USERINFO);
        listener.onSuccess();
    }
    /**
     * Builds the logged-in user from the server's token and uid plus the username carried in
     * tokenObj, stores it, then notifies the listener if one was given.
     */
    protected void handlerLoginVerifResult(JSONObject serverResult,JSONObject tokenObj,Object customParams,IloginListener listener){
        UserInfo userInfo = new UserInfo();
        userInfo.setChannelId(AppInfo.channel_id);
        userInfo.setToken(serverResult.optString("token"));
        userInfo.setUid(serverResult.optString("uid"));
        userInfo.setUsername(tokenObj.optString("username"));
        userInfo.setChannelId(AppInfo.channel_id);
        // Uses mActivity, which BaseFuseSdk sets in onCreate, so onCreate must run before a login
        // result arrives.
        SharedPreferencesUtil.getInstance(mActivity, Constants.SPNAME).saveObject(userInfo, Constants.USERINFO);
        if(listener!=null){
            listener.onLoginSuccess(userInfo,customParams);
        }
    }
}
