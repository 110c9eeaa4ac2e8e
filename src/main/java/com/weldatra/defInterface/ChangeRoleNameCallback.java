/*
 * Receives a string signal when a role-name change request finishes.
 */
package com.weldatra.defInterface;

public interface ChangeRoleNameCallback {
    /**
     *  修改角色昵称回调
     * @param callbackSign 回调标志
     */
    void callback(String callbackSign);
}
