package com.quanelin.zenlalin.sdk.tools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 短 key 生成: the same input always gives the same 8 characters from [0-9a-zA-Z], taken from its MD5.
 */
public final class ShortUrlGenerator {

    private static final char[] CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private static final int LENGTH = 8;

    private ShortUrlGenerator() {
    }

    public static String fetchShortUrl(String value) {
        byte[] md5;
        try {
            md5 = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        // 48 bits of the digest: enough for 8 characters of 62
        long bits = 0;
        for (int i = 0; i < 6; i++) {
            bits = (bits << 8) | (md5[i] & 0xFF);
        }
        char[] out = new char[LENGTH];
        for (int i = 0; i < LENGTH; i++) {
            out[i] = CHARS[(int) (bits % CHARS.length)];
            bits /= CHARS.length;
        }
        return new String(out);
    }
}
