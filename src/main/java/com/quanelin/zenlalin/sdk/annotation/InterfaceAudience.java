/*
 * Groups the Public marker; with no retention given, runtime reflection cannot see it.
 */
package com.quanelin.zenlalin.sdk.annotation;

import java.lang.annotation.Documented;

/**
 * 接口的使用范围
 */
public final class InterfaceAudience {

    private InterfaceAudience() {
    }

    /**
     * 公开
     */
    @Documented
    public @interface Public {
    }
}
