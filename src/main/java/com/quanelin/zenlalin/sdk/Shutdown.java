/*
 * Declares a single shutdown method, which ICache and SingletonsCache both extend.
 */
package com.quanelin.zenlalin.sdk;

public interface Shutdown {

	/**
	 * 关闭对象
	 */
	void shutdown();
}
