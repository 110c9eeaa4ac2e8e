package com.quanelin.zenlalin.sdk.annotation;

import com.quanelin.zenlalin.sdk.em.Required;
import com.quanelin.zenlalin.sdk.em.Source;

/**
 * 字段属性描述注解
 */
public @interface FieldState {

    /**
     * 字段来源说明
     *
     * @return {@link Source}
     */
    Source source();

    /**
     * 字段说明
     *
     * @return
     */
    String explain();

    /**
     * 字段是否必填
     *
     * @return
     */
    Required required() default Required.NO;
}
