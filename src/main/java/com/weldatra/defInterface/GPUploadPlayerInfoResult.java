/*
 * Holds a player-info upload code, where 1 means success; the field is static, so every instance
 * shares one value.
 */
package com.weldatra.defInterface;

public class GPUploadPlayerInfoResult {

	public static final int GPSDKUploadSuccess = 1;

	public static int mResultCode;

}
