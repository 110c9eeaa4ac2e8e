package com.quanelin.zenlalin.sdk;

public interface IFieldName extends ZenlalinConstantEnum {

    /**
     * 返回字段名称
     *
     * @return {@link String}
     */
    String fieldName();
}
