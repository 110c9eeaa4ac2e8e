/*
 * Stores and loads one object per file with Java serialization. Both methods are static
 * synchronized, so within one class loader a read and a write never overlap. readFile treats any
 * problem as "no data" and returns null. writeFile does nothing when external storage is not
 * mounted, and it only prints failures.
 */
package com.mirorix.ktdeviceutil;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;

public class MiroRixFileUtil {

	static public synchronized Object readFile(String path, String fileName) {
		Object object = null;
		FileInputStream fi = null;
		ObjectInputStream ois = null;
		try {
			// Plain concatenation, so path must end with a separator, unlike writeFile, which uses
			// File(parent, child).
			File file = new File(path+fileName);
			if (file.exists()) {
				fi = new FileInputStream(file);
				// Because every class lookup is rejected, only values that need none, such as a
				// serialized String, come back; anything else throws and ends as null.
				ois = new ObjectInputStream(fi) {
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
						throw new InvalidClassException(desc.getName(), "unexpected class in stored data");
					}
				};
				object = ois.readObject();
			}
		} catch (Exception e) {
			object = null;
		} finally {
			try {
				if (null != ois) {
					// Closing the ObjectInputStream also closes the FileInputStream beneath it, so
					// only one of the two needs closing.
					ois.close();
				} else if (null != fi) {
					fi.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return object;
	}

	static public synchronized void writeFile(String path, String fileName, Object obj) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File f = new File(path);
			if (!f.exists()) {
				f.mkdirs();
			}
			File file = new File(f, fileName);
			FileOutputStream fo = null;
			ObjectOutputStream oos = null;
			try {
				// The old file is removed before the new one is created, so a failed write leaves
				// an empty or partial file rather than the previous value.
				file.delete();
				file.createNewFile();
				fo = new FileOutputStream(file);
				oos = new ObjectOutputStream(fo);
				oos.writeObject(obj);
				oos.close();
				fo.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (null != oos) {
						oos.close();
					}
					if (null != fo) {
						fo.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}
	}
}
