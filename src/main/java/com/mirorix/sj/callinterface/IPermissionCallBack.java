/*
 * Single callback, success(), for a permission request that succeeded.
 */
package com.mirorix.sj.callinterface;

public interface IPermissionCallBack {

    void success();
}
