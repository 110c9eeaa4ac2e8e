/*
 * Lists three event categories, critical, error and warning. fieldName returns the constant name,
 * such as "ERROR_EVENT", for the field error_type_s.
 */
package com.quanelin.zenlalin.sdk.em;

import com.quanelin.zenlalin.sdk.IFieldName;
import com.quanelin.zenlalin.sdk.annotation.DataExplain;

/**
 * 错误类型
 */
@DataExplain(name = "error_type_s", explain = "错误类型")
public enum ErrorType implements IFieldName {

    @DataExplain(name = "CRITICAL_EVENT", explain = "关键事件")
    CRITICAL_EVENT,
    @DataExplain(name = "ERROR_EVENT", explain = "错误事件")
    ERROR_EVENT,
    @DataExplain(name = "WARNING_EVENT", explain = "警告事件")
    WARNING_EVENT;

    @Override
    public String fieldName() {
        return name();
    }

}
