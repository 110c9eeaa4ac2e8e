/*
 * Lists the true and false result values. fieldName returns the constant's own name, such as
 * "TRUE", and the type annotation's field name ends in _s, which DataSuffix accepts for any
 * non-null value.
 */
package com.quanelin.zenlalin.sdk.em;

import com.quanelin.zenlalin.sdk.IFieldName;
import com.quanelin.zenlalin.sdk.annotation.DataExplain;

/**
 * 布尔结果
 */
@DataExplain(name = "boolean_result_s", explain = "布尔结果")
public enum BooleanResult implements IFieldName {

    /**
     * TRUE
     */
    @DataExplain(name = "TRUE", explain = "TRUE")
    TRUE,

    /**
     * FALSE
     */
    @DataExplain(name = "FALSE", explain = "FALSE")
    FALSE;

    @Override
    public String fieldName() {
        return name();
    }
}
