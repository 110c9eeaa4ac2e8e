/*
 * String-to-string configuration map with typed readers that parse the stored text on each read. A
 * missing key, or a key mapped to null, gives null from the boxed getters and 0 from getInt.
 */
package com.mirorix.sj.bean;

import java.util.HashMap;
import java.util.Map;

public class SJSDKParams {

    private Map<String, String> configs;

    public SJSDKParams() {
        super();
        configs = new HashMap<String, String>();
    }

    /**
     * Entries are copied into this object's own HashMap, so later changes to the passed map do not
     * show here; a null map leaves it empty.
     */
    public SJSDKParams(Map<String, String> configs) {
        this();
        if (configs != null) {
            for (Map.Entry<String, String> entry : configs.entrySet()) {
                this.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public Boolean getBoolean(String key) {
        String val = this.getString(key);
        // Never throws: only "true", in any letter case, gives true, and any other text gives
        // false.
        return val == null ? null : Boolean.parseBoolean(val);
    }

    public Byte getByte(String key) {
        String val = this.getString(key);
        // Malformed or out-of-range text throws NumberFormatException, for example "300" here or
        // "1.5" in getInt.
        return val == null ? null : Byte.parseByte(val);
    }

    public Double getDouble(String key) {
        String val = this.getString(key);
        return val == null ? null : Double.parseDouble(val);
    }

    public Float getFloat(String key) {
        String val = this.getString(key);
        return val == null ? null : Float.parseFloat(val);
    }

    public int getInt(String key) {
        String val = this.getString(key);
        // Returns a primitive int, so a missing key can't be told apart from a stored "0"; use
        // contains to check.
        return val == null ? 0 : Integer.parseInt(val);
    }

    public Long getLong(String key) {
        String val = this.getString(key);
        return val == null ? null : Long.parseLong(val);
    }

    public Short getShort(String key) {
        String val = this.getString(key);
        return val == null ? null : Short.parseShort(val);
    }

    public String getString(String key) {
        if (configs.containsKey(key)) {
            return configs.get(key);
        } else {
            return null;
        }
    }

    public void put(String key, String val) {
        configs.put(key, val);
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        // HashMap iteration order is unspecified, so the lines may come out in any order.
        for (Map.Entry<String, String> entry : configs.entrySet()) {
            result.append(entry.getKey());
            result.append("=");
            result.append(entry.getValue());
            result.append("\n");
        }
        return result.toString();
    }
}
