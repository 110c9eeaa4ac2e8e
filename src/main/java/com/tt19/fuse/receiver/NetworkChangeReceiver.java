/*
 * Broadcast receiver that, on each delivered intent, fetches the ConnectivityManager from the
 * receiving context and queries its active network; the intent's own contents are not read.
 */
package com.tt19.fuse.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * 监听网络状态变化广播
 *
 */
public class NetworkChangeReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		connectivityManager.getActiveNetworkInfo();

	}
}
