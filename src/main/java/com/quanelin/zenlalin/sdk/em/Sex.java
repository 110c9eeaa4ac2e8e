/*
 * Lists two sex codes, M and W, annotated as male and female. fieldName returns the constant name.
 */
package com.quanelin.zenlalin.sdk.em;

import com.quanelin.zenlalin.sdk.IFieldName;
import com.quanelin.zenlalin.sdk.annotation.DataExplain;

/**
 * 性别
 */
@DataExplain(name = "sex_s", explain = "性别")
public enum Sex implements IFieldName {

    /**
     * 性别-男
     */
    @DataExplain(name = "M", explain = "男")
    M,

    /**
     * 性别-女
     */
    @DataExplain(name = "W", explain = "女")
    W;


    @Override
    public String fieldName() {
        return name();
    }
}
