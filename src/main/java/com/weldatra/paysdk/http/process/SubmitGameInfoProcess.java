/*
 * Collects the role fields through setters. post adds them to the user's parameters,
 * RequestUtil.params signs the lot, and the result is sent to Role/submit. SubmitGameInfoRequest
 * then turns the answer into the handler message. Nothing is checked before sending, so each call
 * of post sends whatever the fields hold at that moment.
 */
package com.weldatra.paysdk.http.process;

import android.os.Handler;

import com.weldatra.paysdk.bean.PersonalCenterModel;
import com.weldatra.paysdk.http.RequestUtil;
import com.weldatra.paysdk.http.request.SubmitGameInfoRequest;

import java.util.Map;

/**
 * Sends the logged-in user's role data (type: what happened, e.g. entering a server) to the channel server;
 * the handler gets 100 (ok) or 101 (failed).
 */
public class SubmitGameInfoProcess {
    /**
     * Stays 0 when setType is not called; it is then sent as "0".
     */
    private int type;
    /**
     * Each unset string field is sent as "", because RequestUtil.params replaces nulls with empty
     * strings.
     */
    private String server_id;
    private String server_name;
    private String role_id;
    private String role_name;
    private String role_level;
    private String vip_level;
    private String role_total_pay;
    private String role_game_money;
    private String guild_name;

    public void setType(int type) {
        this.type = type;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public void setRole_total_pay(String role_total_pay) {
        this.role_total_pay = role_total_pay;
    }

    public void setRole_game_money(String role_game_money) {
        this.role_game_money = role_game_money;
    }

    public void setGuild_name(String guild_name) {
        this.guild_name = guild_name;
    }

    public void post(Handler handler) {
        Map<String, String> values = PersonalCenterModel.getInstance().userParams();
        // The order of these puts does not matter: params copies them into a TreeMap. The sign
        // string therefore runs in key order, for example
        // "guild_name=...&promote_account=...&role_id=...".
        values.put("type", String.valueOf(type));
        values.put("server_id", server_id);
        values.put("server_name", server_name);
        values.put("role_id", role_id);
        values.put("role_name", role_name);
        values.put("role_level", role_level);
        values.put("vip_level", vip_level);
        values.put("role_total_pay", role_total_pay);
        values.put("role_game_money", role_game_money);
        values.put("guild_name", guild_name);
        // A value here with the same key as one of the game's parameters, such as game_id, would
        // replace it in both the body and the sign.
        new SubmitGameInfoRequest(handler).post(RequestUtil.url("Role/submit"), RequestUtil.params(values));
    }
}
