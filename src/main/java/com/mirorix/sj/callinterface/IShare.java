/*
 * Share plugin: isSupportMethod checks a named method, and share takes SJShareParams.
 */
package com.mirorix.sj.callinterface;

import com.mirorix.sj.bean.SJShareParams;

/**
 * 分享插件（SJ_plugin_config.xml 中 type 4）
 */
public interface IShare {

    boolean isSupportMethod(String method);

    void share(SJShareParams params);
}
