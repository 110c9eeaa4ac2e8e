/*
 * String keys under which the SDK's JSON configuration is read. load looks up the plugin list
 * under DATA_KEY_SDK_PLUGINS, and Plugin.getPluginParams matches entries by DATA_KEY_PLUGIN_NAME.
 */
package com.norletor.plugin;

/**
 * Extended by Plugin and PluginCenter so that both use these keys without qualification.
 */
public class PluginContent {
    public static final String DATA_KEY_SDK_PLUGINS  = "plugins";
    public static final String DATA_KEY_PLUGIN_NAME = "name";
    public static final String DATA_KEY_PLUGIN_TYPE = "type";
    public static final String DATA_KEY_PLUGIN_VERSION = "version";
    public static final String DATA_KEY_PLUGIN_CHANNELID = "channelid";

    public static final String DATA_KEY_SDK_AUTH_URL = "auth_url";// sdk 登录认证
    public static final String DATA_KEY_SDK_INIT_URL = "init_url"; // sdk 配置参数地址
    public static final String DATA_KEY_SDK_SUBMIT_URL = "submit_url";
    public static final String DATA_KEY_SDK_CHECKORDER_URL = "checkorder_url";// sdk 订单
    public static final String DATA_KEY_SDK_APPID = "u_appid";
    public static final String DATA_KEY_SDK_APPKEY = "u_appkey";
    public static final String DATA_KEY_SDK_DATA = "u_data";
    public static final String DATA_KEY_SDK_VERSION = "u_version";

}
