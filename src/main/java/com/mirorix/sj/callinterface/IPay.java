/*
 * Payment plugin: isSupportMethod reports whether a named method is supported, and pay starts a
 * payment.
 */
package com.mirorix.sj.callinterface;

import com.mirorix.sj.bean.SJPayParams;

/**
 * 支付插件（SJ_plugin_config.xml 中 type 2）
 */
public interface IPay {

    boolean isSupportMethod(String method);

    void pay(SJPayParams data);
}
