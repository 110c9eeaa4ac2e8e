/*
 * Callbacks the facade invokes to report the results of init, login, pay, logout and exit; the
 * login and pay failure callbacks receive an empty string.
 */
package com.norletor.open;

public interface SDKListener {

    void onInitSuccess(String msg);

    void onInitFail(String error);

    void onLoginSuccess(SDKUser user);

    void onLoginFail(String error);

    void onLoginCancel();

    void onPaySuccess();

    void onPayFail(String error);

    void onPayCancel();

    void onLogoutSuccess();

    void onLogoutFail(String error);

    void onExitSuccess();

    void onExitFail();

    void onExitCancel();
}
