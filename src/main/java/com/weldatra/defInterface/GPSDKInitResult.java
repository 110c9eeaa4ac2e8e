/*
 * Carries an init outcome in mInitErrCode: 1 means no error, and the negative codes mark config,
 * update or network failure.
 */
package com.weldatra.defInterface;

public class GPSDKInitResult {

	public static final int GPInitErrorCodeNone = 1;
	public static final int GPInitErrorCodeConfig = -1;//配置错误
	public static final int GPInitErrorCodeNeedUpdate = -2;//需要更新
	public static final int GPInitErrorCodeNet = -3;//网络错误

	public int mInitErrCode;

}
