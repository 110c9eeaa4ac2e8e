/*
 * Serves files under the app's external files directory through content URIs, in the manner of a
 * FileProvider. One static SjPathStrategy maps files to URIs and back under a root named
 * "updatesdkapk". It is created by attachInfo or by the static getUriForFile, whichever runs
 * first. query answers with the file's name and length, openFile opens the file with bits derived
 * from the mode string, getType reports a type by suffix, and every write operation throws
 * UnsupportedOperationException.
 */
package com.mirorix.sj.download.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 升级apk保存路径在外部存储
 */
public class UpdateProvider extends ContentProvider{

	/**
	 * Static, so the provider and callers of getUriForFile share it, and the authority of
	 * whichever call creates it is the one kept.
	 */
	private static SjPathStrategy mSjPathStrategy = null;
	private String authority;
	private static final String[] COLUMNS = {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};

	private static File buildPath(File base, String... segments) {
		File cur = base;
		for(String segment : segments) {
			if(segment != null) {
				cur = new File(cur, segment);
			}
		}
		return cur;
	}

	/**
	 * Both copyOf overloads keep the first newLength entries; newLength must not exceed the
	 * original length or arraycopy throws.
	 */
	private static Object[] copyOf(Object original[], int newLength) {
		Object result[] = new Object[newLength];
		System.arraycopy(original, 0, result, 0, newLength);
		return result;
	}

	private static String[] copyOf(String original[], int newLength) {
		String result[] = new String[newLength];
		System.arraycopy(original, 0, result, 0, newLength);
		return result;
	}

	private static synchronized SjPathStrategy createSjPathStrategy(Context cxt, String authority) {
		if(mSjPathStrategy == null) {
			mSjPathStrategy = new SjPathStrategy(authority);
			// The root is added only when external storage yields a files directory; otherwise the
			// strategy is kept with no root.
			if(cxt.getExternalFilesDir("") != null) {
				File root = buildPath(cxt.getExternalFilesDir(""), "/");
				mSjPathStrategy.addRoot("updatesdkapk", root);
			}
		}
		return mSjPathStrategy;
	}

	public static Uri getUriForFile(Context context, String authority, File file) {
		return createSjPathStrategy(context, authority).getUriForFile(file);
	}

	/**
	 * 将mode读写属性转换为ParcelFileDescriptor的模式
	 */
	private static int modeToMode(String mode)
	{
		// Only "r", "w", "wt", "wa", "rw" and "rwt" are accepted, each mapped to a fixed bit value
		// for ParcelFileDescriptor.open. Any other string, null included, throws
		// IllegalArgumentException.
		int modeBits;
		if("r".equals(mode)) {
			modeBits = ParcelFileDescriptor.MODE_READ_ONLY;
		} else
			if("w".equals(mode) || "wt".equals(mode))
			{
				modeBits = ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE;
			}
			else 
				if("wa".equals(mode))
				{
					modeBits = ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_APPEND;
				}
				else
					if("rw".equals(mode))
					{
						modeBits = ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE;
					}
					else
						if("rwt".equals(mode))
						{
							modeBits = ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE;
						}
						else
						{
							throw new IllegalArgumentException("Invalid mode: " + mode);
						}
		return modeBits;
	}

	@Override
	public void attachInfo(Context context, ProviderInfo info)
	{
		super.attachInfo(context, info);
		// Attaching fails unless the manifest entry is unexported and grants URI permissions, so
		// other apps reach files only through per-URI grants.
		if(info.exported)
			throw new SecurityException("Provider must not be exported");
		if(!info.grantUriPermissions)
			throw new SecurityException("Provider must grant uri permissions");
		authority = info.authority;
		createSjPathStrategy(context, info.authority);
	}

	@Override
	public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
		throw new UnsupportedOperationException("No external inserts");
	}

	@Override
	@Nullable
	public String getType(Uri uri) {
		String type;
		// A URI whose text does not end in "apk" gets the generic binary type. One that does gets
		// the MimeTypeMap type for the apk extension when it is known.
		if(uri == null || TextUtils.isEmpty(uri.toString()) || !uri.toString().endsWith("apk")) {
			type = "application/octet-stream";
		} else {
			String suffix = "apk";
			MimeTypeMap map = MimeTypeMap.getSingleton();
			String mimeTypeByExtension = map.getMimeTypeFromExtension(suffix);
			if(mimeTypeByExtension != null) {
				type = mimeTypeByExtension;
			} else {
				type = "application/octet-stream";
			}
		}
		return type;
	}

	@Override
	@Nullable
	public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
		throw new UnsupportedOperationException("No external inserts");
	}

	@Override
	public boolean onCreate()
	{
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException
	{
		File file = mSjPathStrategy.getFileForUri(uri);
		return ParcelFileDescriptor.open(file, modeToMode(mode));
	}

	@Override
	@Nullable
	public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) 
	{
		File file = mSjPathStrategy.getFileForUri(uri);
		if(projection == null)
		{
			projection = COLUMNS;
		}
		// The arrays are sized for the whole projection, but only recognised columns fill them,
		// and i counts those. For a projection of "_size" and "title", i ends at 1, and the copies
		// below keep just "_size" with the file length.
		String cols[] = new String[projection.length];
		Object values[] = new Object[projection.length];
		int i = 0;
		for(String col : projection)
		{
			if(OpenableColumns.DISPLAY_NAME.equals(col))
			{
				cols[i] = OpenableColumns.DISPLAY_NAME;
				values[i++] = file.getName();
			}
			else 
				if(OpenableColumns.SIZE.equals(col))
				{
					cols[i] = OpenableColumns.SIZE;
					values[i++] = file.length();
				}
		}

		cols = copyOf(cols, i);
		values = copyOf(values, i);
		// The cursor always has exactly one row, describing the single file the URI resolves to.
		MatrixCursor cursor = new MatrixCursor(cols, 1);
		cursor.addRow(values);
		return cursor;
	}

	@Override
	public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
		throw new UnsupportedOperationException("No external inserts");
	}
}
