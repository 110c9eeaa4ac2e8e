/*
 * Serializable contract for anything that reports a data name.
 */
package com.quanelin.zenlalin.sdk.model;

import java.io.Serializable;

public interface IDataName extends Serializable {
    /**
     * 获取数据名
     *
     * @return 数据名
     */
    String dataName();
}
