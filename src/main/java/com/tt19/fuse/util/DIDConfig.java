/*
 * Holds the file name and salt used when deriving and persisting the device ID.
 */
package com.tt19.fuse.util;

public class DIDConfig {
	/** 存储did的文件名 */
	public static String uuidFile = "uuid_value.txt";

	/** 盐值 */
	public static String SALT = "SALT_PLACEHOLDER";
}
