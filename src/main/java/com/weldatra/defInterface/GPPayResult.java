/*
 * Carries a payment outcome in mErrCode, using codes 1 to 13 for success, background verification,
 * cancellation, shortage, duplicate verification, server, login and parameter errors.
 */
package com.weldatra.defInterface;

public class GPPayResult {

	public static final int GPSDKPayResultCodeSucceed = 1;
	public static final int GPSDKPayResultCodePayBackground = 2;
	public static final int GPSDKPayResultCodeBackgroundSucceed = 3; // 后台验证成功,充值成功
	public static final int GPSDKPayResultCodeBackgroundTimeOut = 4; // 后台验证网络异常
	public static final int GPSDKPayResultCodeCancel = 5; // 取消了充值
	public static final int GPSDKPayResultCodeNotEnough = 6;// 金额不足
	public static final int GPSDKPayResultCodeOtherError = 7;// 其他错误
	public static final int GPSDKPayResultCodePayForbidden = 8;
	public static final int GPSDKPayResultCodePayHadFinished = 9;// 重复验证
	public static final int GPSDKPayResultCodeServerError = 10;// 服务器异常没有返回失败
	public static final int GPSDKPayResultNotLogined = 11;// 未登录
	public static final int GPSDKPayResultParamWrong = 12;// 参数错误
	public static final int GPSDKPayResultCodeLoginOutofDate = 13;// 登录过期

	/**
	 * Holds one of the constants above; a new instance starts at 0, which matches none of them.
	 */
	public int mErrCode;

}
