/*
 * Takes a result string and a message string for one payment outcome.
 */
package com.weldatra.paysdk.callback;

public interface XZZFPayCallback {
	/*
	 * 现在支付结果回调
	 */
	public void onResult(String resultData, String payMessage);
}
