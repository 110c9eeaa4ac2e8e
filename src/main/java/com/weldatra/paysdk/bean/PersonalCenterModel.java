package com.weldatra.paysdk.bean;

import android.content.Context;

import com.weldatra.paysdk.utils.MCLog;

import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in channel user: account, user id, token, registration type, and channelAndGame (the account on
 * this game). Cleared at logout, after the offline report has been sent.
 */
public class PersonalCenterModel {
    private static final String TAG = "PersonalCenterModel";
    private static PersonalCenterModel instance;

    public ChannelAndGameInfo channelAndGame = ChannelAndGameInfo.getInstance();
    private String account = "";
    private String userId = "";
    private String token = "";
    private int reg_type;

    public static PersonalCenterModel getInstance() {
        if (instance == null) {
            instance = new PersonalCenterModel();
        }
        return instance;
    }

    void setUser(String userId, String account, String token, int reg_type) {
        this.userId = userId;
        this.account = account;
        this.token = token;
        this.reg_type = reg_type;
        channelAndGame.setAccount(account);
        FlagControl.isLogin = true;
    }

    public String getAccount() {
        return account;
    }

    public String getUserId() {
        return userId;
    }

    public int getReg_type() {
        return reg_type;
    }

    /** The logged-in user as the channel server's requests name it. */
    public Map<String, String> userParams() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("account", account);
        map.put("token", token);
        return map;
    }

    public void clearUserLoginInfo(Context context) {
        clearUserLoginInfo(context, null);
    }

    /** Sends the offline report for the user (the listener gets its answer), then forgets the user. */
    public void clearUserLoginInfo(Context context, OffLineAnnounceModel.OffLineListener listener) {
        if (FlagControl.isLogin) {
            new OffLineAnnounceModel(context).offLineAnnouce(listener);
        } else if (listener != null) {
            listener.onFail("用户未登录或已下线");
        }
        MCLog.i(TAG, "clear user " + account);
        userId = "";
        account = "";
        token = "";
        reg_type = 0;
        channelAndGame.setAccount("");
        channelAndGame.setIdcard("");
        FlagControl.isLogin = false;
        FlagControl.isStart = false;
    }
}
