/*
 * Stand-in for the DCloud H5+ runtime (io.dcloud): told of a web view's states.
 * Codes: -1 ready (the IWebview is passed), 0 page started, 1 page finished, 5 error.
 */
package io.dcloud.common.DHInterface;

public interface IWebviewStateListener {
    Object onCallBack(int state, Object data);
}
