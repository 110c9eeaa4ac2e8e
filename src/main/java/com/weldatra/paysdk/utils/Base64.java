package com.weldatra.paysdk.utils;

/**
 * Base64 as the channel server encodes its pay order answers.
 */
public class Base64 {

    public static byte[] decode(String s) {
        return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
    }
}
