/*
 * Adapts the fusion layer's channel calls to the NORLETOR SDK. Login, logout, exit and pay each
 * store the caller's listener in a field and then call the SDK. The SDK answers through the one
 * SDKListener registered in init, whose callbacks read those fields to report back. A successful
 * SDK login is not passed on directly: its token and user id are first checked through
 * TTServerHelper, and only the server's answer reaches the login listener. Lifecycle events are
 * forwarded to the SDK one to one.
 */
package com.tt19.fuse.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.norletor.open.NORLETOR;
import com.norletor.open.PayParams;
import com.norletor.open.SDKListener;
import com.norletor.open.SDKUser;
import com.norletor.open.UserExtraData;
import com.tt19.fuse.base.BaseChannel;
import com.tt19.fuse.base.TTServerHelper;
import com.tt19.fuse.listener.IExitListener;
import com.tt19.fuse.listener.IGameListener;
import com.tt19.fuse.listener.ILogoutListener;
import com.tt19.fuse.listener.IPayListener;
import com.tt19.fuse.listener.IloginListener;
import com.tt19.fuse.modle.FusePayParams;
import com.tt19.fuse.modle.GameRoleInfo;
import com.tt19.fuse.util.Debug;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdChannel extends BaseChannel {
	/**
	 * Reply from the order server for the latest payment; onPaySuccess reads its order_id.
	 */
	private JSONObject mCpPayJson;
	/**
	 * Params of the latest payment; all three pay callbacks read its cp_order_id.
	 */
	private FusePayParams mSdkPayParams;
	/**
	 * Caller's opaque value from login, handed back with every login result.
	 */
	private Object mCustomParams;
	private IloginListener mLoginListener;
	private ILogoutListener mLogoutListener;
	IExitListener mExitListener;
	private IPayListener mPayListener;

	/**
	 * Reads game_id, app_id and app_key with optString, so a missing key yields an empty string
	 * rather than an exception. The game name is a fixed literal, not read from the config. A null
	 * json throws before the SDK is initialised.
	 */
	@Override
	public void onCreate(Activity context, final JSONObject json) {
		super.onCreate(context);
		Debug.d("ThirdChannel init" + json);
		String gameId = json.optString("game_id");
		String gameName = "dgfgfdg";
		String appId = json.optString("app_id");
		String appKey = json.optString("app_key");
		NORLETOR.init(context, gameId, gameName, appId, appKey);
	}
	/**
	 * Every SDK result reaches this channel through this one callback. Each handler skips a null
	 * listener field, so a result that arrives before the matching call stored a listener is
	 * silently ignored.
	 */
	@Override
	public void init(Activity context) {
		super.init(context);
		NORLETOR.setSDKCallback(new SDKListener() {

			@Override
			public void onInitSuccess(String msg) {
				Debug.d("onInitSuccess init" + msg);
			}

			@Override
			public void onInitFail(String msg) {
				Debug.d("onInitFail init" + msg);
			}

			// A null user is ignored and the listener hears nothing. Otherwise the token and user
			// id go to server verification. A JSONException while building that request is only
			// printed, so the listener is not told.
			@Override
			public void onLoginSuccess(SDKUser sdkUser) {		
				if(sdkUser != null){
					try {
						handlerLoginResult(sdkUser.getToken(), sdkUser.getUserID());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onLoginFail(String msg) {
				if (mLoginListener != null) {
					mLoginListener.onLoginFail(msg, mCustomParams);
				}

			}

			// Reported as a failure with a fixed message, because IloginListener has no cancel
			// method.
			@Override
			public void onLoginCancel() {
				if (mLoginListener != null) {
					mLoginListener.onLoginFail("取消登录", mCustomParams);
				}
			}

			@Override
			public void onLogoutSuccess() {
				if (mLogoutListener != null) {
					mLogoutListener.onSuccess();
				}
			}

			@Override
			public void onLogoutFail(String msg) {
				if (mLogoutListener != null) {
					mLogoutListener.onFailed(msg);
				}
			}
			
			// Only a confirmed exit passes true; onExitFail and onExitCancel both pass false.
			@Override
			public void onExitSuccess() {
				if(mExitListener != null){
					mExitListener.onSdkExit(true);
				}
			}
			
			@Override
			public void onExitFail() {
				if(mExitListener != null){
					mExitListener.onSdkExit(false);
				}
			}
			
			@Override
			public void onExitCancel() {
				if(mExitListener != null){
					mExitListener.onSdkExit(false);
				}
			}
			
			// order_id comes from the order server's reply, while cp_order_id and callbackinfo
			// come from the game's own pay params.
			@Override
			public void onPaySuccess() {
				if (mPayListener != null) {
					mPayListener.onSuccess(mCpPayJson.optString("order_id"), mSdkPayParams.getCp_order_id(), mSdkPayParams.getCallbackinfo());
				}
			}
			
			@Override
			public void onPayFail(String msg) {
				if (mPayListener != null) {
					mPayListener.onFailed(mSdkPayParams.getCp_order_id(), msg);
				}
			}
			
			@Override
			public void onPayCancel() {
				if (mPayListener != null) {
					mPayListener.onCancel(mSdkPayParams.getCp_order_id());
				}
			}
		});
	}

	/**
	 * The listener is stored before the SDK call, so a logout callback that fires at once still
	 * finds it.
	 */
	@Override
	public void logout(Activity activity, ILogoutListener iLogoutListener) {
		super.logout(activity, iLogoutListener);
		mLogoutListener = iLogoutListener;
		NORLETOR.logout(activity);
	}

	/**
	 * The passed activity is unused; the SDK login uses the activity held by the base class.
	 */
	@Override
	public void login(Activity activity, Object customParams, IloginListener listener) {
		mCustomParams = customParams;
		mLoginListener = listener;
		Debug.d("doLogin ====== start");
		doLogin();
	}

	private void doLogin() {
		//要调用登录接口
		NORLETOR.login(mActivity);
	}

	/**
	 * Posts {token, user_id} to the login server. On success, the base-class handler gets the
	 * reply, this request object, the custom params and the listener. On failure, only the message
	 * reaches the listener and the code is dropped.
	 */
	private void handlerLoginResult(String sessionId, String userId) throws JSONException {
		JSONObject jo = new JSONObject();
		final JSONObject result = new JSONObject();
		result.put("token", sessionId);
		result.put("user_id", userId);
		
		TTServerHelper.loginSdkServer(mActivity, result, new IGameListener() {
			
			@Override
			public void onSucc(JSONObject serverResult, String msg) {
				handlerLoginVerifResult(serverResult, result, mCustomParams, mLoginListener);
			}
			
			@Override
			public void onFail(String msg, int code) {
				if (mLoginListener != null) {
						mLoginListener.onLoginFail(msg, mCustomParams);
					}
				}
			});
		}

	@Override
	public void exit(Activity context, IExitListener iExitListener) {
		mExitListener = iExitListener;
		NORLETOR.gameExit(context);
	}
	
	/**
	 * Saves the listener and both order sources for the pay callbacks, then maps them onto
	 * PayParams. The order server's order_id is used as the extension.
	 */
	@Override
	protected void startChannelPay(FusePayParams data, JSONObject cpServerResult, IPayListener iPayListener) {
		mPayListener = iPayListener;
		mCpPayJson = cpServerResult;
		mSdkPayParams = data;
		try {
			PayParams payParams=new PayParams();
			payParams.setProductId(data.getProduct_id());
			payParams.setProductName(data.getPname());
			payParams.setProductDesc(data.getDescribe());
			// The amount is parsed as a float, multiplied by 100 and rounded: "6" gives 600, and
			// "0.1" gives 10. If the amount or role level is missing or not numeric, an exception
			// is thrown and printed by the catch below. The SDK pay call is then skipped, so the
			// pay listener gets no callback.
			payParams.setPrice(Math.round(Float.valueOf(data.getAmount()) * 100));
			payParams.setExtension(cpServerResult.optString("order_id"));
			payParams.setServerId(data.getZoneid());
			payParams.setServerName(data.getZoneName());
			payParams.setRoleId(data.getRoleid());
			payParams.setRoleLevel(Integer.valueOf(data.getRolelevel()));
			payParams.setRoleName(data.getRolename());
			payParams.setVip(data.getViplevel());
			payParams.setTime(System.currentTimeMillis()+"");//购买时间
			NORLETOR.pay(mActivity, payParams);
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}

	/**
	 * One UserExtraData object is submitted twice. The first submission has data type 3 and only
	 * the zone. The second has type 5 and adds role, guild, VIP and balance, and it also keeps
	 * every field set for the first.
	 */
	@Override
	public void setGameRoleInfo(Activity context, GameRoleInfo data) {
		super.setGameRoleInfo(context, data);
		UserExtraData extraData = new UserExtraData();
		extraData.setDataType(3);
		extraData.setServerID(data.getZoneiId());
		extraData.setServerName(data.getZoneName());
		NORLETOR.submitExtraData(extraData);
		extraData.setDataType(5);
		extraData.setRoleID(data.getRoleId());
		extraData.setRoleLevel(data.getRoleLevel());
		extraData.setRoleName(data.getRoleName());
		extraData.setServerID(data.getZoneiId());
		extraData.setServerName(data.getZoneName());
		extraData.setGuild(data.getPartyName());// 公会名
		extraData.setVipLevel(data.getVip());// VIP等级
		// "120" becomes 120, while "12.5", an empty string or null throws NumberFormatException.
		// The exception is printed, money stays unset, and the second submission still goes out.
		try {
			extraData.setMoneyNum(Integer.valueOf(data.getBalance()));// 当前金额
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		extraData.setRoleCreatTime(System.currentTimeMillis()+"");// 角色创建时间
		NORLETOR.submitExtraData(extraData);
	}
	
	/**
	 * Each lifecycle hook below runs the base handler first, then forwards the same argument to
	 * the SDK.
	 */
	@Override
	public void onPause(Activity context) {
		super.onPause(context);
		NORLETOR.onPause(context);
	}

	@Override
	public void onResume(Activity context) {
		super.onResume(context);
		NORLETOR.onResume(context);
	}

	@Override
	public void onDestroy(Activity context) {
		super.onDestroy(context);
		NORLETOR.onDestroy(context);
	}

	@Override
	public void onStop(Activity context) {
		super.onStop(context);
		NORLETOR.onStop(context);
	}
	
	@Override
	public void onStart(Activity context) {
		super.onStart(context);
		NORLETOR.onStart(context);
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		NORLETOR.onNewIntent(intent);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		NORLETOR.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		NORLETOR.onConfigurationChanged(configuration);
	}
}
