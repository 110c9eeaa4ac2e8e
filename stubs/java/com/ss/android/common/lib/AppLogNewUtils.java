/*
 * Stand-in for ByteDance AppLog's AppLogNewUtils (ad attribution SDK, not served): custom events go to TeaAgent's
 * in-memory record.
 */
package com.ss.android.common.lib;

import com.ss.android.common.applog.TeaAgent;

import org.json.JSONObject;

public final class AppLogNewUtils {
    private AppLogNewUtils() {
    }

    public static void onEventV3(String event, JSONObject params) {
        TeaAgent.onEvent(event, params);
    }
}
