/*
 * Labels the active network as "WIFI", "MOBILE" or "WWAN" by querying ConnectivityManager;
 * CommonInfoUtil sends this label as device_net.
 */
package com.tt19.fuse.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil
{
	/**
	 * These match ConnectivityManager's TYPE_MOBILE (0) and TYPE_WIFI (1), which the switch
	 * compares getType against.
	 */
	private static final int TYPE_NONE = -1;
	private static final int TYPE_MOBILE = 0;
	private static final int TYPE_WIFI = 1;

	public static final String getNetWorkStates(Context context)
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

		// 默认非WIFI和移动网络
		String type = "WWAN";

		// A missing or disconnected network keeps the default "WWAN", the same label that other
		// types such as Ethernet get through the default case.
		if (activeNetInfo != null && activeNetInfo.isConnected())
		{
			switch (activeNetInfo.getType())
			{
			case TYPE_WIFI:
				type = "WIFI";
				break;
			case TYPE_MOBILE:
				type = "MOBILE";
				break;
			default:
				 type = "WWAN";
                 break;
			}
		}
		return type;
	}
}
