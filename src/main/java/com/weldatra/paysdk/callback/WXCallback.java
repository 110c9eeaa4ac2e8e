package com.weldatra.paysdk.callback;

/**
 * The WeChat pay callback type that ApiCallback keeps (setWXPayCallback); no pay path in the SDK calls it.
 */
public interface WXCallback {
}
