/*
 * Generic server reply callback: failure gives a message and code, success gives JSON.
 */
package com.tt19.fuse.listener;

import org.json.JSONObject;

public interface IGameListener {
    void onFail(String msg, int code);
    void onSucc(JSONObject result, String msg);
}
