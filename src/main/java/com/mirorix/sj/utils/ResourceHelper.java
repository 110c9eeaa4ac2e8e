/*
 * Looks up resource ids by name and type in the app's own package through Resources.getIdentifier;
 * the public methods differ only in the type string.
 */
package com.mirorix.sj.utils;

import android.content.Context;

/**
 * 按名字查资源 id（SDK 资源以 sj_ 开头，随游戏包打入）
 */
public class ResourceHelper {

    private ResourceHelper() {
    }

    private static int get(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists, so callers should
        // check for 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getStringId(Context context, String name) {
        return get(context, name, "string");
    }

    public static int getColorId(Context context, String name) {
        return get(context, name, "color");
    }

    /**
     * 样式 id
     */
    public static int getIdentifier(Context context, String name) {
        // Despite the method name, this resolves only the "style" type.
        return get(context, name, "style");
    }
}
