/*
 * SJUser checks isSupportMethod before each call, so a subclass must return true for a method name
 * such as "login" for its override to run.
 */
package com.mirorix.sj.callinterfaceimpl;

import com.mirorix.sj.bean.SJUserExtraData;

/**
 * 用户插件（SJ_plugin_config.xml 中 type 1）的基类，默认不支持任何操作
 */
public class SJUserAdapter {

    public boolean isSupportMethod(String method) {
        return false;
    }

    public void login() {
    }

    public void logout() {
    }

    public void switchLogin() {
    }

    public void submitExtraData(SJUserExtraData data) {
    }

    public void exit() {
    }
}
