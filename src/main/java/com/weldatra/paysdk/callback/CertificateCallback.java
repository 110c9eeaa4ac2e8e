/*
 * Receives the two trimmed strings submitted from CertificateDialog's confirm button.
 */
package com.weldatra.paysdk.callback;

public interface CertificateCallback {
	/* 提交实名认证信息 */
	void platformCertificate(String username, String idcard);
}
