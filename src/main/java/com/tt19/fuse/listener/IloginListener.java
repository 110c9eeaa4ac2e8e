/*
 * Login outcome callback; both results also carry the caller's custom params object.
 */
package com.tt19.fuse.listener;

import com.tt19.fuse.modle.UserInfo;

public interface IloginListener {
    void onLoginSuccess(UserInfo userInfo, Object customParams);
    void onLoginFail(String err, Object customParams);
}
