/*
 * Receives a string when SDK init succeeds or fails; MCApiFactory sends the failure message when
 * permissions are refused.
 */
package com.weldatra.defInterface;

public interface InitListener {

    void onsuccess(String state);

    void onfail(String str);
}
