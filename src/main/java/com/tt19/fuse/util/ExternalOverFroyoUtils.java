/*
 * Builds paths under a fixed folder on the primary external storage and reports whether that
 * storage is removable.
 */
package com.tt19.fuse.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import java.io.File;

public class ExternalOverFroyoUtils {

	private static String CACHEDIR = "com/platform/android/uuid";

	@SuppressLint("NewApi")
	public static boolean isExternalStorageRemovable() {
		// Before Gingerbread this check is not available, so storage is treated as removable.
		if (AndroidVersionCheckUtils.hasGingerbread()) {
			return Environment.isExternalStorageRemovable();
		}
		return true;
	}

	/**
	 * The path is the external storage root plus CACHEDIR; the directory is not created here.
	 */
	public static File getExternalCacheDir(Context context) {
		final String cacheDir = "/" + CACHEDIR;
		return new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
	}

	/**
	 * Appends uniqueName as a child, so "uuid_value.txt" gives
	 * <root>/com/platform/android/uuid/uuid_value.txt.
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		final String cachePath = getExternalCacheDir(context).getPath();
		return new File(cachePath + File.separator + uniqueName);
	}
}
