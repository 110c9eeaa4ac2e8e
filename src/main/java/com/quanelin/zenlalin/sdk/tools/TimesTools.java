package com.quanelin.zenlalin.sdk.tools;

/**
 * 时间工具, in unix seconds.
 */
public final class TimesTools {

    private TimesTools() {
    }

    public static long nowUnixSec() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * Seconds from the given unix time to now.
     */
    public static long delaySecCalculate(long unixSec) {
        return nowUnixSec() - unixSec;
    }
}
