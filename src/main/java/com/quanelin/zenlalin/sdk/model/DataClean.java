/*
 * Contract for cleaners that report a data name and turn a possibly null body of type M into a
 * cleaned, possibly null one, throwing any Exception on failure; Event and Param both fix M to
 * JSONObject.
 */
package com.quanelin.zenlalin.sdk.model;

import com.alibaba.fastjson.JSONObject;
import com.quanelin.zenlalin.sdk.annotation.Nullable;
import com.zenlalin.service.tools.convert.FastJsonConvert;

import java.io.Serializable;

public interface DataClean<M extends Serializable> extends IDataName {

    /**
     * 清洗数据体
     *
     * @param eventBody 待清洗的数据体
     * @return 清洗后的数据体
     */
    @Nullable M cleansingBody(@Nullable M eventBody) throws Exception;


    interface Event extends DataClean<JSONObject>, FastJsonConvert { }

    interface Param extends DataClean<JSONObject> { }

}
