/*
 * Tells where a field's data comes from: the game, the SDK sender or the receiving server.
 * FieldState.source takes this type.
 */
package com.quanelin.zenlalin.sdk.em;

import com.quanelin.zenlalin.sdk.IFieldName;

public enum Source implements IFieldName {

    /**
     * 由游戏方提供的数据
     */
    GAME,

    /**
     * 由SDK直接生成，发送给服务端的数据
     */
    SDK_SENDER,

    /**
     * 由服务端接受到之后生成的数据
     */
    SDK_RECEIVER;

    @Override
    public String fieldName() {
        return name();
    }
}
