/*
 * Declares a shutdownable buffer of values: clean drains it and size counts what remains.
 */
package com.quanelin.zenlalin.sdk;

import java.util.List;

public interface ICache<V> extends Shutdown {
    /**
     * 添加缓存数据
     *
     * @param value
     */
    void add(V value);

    /**
     * 返回缓存内数据，同时清空缓存
     */
    List<V> clean();

    /**
     * 缓存内数据大小
     */
    int size();
}
