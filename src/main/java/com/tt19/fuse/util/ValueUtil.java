/*
 * Parses a decimal long, returning the given default for null, empty or unparseable text.
 */
package com.tt19.fuse.util;

import android.text.TextUtils;

public class ValueUtil
{
    public static long strToLong(String value, long defaultLong) {
        long times = defaultLong;
        if (!TextUtils.isEmpty(value)) {
            try {
                times = Long.parseLong(value);
            } catch (Exception e) {
                
            }
        }
        return times;
    }
}
