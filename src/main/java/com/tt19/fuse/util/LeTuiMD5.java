/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as 32 uppercase hex characters.
 */
package com.tt19.fuse.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串转为md5
 *
 */

public class LeTuiMD5 {
	public static String toMD5(String str) {
		MessageDigest digest = null;
		StringBuffer stringBuffer = new StringBuffer();
		try {
			digest = MessageDigest.getInstance("MD5");
			try {
				digest.update(str.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			byte[] output = digest.digest();

			for (int i = 0; i < output.length; i++) {
				int value = output[i];
				// Java bytes are signed, so -1 becomes 255 ("ff"); values below 16 get a leading
				// zero, turning 10 into "0a", which keeps every byte at two digits.
				if (value < 0) {
					value += 256;
				}
				if (value < 16) {
					stringBuffer.append("0");
				}
				stringBuffer.append(Integer.toHexString(value));
			}
		} catch (NoSuchAlgorithmException e) {
			// When MD5 is unavailable, the method returns an empty string.
			e.printStackTrace();
		}
		return stringBuffer.toString().toUpperCase();
	}

}
