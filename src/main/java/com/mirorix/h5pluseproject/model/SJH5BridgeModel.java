/*
 * Pairs a page webview with the callback id of one pending H5 call, so SJSDKPlugin can deliver a
 * later result to that call through JSUtil.execCallback.
 */
package com.mirorix.h5pluseproject.model;

import io.dcloud.common.DHInterface.IWebview;

public class SJH5BridgeModel {
    private String callbackId;
    private IWebview iWebview;

    public String getCallbackId() {
        return callbackId;
    }

    public IWebview getiWebview() {
        return iWebview;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public void setiWebview(IWebview iWebview) {
        this.iWebview = iWebview;
    }
}
