/*
 * Maps files to content URIs and back for a set of named root directories. A URI's first path
 * segment is the root name and the rest is the file's path below that root. Both directions
 * resolve canonical paths, so comparisons see through ".." and symbolic links, and a file outside
 * every root is refused.
 */
package com.mirorix.sj.download.provider;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件与 content://authority/根名/相对路径 之间的互相转换；只允许根目录之内的文件
 */
class SjPathStrategy {

    private final String authority;
    private final Map<String, File> roots = new HashMap<String, File>();

    SjPathStrategy(String authority) {
        this.authority = authority;
    }

    void addRoot(String name, File root) {
        try {
            // Stored in canonical form so it compares directly with the canonical file paths
            // below; a second root with the same name replaces the first.
            roots.put(name, root.getCanonicalFile());
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + root, e);
        }
    }

    Uri getUriForFile(File file) {
        String path;
        try {
            path = file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
        Map.Entry<String, File> best = null;
        for (Map.Entry<String, File> root : roots.entrySet()) {
            String rootPath = root.getValue().getPath();
            // The longest matching root wins: with files=/data/app/files and
            // dl=/data/app/files/dl, the file /data/app/files/dl/a.apk maps to dl.
            if (isUnder(path, rootPath) && (best == null || rootPath.length() > best.getValue().getPath().length())) {
                best = root;
            }
        }
        if (best == null) {
            throw new IllegalArgumentException("Failed to find configured root that contains " + path);
        }
        String rootPath = best.getValue().getPath();
        String relative = path.substring(rootPath.endsWith("/") ? rootPath.length() : rootPath.length() + 1);
        return new Uri.Builder().scheme("content").authority(authority)
                .encodedPath(Uri.encode(best.getKey()) + '/' + Uri.encode(relative, "/")).build();
    }

    File getFileForUri(Uri uri) {
        String path = uri.getEncodedPath();
        // For /dl/a.apk the second slash is at index 3, giving root name dl and relative path
        // a.apk; a path with only one segment has no file part.
        int splitIndex = path.indexOf('/', 1);
        if (splitIndex < 0) {
            throw new IllegalArgumentException("Unable to find configured root for " + uri);
        }
        String tag = Uri.decode(path.substring(1, splitIndex));
        File root = roots.get(tag);
        if (root == null) {
            throw new IllegalArgumentException("Unable to find configured root for " + uri);
        }
        File file = new File(root, Uri.decode(path.substring(splitIndex + 1)));
        try {
            file = file.getCanonicalFile();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
        // A decoded path such as dl/../../x canonicalizes to a location outside the root and is
        // refused.
        if (!isUnder(file.getPath(), root.getPath())) {
            throw new SecurityException("Resolved path jumped beyond configured root");
        }
        return file;
    }

    private static boolean isUnder(String path, String rootPath) {
        // The added trailing slash keeps /data/files2 from counting as inside /data/files.
        return path.equals(rootPath) || path.startsWith(rootPath.endsWith("/") ? rootPath : rootPath + "/");
    }
}
