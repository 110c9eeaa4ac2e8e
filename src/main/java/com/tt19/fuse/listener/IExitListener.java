/*
 * Exit callbacks; ThirdChannel passes true to onSdkExit only for a confirmed exit.
 */
package com.tt19.fuse.listener;

public interface IExitListener {
    void onNoExitProvide();
    void onSdkExit(boolean isExit);
}
