/*
 * Holds the SDK version string as a constant, and the private constructor blocks instantiation.
 */
package com.quanelin.zenlalin.sdk;

public class Version {

    public static final String VERSION = "2019.4.2";


    private Version() {
    }
}
