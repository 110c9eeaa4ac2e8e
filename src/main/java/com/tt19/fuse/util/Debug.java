/*
 * Wraps android.util.Log at each level under one fixed tag, writing only while AppInfo.isDebug is
 * true; the flag is read on every call, so changing it at runtime takes effect at once.
 */
package com.tt19.fuse.util;

import android.util.Log;

import com.tt19.fuse.modle.AppInfo;

/**
 * 调试
 *
 */
public class Debug {
	private static final String TAG = "ttsdk";

	public static void v(String msg) {
		if(AppInfo.isDebug){
			Log.v(TAG, msg);
		}
	}

	public static void d(String msg) {
		if(AppInfo.isDebug){
			Log.d(TAG, msg);
		}
	}

	public static void i(String msg) {
		if(AppInfo.isDebug){
			Log.i(TAG, msg);
		}
	}

	public static void w(String msg) {
		if(AppInfo.isDebug){
			Log.w(TAG, msg);
		}
	}

	public static void e(String msg) {
		if(AppInfo.isDebug){
			Log.e(TAG, msg);
		}
	}

}
