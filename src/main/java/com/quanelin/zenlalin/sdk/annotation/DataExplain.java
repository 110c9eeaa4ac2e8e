package com.quanelin.zenlalin.sdk.annotation;

/**
 * 说明
 */
public @interface DataExplain {

    /**
     * 名称
     *
     * @return
     */
    String name();

    /**
     * 数据说明
     *
     * @return
     */
    String explain();
}
