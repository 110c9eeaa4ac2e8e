/*
 * Single failure callback carrying a JSON result, a description and an int id.
 */
package com.tt19.fuse.listener;

import org.json.JSONObject;

public interface IGameSDKDataListener {
    void onFail(JSONObject result, String desc, int industry_cp_id);
}
