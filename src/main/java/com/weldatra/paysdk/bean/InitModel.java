/*
 * Builds a main-looper handler and passes it to InitRequest, which posts to Game/init. When the
 * handler gets 118, it marks the game info as read and then calls onsuccess. When it gets 119, it
 * calls onfail.
 */
package com.weldatra.paysdk.bean;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.weldatra.defInterface.InitListener;
import com.weldatra.paysdk.http.RequestUtil;
import com.weldatra.paysdk.http.request.InitRequest;

import java.util.HashMap;

/**
 * SDK init: sends the game's parameters to the channel server (InitRequest) and reports its answer,
 * 118 = ok, 119 = failed, to the InitListener.
 */
public class InitModel {
    private static InitModel instance;

    public static InitModel init() {
        if (instance == null) {
            instance = new InitModel();
        }
        return instance;
    }

    public void doInit(Context context, final InitListener listener) {
        // Because the handler is on the main looper, the listener runs on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 118) {
                    // The flag is set before onsuccess, so the listener already sees
                    // haveReadGameInfo() as true.
                    ChannelAndGameInfo.getInstance().setGameInfoRead(true);
                    listener.onsuccess(String.valueOf(msg.obj));
                } else if (msg.what == 119) {
                    listener.onfail(String.valueOf(msg.obj));
                }
            }
        };
        // Sent with an empty parameter map.
        new InitRequest(handler).post(RequestUtil.url("Game/init"), RequestUtil.params(new HashMap<String, String>()));
    }
}
