/*
 * Hashes bytes with MD5 and returns the 16-byte digest as 32 lowercase hex characters.
 */
package com.mirorix.sj.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtils {

    private EncryptUtils() {
    }

    /**
     * MD5 摘要，小写十六进制
     */
    public static String md5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking turns the signed byte into 0..255, so byte -1 prints as "ff" in two
                // digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
