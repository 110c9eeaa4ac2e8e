/*
 * Receives a payment state string; MCApiFactory.pay hands it on to MCPayModel.
 */
package com.weldatra.defInterface;

public interface PayCallback {
    void callback(String state);
}
