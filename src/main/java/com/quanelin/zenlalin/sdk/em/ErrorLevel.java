/*
 * Lists error severity levels. fieldName returns the constant name, and the type annotation names
 * the field error_level_s.
 */
package com.quanelin.zenlalin.sdk.em;

import com.quanelin.zenlalin.sdk.IFieldName;
import com.quanelin.zenlalin.sdk.annotation.DataExplain;

/**
 * 错误级别
 */
@DataExplain(name = "error_level_s", explain = "错误级别")
public enum ErrorLevel implements IFieldName {

    @DataExplain(name = "INFO", explain = "INFO")
    INFO,
    @DataExplain(name = "DEBUG", explain = "DEBUG")
    DEBUG,
    @DataExplain(name = "WARNING", explain = "WARNING")
    WARNING,
    @DataExplain(name = "ERROR", explain = "ERROR")
    ERROR,
    @DataExplain(name = "CRITICAL", explain = "CRITICAL")
    CRITICAL;

    /**
     * ordinal() follows declaration order, which puts INFO before DEBUG, so compare ordinals with
     * care.
     */
    @Override
    public String fieldName() {
        return name();
    }
}
