/*
 * Says whether a payment happened in game or outside it. fieldName returns the constant name, such
 * as "IN_GAME".
 */
package com.quanelin.zenlalin.sdk.em;

import com.quanelin.zenlalin.sdk.IFieldName;
import com.quanelin.zenlalin.sdk.annotation.DataExplain;

/**
 * 充值类型
 */
@DataExplain(name = "pay_result_s", explain = "结果标识，有效/无效")
public enum PayType implements IFieldName {

    @DataExplain(name = "IN_GAME", explain = "游戏内充值")
    IN_GAME,

    @DataExplain(name = "NO_IN_GAME", explain = "非游戏内充值")
    NO_IN_GAME;

    @Override
    public String fieldName() {
        return name();
    }
}
