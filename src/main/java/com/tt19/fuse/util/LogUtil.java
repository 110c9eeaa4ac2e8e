/*
 * Groups two static, argument-free hooks named for login and activation log uploads.
 */
package com.tt19.fuse.util;

public class LogUtil
{
	/** 登陆日志 **/
	public static void uploadLoginLog()
	{
	}

	/** 激活日志 **/
	public static void uploadActiveLog()
	{
	}

}
