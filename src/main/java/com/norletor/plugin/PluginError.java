/*
 * Carries an error code, three texts and a context object, which plugin lookups and executions
 * pass to a callback's failure method. Framework codes start at 10001. The factory methods fill in
 * the code and description and store the offending item as context, such as the missing parameter
 * name or the plugin name.
 */
package com.norletor.plugin;

import android.text.TextUtils;

/**
 * <p> 描述插件错误<br>
 * <br>
 * 所有错误码以10001开始，建议从接口返回的错误码不要超过9999，以避免冲突。<br>
 */

public class PluginError {
    public static final int CODE_REQUIRED_PARAMS_MISSED = 10001; // 必选参数不完整
    public static final int CODE_PLUGIN_NOT_FOUND = 10002; // 找不到插件
    public static final int CODE_ACTION_NOT_FOUND = 10003; // 找不到Action

    public static final int CODE_PLUGINCENTER_NOT_READY = 10004; // 插件中心没有初始化

    /**
     * A single shared instance with public mutable fields, so writing to it changes it for every
     * later failure that uses it.
     */
    public static final PluginError PLUGINCENTER_NOT_READY = new PluginError(
            CODE_PLUGINCENTER_NOT_READY, "Plugin center not ready", "",
            "", null);
    public int code;                // 错误码
    public String description;      // 错误描述
    public String failureReason;    // 失败原因
    public String recoverySuggestion; // 检查建议
    public Object context;

    public static final PluginError pluginNotFoundError(Object context) {
        return new PluginError(CODE_PLUGIN_NOT_FOUND, "Plugin not found",
                "", "", context);
    }

    public static final PluginError actionNotFoundError(Object context) {
        return new PluginError(CODE_ACTION_NOT_FOUND, "Action not found",
                "", "", context);
    }

    public static final PluginError requiredPramsMissedError(Object context) {
        return new PluginError(CODE_REQUIRED_PARAMS_MISSED,
                "Required parameters missed", "", "", context);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder(1024);

        // Empty parts are skipped, so actionNotFoundError gives only "description:Action not
        // found". A leading '|' appears when description is empty but a later part is not. The
        // code and context are left out.
        if (!TextUtils.isEmpty(description)) {
            stringBuilder.append("description:" + description);
        }

        if (!TextUtils.isEmpty(failureReason)) {
            stringBuilder.append("|failureReason:" + failureReason);
        }

        if (!TextUtils.isEmpty(recoverySuggestion)) {
            stringBuilder.append("|recoverySuggestion:" + recoverySuggestion);
        }

        return stringBuilder.toString();
    }

    public PluginError(int code, String description, String failureReason,
                       String recoverySuggestion, Object context) {
        this.code = code;
        this.description = description;
        this.failureReason = failureReason;
        this.recoverySuggestion = recoverySuggestion;
        this.context = context;
    }
}
