/*
 * Marks a payment as valid or invalid. fieldName returns the constant name, such as "VALID", and
 * the type annotation names the field pay_result_s.
 */
package com.quanelin.zenlalin.sdk.em;

import com.quanelin.zenlalin.sdk.IFieldName;
import com.quanelin.zenlalin.sdk.annotation.DataExplain;

/**
 * 充值有效标识
 */
@DataExplain(name = "pay_result_s", explain = "结果标识，有效/无效")
public enum PayResult implements IFieldName {

    /**
     * 有效的充值
     */
    @DataExplain(name = "VALID", explain = "有效的")
    VALID,
    /**
     * 无效的充值
     */
    @DataExplain(name = "INVALID", explain = "无效的")
    INVALID;

    @Override
    public String fieldName() {
        return name();
    }
}
