/*
 * Small helpers: a blank-string test, reflection over an object's own instance fields for text or
 * request parameters, reading an asset file as UTF-8 text, and reading meta-data and ANDROID_ID.
 * fields() is shared by convertParamToString and insertVariableToMap, so both see the same fields
 * in the same order.
 */
package com.mirorix.sj.utils;

import android.content.Context;
import android.provider.Settings;

import com.mirorix.sj.plugin.PluginFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

public class SDKTools {

    private SDKTools() {
    }

    public static boolean isNullOrEmpty(String str) {
        // Trimming makes whitespace-only text such as "  " count as empty.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 对象的非静态字段，每行 "字段名=值"
     */
    public static String convertParamToString(Object object) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> field : fields(object).entrySet()) {
            // A null field prints as "null", and the text ends with a trailing newline.
            sb.append(field.getKey()).append("=").append(field.getValue()).append("\n");
        }
        return sb.toString();
    }

    /**
     * 把对象的非空字段按 "字段名 -> 值" 放入请求参数
     */
    public static void insertVariableToMap(Object object, Map<String, String> params) {
        if (object == null) {
            return;
        }
        for (Map.Entry<String, Object> field : fields(object).entrySet()) {
            // Null fields are skipped, but primitives are never null, so an int 0 is always sent
            // as "0"; a key already in params is overwritten.
            if (field.getValue() != null) {
                params.put(field.getKey(), String.valueOf(field.getValue()));
            }
        }
    }

    private static Map<String, Object> fields(Object object) {
        Map<String, Object> fields = new LinkedHashMap<String, Object>();
        // getDeclaredFields covers only fields declared in the object's own class, not inherited
        // ones; the LinkedHashMap keeps the order reflection returns.
        for (Field field : object.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            // Needed to read private fields.
            field.setAccessible(true);
            try {
                fields.put(field.getName(), field.get(object));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return fields;
    }

    /**
     * assets 下文件的文本内容，读不到时为 ""
     */
    public static String getAssetConfigs(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                // Copies in 4 KB chunks until read reports the end of the stream.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A missing file and a read error both give "", the same as an empty file.
            return "";
        }
    }

    /**
     * manifest 中 application 的 meta-data 值（字符串），没有时为 null
     */
    public static String getMetaData(Context context, String key) {
        Object value = PluginFactory.getInstance().getMetaData(context).get(key);
        // A non-string value is turned into text with String.valueOf, so a number 123 becomes
        // "123".
        return value == null ? null : String.valueOf(value);
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
