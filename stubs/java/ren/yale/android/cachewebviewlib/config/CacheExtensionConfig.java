/*
 * Stand-in for ren.yale.android:cachewebviewlib (not served): the file extensions whose web resources are cached.
 * The global list starts with the usual static web resources; a config takes the global list as it is when made.
 */
package ren.yale.android.cachewebviewlib.config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class CacheExtensionConfig {
    private static final Set<String> GLOBAL = new HashSet<String>(Arrays.asList(
            "html", "htm", "js", "css", "png", "jpg", "jpeg", "gif", "webp", "bmp", "ico", "svg",
            "woff", "woff2", "ttf", "otf", "eot"));
    private final Set<String> extensions;

    public CacheExtensionConfig() {
        synchronized (GLOBAL) {
            extensions = new HashSet<String>(GLOBAL);
        }
    }

    public static void addGlobalExtension(String extension) {
        synchronized (GLOBAL) {
            GLOBAL.add(extension.toLowerCase(Locale.ROOT));
        }
    }

    public static void removeGlobalExtension(String extension) {
        synchronized (GLOBAL) {
            GLOBAL.remove(extension.toLowerCase(Locale.ROOT));
        }
    }

    /** Whether a resource with this extension is cached. */
    public boolean canCache(String extension) {
        return extensions.contains(extension.toLowerCase(Locale.ROOT));
    }
}
