/*
 * Stand-in for the ipaynow pay plugin (com.ipaynow.plugin, a billing service): receives the payment result.
 */
package com.ipaynow.plugin.manager.route.impl;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;

public interface ReceivePayResult {
    void onIpaynowTransResult(ResponseParams response);
}
