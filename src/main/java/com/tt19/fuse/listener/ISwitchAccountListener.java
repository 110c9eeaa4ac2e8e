/*
 * Account switch outcome: a new UserInfo on success, error text, or cancel.
 */
package com.tt19.fuse.listener;

import com.tt19.fuse.modle.UserInfo;

public interface ISwitchAccountListener {
    void onSuccess(UserInfo userInfo);
    void onFailed(String error);
    void onCancel();
}
