/*
 * Grades a process as easy, general or difficult. fieldName returns the constant name, so GENERAL
 * maps to "GENERAL", and the type annotation supplies the field name progress_complexity_s.
 */
package com.quanelin.zenlalin.sdk.em;

import com.quanelin.zenlalin.sdk.IFieldName;
import com.quanelin.zenlalin.sdk.annotation.DataExplain;

/**
 * 进程复杂度
 */
@DataExplain(name = "progress_complexity_s", explain = "进程复杂度")
public enum ProgressComplexity implements IFieldName {

    /**
     * 容易
     */
    @DataExplain(name = "EASY", explain = "容易")
    EASY,
    /**
     * 一般
     */
    @DataExplain(name = "GENERAL", explain = "一般")
    GENERAL,
    /**
     * 难
     */
    @DataExplain(name = "DIFFICULT", explain = "难")
    DIFFICULT;


    @Override
    public String fieldName() {
        return name();
    }
}
