/*
 * Distinguishes login from logout events. fieldName returns the constant name, such as "LOGOUT",
 * and the annotation names the field login_type_s.
 */
package com.quanelin.zenlalin.sdk.em;

import com.quanelin.zenlalin.sdk.IFieldName;
import com.quanelin.zenlalin.sdk.annotation.DataExplain;

/**
 * 登录、登出类型
 */
@DataExplain(name = "login_type_s", explain = "登录、登出类型")
public enum LoginType implements IFieldName {

    /**
     * 登录
     */
    @DataExplain(name = "LOGIN", explain = "登录")
    LOGIN,
    /**
     * 登出
     */
    @DataExplain(name = "LOGOUT", explain = "登出")
    LOGOUT;


    @Override
    public String fieldName() {
        return name();
    }
}
