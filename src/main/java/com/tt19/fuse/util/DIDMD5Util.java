/*
 * Hands the string to LeTuiMD5.toMD5 and returns its result unchanged.
 */
package com.tt19.fuse.util;

public class DIDMD5Util {

    public static String MD5(String str) {
        return LeTuiMD5.toMD5(str);
    }
}
