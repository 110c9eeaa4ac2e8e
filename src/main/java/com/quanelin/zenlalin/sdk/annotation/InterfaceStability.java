/*
 * Groups three documented marker annotations that label a public API as stable, evolving or
 * unstable. The holder class itself carries Evolving and cannot be instantiated.
 */
package com.quanelin.zenlalin.sdk.annotation;

import java.lang.annotation.Documented;

/**
 * 公共接口稳定性
 */
@InterfaceAudience.Public
@InterfaceStability.Evolving
public final class InterfaceStability {

    private InterfaceStability() {
    }

    /**
     * 稳定
     */
    @Documented
    public @interface Stable {
    }

    /**
     * 可能会改变
     */
    @Documented
    public @interface Evolving {
    }

    /**
     * 不稳定
     */
    @Documented
    public @interface Unstable {
    }
}
