/*
 * Results of SJSDK operations arrive here as an int code plus a message, or as a UToken after
 * authentication; onSwitchAccount comes both with and without a message.
 */
package com.mirorix.sj.callinterface;

import com.mirorix.sj.verify.UToken;

/**
 * SJSDK 的结果回调
 */
public interface ISJSDKListener {

    void onInitResult(int code, String msg);

    void onLoginResult(int code, String msg);

    void onAuthResult(int code, UToken token);

    void onLogout(int code);

    void onSwitchAccount(int code);

    void onSwitchAccount(int code, String msg);

    void onPayResult(int code, String msg);

    void onResult(int code, String msg);

    void onShare(int code);
}
