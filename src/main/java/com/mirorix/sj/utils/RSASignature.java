/*
 * Signs text with SHA1withRSA using a Base64 PKCS8 private key and returns the signature as
 * single-line Base64, or null on any failure.
 */
package com.mirorix.sj.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RSASignature {

    private RSASignature() {
    }

    /**
     * SHA1WithRSA 签名
     *
     * @param content    待签名内容
     * @param privateKey PKCS8 私钥（Base64）
     * @param charset    内容编码
     * @return Base64 签名，出错时为 null
     */
    public static String sign(String content, String privateKey, String charset) {
        try {
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(spec);
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes(charset));
            // NO_WRAP keeps the output on one line, so it can go straight into a request
            // parameter.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
