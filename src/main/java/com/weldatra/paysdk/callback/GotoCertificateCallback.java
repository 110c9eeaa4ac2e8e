/*
 * Called with no arguments when GotoCertificateDialog's wired button is clicked.
 */
package com.weldatra.paysdk.callback;

public interface GotoCertificateCallback {
	/* 前往实名认证 */
	void platformGotoCertificate();
}
