/*
 * Called with no arguments when CertificateDialog's back button is clicked.
 */
package com.weldatra.paysdk.callback;

public interface CertificateCancelCallback {
	/* 取消实名认证 */
	void platformCertificateCancel();
}
