/*
 * Lists the client platforms ADR, IOS, IOS_YY and H5. fieldName returns the constant name, and the
 * type annotation's field name ends in _s, which DataSuffix accepts for any non-null value.
 */
package com.quanelin.zenlalin.sdk.em;

import com.quanelin.zenlalin.sdk.IFieldName;
import com.quanelin.zenlalin.sdk.annotation.DataExplain;

/**
 * 平台
 */
@DataExplain(name = "platform_s", explain = "平台类型")
public enum Platform implements IFieldName {

    /**
     * 安卓平台
     */
    @DataExplain(name = "ADR", explain = "安卓")
    ADR,
    /**
     * IOS平台
     */
    @DataExplain(name = "IOS", explain = "IOS")
    IOS,
    /**
     * IOS-越狱平台
     */
    @DataExplain(name = "IOS_YY", explain = "IOS-越狱")
    IOS_YY,
    /**
     * H5
     */
    @DataExplain(name = "H5", explain = "H5")
    H5;

    @Override
    public String fieldName() {
        return name();
    }
}
