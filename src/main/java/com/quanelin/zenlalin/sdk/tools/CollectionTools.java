package com.quanelin.zenlalin.sdk.tools;

import java.util.Map;

/**
 * 集合工具
 */
public final class CollectionTools {

    private CollectionTools() {
    }

    /**
     * Puts the default value when the map holds no value for the key.
     */
    public static <K, V> void putIfAbsent(Map<K, V> map, K key, V value) {
        if (map.get(key) == null) {
            map.put(key, value);
        }
    }
}
