/*
 * Process-wide static settings shared across the fusion layer, with defaults for debug mode,
 * version and status flags.
 */
package com.tt19.fuse.modle;

public class AppInfo {

    public static boolean isDebug = true;

    public static String mark;

    public static String sdkVersion="1.0.0";

    public static boolean isSdkInit = false;

    public static String channel_id;

    public static boolean isHasChannel = false;

    public static String appId;

    public static String key;

    public static boolean isActiveSucc = false;

    /** 融合服务器地址 (channel.properties 的 fuse_server), 未配置时用代码中的地址 */
    public static String fuseServer;

    /**
     * Null and empty both count as unset: a fuseServer of "" returns defaultBase, while a
     * non-empty value replaces it entirely.
     */
    public static String serverBase(String defaultBase) {
        return fuseServer == null || fuseServer.isEmpty() ? defaultBase : fuseServer;
    }
}
