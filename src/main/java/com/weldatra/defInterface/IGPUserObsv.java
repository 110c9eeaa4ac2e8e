/*
 * Observer told when a login flow finishes, along with a GPUserResult.
 */
package com.weldatra.defInterface;

public interface IGPUserObsv {
    void onFinish(GPUserResult result);
}
