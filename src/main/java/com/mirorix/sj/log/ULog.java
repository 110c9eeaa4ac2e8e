/*
 * One log record, stamped with its creation time in milliseconds and serialized to a JSON object
 * string for remote sending.
 */
package com.mirorix.sj.log;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条远程日志
 */
public class ULog {

    private final String level;
    private final String tag;
    private final String msg;
    private final String stack;
    private final long time = System.currentTimeMillis();

    public ULog(String level, String tag, String msg) {
        this(level, tag, msg, null);
    }

    public ULog(String level, String tag, String msg, Throwable tr) {
        this.level = level;
        this.tag = tag;
        this.msg = msg;
        // The stack is captured as text now, so the Throwable itself need not be kept.
        this.stack = tr == null ? null : Log.getStackTraceString(tr);
    }

    public String toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("level", level);
            json.put("tag", tag);
            json.put("msg", msg);
            json.put("time", time);
            // The stack key appears only when a Throwable was given. JSONObject.put with a null
            // value stores nothing, so a null tag or msg is left out.
            if (stack != null) {
                json.put("stack", stack);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
