/*
 * Declares a store that maps each key to a collection of values; it can remove one key or
 * everything and can count keys or values.
 */
package com.quanelin.zenlalin.sdk;

import java.util.Collection;
import java.util.Map;

public interface ICacheMultiMap<K, V> {

    void add(K key, V value);

    void addAll(K key, Iterable<V> value);

    Collection<V> remove(K key);

    Map<K, Collection<V>> remove();

    int keysSize();

    int keyValuesSize(K key);

    int valuesSize();
}
