/*
 * Receives a string signal when a role-level change request finishes.
 */
package com.weldatra.defInterface;

public interface ChangePlayerLevelCallback {
    /**
     *  修改角色等级回调
     * @param callbackSign 回调标志
     */
    void callback(String callbackSign);
}
