package com.quanelin.zenlalin.sdk;

/**
 * 继承此接口的缓存类使用单例模式
 */
public interface SingletonsCache extends Shutdown {
}
