/*
 * Marks a field as required or not. FieldState.required defaults to NO, and fieldName returns the
 * constant name.
 */
package com.quanelin.zenlalin.sdk.em;

import com.quanelin.zenlalin.sdk.IFieldName;
import com.quanelin.zenlalin.sdk.annotation.DataExplain;

/**
 * 必填/非必填
 */
@DataExplain(name = "required_s", explain = "必填/非必填")
public enum Required implements IFieldName {

    /**
     * 必填
     */
    @DataExplain(name = "YES", explain = "必填")
    YES,
    /**
     * 非必填
     */
    @DataExplain(name = "NO", explain = "非必填")
    NO;

    @Override
    public String fieldName() {
        return name();
    }
}
