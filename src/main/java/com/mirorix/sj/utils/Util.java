/*
 * Scans a string array linearly with equals; a null array yields false.
 */
package com.mirorix.sj.utils;

public class Util {

    private Util() {
    }

    public static boolean contain(String[] array, String value) {
        if (array == null) {
            return false;
        }
        for (String item : array) {
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
