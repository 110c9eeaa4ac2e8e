package com.weldatra.paysdk.bean;

import android.content.Context;
import android.text.TextUtils;

import com.weldatra.defInterface.MCApiFactory;
import com.weldatra.paysdk.utils.PreSharedManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the channel server told about this game at init (its advert id: the advert settings, which are kept for
 * the next start since they are read right after init is sent), and the channel account of the logged-in user
 * on this game (PersonalCenterModel.channelAndGame) with its id card once verified.
 */
public class ChannelAndGameInfo {
    private static ChannelAndGameInfo instance;
    private boolean gameInfoRead;
    private String advertId;
    private String account = "";
    private String idcard = "";

    public static ChannelAndGameInfo getInstance() {
        if (instance == null) {
            instance = new ChannelAndGameInfo();
        }
        return instance;
    }

    /** True once the channel server has answered init for this game. */
    public boolean haveReadGameInfo() {
        return gameInfoRead;
    }

    void setGameInfoRead(boolean read) {
        gameInfoRead = read;
    }

    public void setAdvertId(String advertId) {
        this.advertId = advertId;
        Context context = MCApiFactory.getMCApi().getContext();
        if (context != null) {
            PreSharedManager.setString("advert_id", advertId, context);
        }
    }

    /** The advert settings as JSON, from this init or the last one; null when there are none. */
    public JSONObject getAdvertData() {
        String data = advertId;
        Context context = MCApiFactory.getMCApi().getContext();
        if (TextUtils.isEmpty(data) && context != null) {
            data = PreSharedManager.getString("advert_id", context);
        }
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            return null;
        }
    }

    public String getAccount() {
        return account;
    }

    void setAccount(String account) {
        this.account = account == null ? "" : account;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard == null ? "" : idcard;
    }
}
