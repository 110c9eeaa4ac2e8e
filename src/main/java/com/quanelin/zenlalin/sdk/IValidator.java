package com.quanelin.zenlalin.sdk;

/**
 * 字段名称验证器
 */
public interface IValidator {

    /**
     * 校验数据
     *
     * @param fieldName
     * @param fieldValue
     * @return true 为校验成功
     */
    boolean iValidator(String fieldName, Object fieldValue);
}
