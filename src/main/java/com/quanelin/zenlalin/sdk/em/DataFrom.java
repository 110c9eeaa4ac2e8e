/*
 * Lists the sources a log record can come from, covering SDK logs per client platform, server and
 * client logs, and NONE. The type annotation names the field data_from_s.
 */
package com.quanelin.zenlalin.sdk.em;

import com.quanelin.zenlalin.sdk.IFieldName;
import com.quanelin.zenlalin.sdk.annotation.DataExplain;

/**
 * 日志来源
 */
@DataExplain(name = "data_from_s", explain = "日志数据来源")
public enum DataFrom implements IFieldName {
    @DataExplain(name = "ADR_SDK_LOG", explain = "ADR_SDK_LOG")
    ADR_SDK_LOG,
    @DataExplain(name = "IOS_SDK_LOG", explain = "IOS_SDK_LOG")
    IOS_SDK_LOG,
    @DataExplain(name = "IOS_YY_SDK_LOG", explain = "IOS_YY_SDK_LOG")
    IOS_YY_SDK_LOG,
    @DataExplain(name = "PHP_SDK_LOG", explain = "PHP_SDK_LOG")
    PHP_SDK_LOG,
    @DataExplain(name = "JS_SDK_LOG", explain = "JS_SDK_LOG")
    JS_SDK_LOG,
    @DataExplain(name = "SERVER_LOG", explain = "SERVER_LOG")
    SERVER_LOG,
    @DataExplain(name = "CLIENT_LOG", explain = "CLIENT_LOG")
    CLIENT_LOG,
    @DataExplain(name = "NONE", explain = "NONE")
    NONE;


    /**
     * Returns the constant name itself, so SERVER_LOG maps to "SERVER_LOG".
     */
    @Override
    public String fieldName() {
        return name();
    }
}
