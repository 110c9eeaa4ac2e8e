/*
 * Stand-in for ByteDance AppLog's TeaConfig (ad attribution SDK, not served): the configuration TeaAgent.init takes.
 */
package com.ss.android.common.applog;

import android.content.Context;

public final class TeaConfig {
    final Context context;
    final String appName;
    final String channel;
    final int aid;

    TeaConfig(Context context, String appName, String channel, int aid) {
        this.context = context;
        this.appName = appName;
        this.channel = channel;
        this.aid = aid;
    }
}
