/*
 * Static facade that writes each message to the local log and, once init() has created it, to the
 * remote log as well. destory() shuts the remote log down.
 */
package com.mirorix.sj.log;

import android.content.Context;

import com.mirorix.sj.bean.SJSDKParams;
import com.mirorix.sj.plugin.PluginFactory;

/**
 * SDK 日志入口：默认输出到本地（ULocalLog）；SDK 参数配置了 SJ_LOG_URL 时，同时按 SJ_LOG_INTERVAL（毫秒）批量发往远程（URemoteLog）
 */
public class Log {

    private static ILog local = new ULocalLog();
    private static ILog remote;

    private Log() {
    }

    public static void init(Context context) {
        SJSDKParams params = PluginFactory.getInstance().getSDKParams(context);
        String url = params.getString("SJ_LOG_URL");
        // Only the first init with a non-empty SJ_LOG_URL creates the remote log, and later calls
        // keep it. Without SJ_LOG_INTERVAL the interval is 1000 ms.
        if (remote == null && url != null && url.length() > 0) {
            remote = new URemoteLog(url, params.contains("SJ_LOG_INTERVAL") ? params.getInt("SJ_LOG_INTERVAL") : 1000);
        }
    }

    public static void d(String tag, String msg) {
        local.d(tag, msg);
        if (remote != null) {
            remote.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        local.i(tag, msg);
        if (remote != null) {
            remote.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        local.w(tag, msg);
        if (remote != null) {
            remote.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        local.e(tag, msg);
        if (remote != null) {
            remote.e(tag, msg);
        }
    }

    public static void destory() {
        if (remote != null) {
            remote.destory();
            // Cleared so that messages go to the local log only and a later init() can build a new
            // remote log.
            remote = null;
        }
    }
}
