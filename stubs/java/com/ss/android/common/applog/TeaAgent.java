/*
 * Stand-in for ByteDance AppLog's TeaAgent (ad attribution SDK, not served). A plain stand-in: it keeps the
 * configuration and the user id, and records the events the app reports (through
 * com.ss.android.common.lib) in memory instead of sending them to the attribution service. Events before init are
 * dropped.
 */
package com.ss.android.common.applog;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TeaAgent {
    private static TeaConfig config;
    private static String userUniqueId;
    /** Events reported since init: name, then the event's parameters with aid and user_unique_id. */
    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    private TeaAgent() {
    }

    public static void init(TeaConfig teaConfig) {
        config = teaConfig;
        EVENTS.clear();
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    /** Foreground sessions are not reported by the stand-in. */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** Records one event (the stand-in's report). */
    public static void onEvent(String name, JSONObject params) {
        if (config == null) {
            return;
        }
        try {
            JSONObject p = new JSONObject(params == null ? "{}" : params.toString());
            p.put("aid", config.aid).put("user_unique_id", userUniqueId == null ? JSONObject.NULL : userUniqueId);
            EVENTS.add(name + " " + p);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
