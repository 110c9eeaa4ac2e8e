/*
 * Singleton that reads, creates and writes small UTF-8 text files at paths from
 * ExternalOverFroyoUtils.getDiskCacheDir. isExistFile and createExternalFile first require
 * external storage to be mounted. Read and write do not check this and throw IOException instead.
 * Call createExternalFile before writing so that the parent directories exist.
 */
package com.tt19.fuse.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 外存储 (ExternalOverFroyoUtils.getDiskCacheDir) 下的小文件读写
 */
public class ExternalOverFroyoManager {
    private static ExternalOverFroyoManager sInstance;
    private final Context mContext;

    private ExternalOverFroyoManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ExternalOverFroyoManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ExternalOverFroyoManager(context);
        }
        return sInstance;
    }

    private File file(String name) {
        return ExternalOverFroyoUtils.getDiskCacheDir(mContext, name);
    }

    private boolean mounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public boolean isExistFile(String name) {
        return mounted() && file(name).isFile();
    }

    public String readExternalFile(String name) throws IOException {
        InputStream in = new FileInputStream(file(name));
        try {
            byte[] buf = new byte[(int) file(name).length()];
            int n = 0;
            // Reads until the buffer, sized to the file length, is full or the stream ends early.
            for (int r; n < buf.length && (r = in.read(buf, n, buf.length - n)) > 0; ) {
                n += r;
            }
            // Decoded as UTF-8 and trimmed, so a stored "abc\n" returns "abc".
            return new String(buf, 0, n, "UTF-8").trim();
        } finally {
            in.close();
        }
    }

    public boolean createExternalFile(String name) throws IOException {
        if (!mounted()) {
            return false;
        }
        File f = file(name);
        f.getParentFile().mkdirs();
        // True when the file already exists or was just created; false when the name is taken by
        // something that is not a file, such as a directory.
        return f.isFile() || f.createNewFile();
    }

    public void writeExternalFile(String name, String content) throws IOException {
        // Opening without append truncates, so the old content is replaced.
        OutputStream out = new FileOutputStream(file(name));
        try {
            out.write(content.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
