/*
 * Holds one shared integer constant, a request code with the value 1.
 */
package com.weldatra.defInterface;

public class MCApiConstants {
    public static final int MCH_WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;

}
