/*
 * Base for event models that clean a raw JSON event in two stages: cleansingBody drops every
 * top-level key not starting with param_ and cleans the environment, data and event sections
 * through their ModelConstant cleaners. It then passes the object to the subclass hook
 * cleansingSpecificGame and returns that hook's result. The three Param fields are only stored by
 * the constructors and read back by the getters; the cleaning path works on the JSON alone.
 * Subclass hooks rely on the data section having already been cleaned.
 */
package com.quanelin.zenlalin.sdk.model.event;

import com.alibaba.fastjson.JSONObject;
import com.quanelin.zenlalin.sdk.annotation.NotNull;
import com.quanelin.zenlalin.sdk.annotation.Nullable;
import com.quanelin.zenlalin.sdk.model.DataClean;
import com.quanelin.zenlalin.sdk.model.ModelConstant;
import com.quanelin.zenlalin.sdk.tools.ShortUrlGenerator;

import java.util.Iterator;
import java.util.Map;

/**
 * @Description: 事件模型抽象类
 */
public abstract class AbstractEvent implements DataClean.Event {


    private static final long serialVersionUID = 3156738370663170973L;
    /**
     * params of data key
     */
    private DataClean.Param param_data;

    /**
     * params of environment key
     */
    private DataClean.Param param_environment;

    /**
     * params of event key
     */
    private DataClean.Param param_event;


    /**
     * Package-private two-section form leaves param_environment null, so getParam_environment
     * returns null for events built this way.
     */
    AbstractEvent(DataClean.Param paramData, DataClean.Param paramEvent) {
        this.param_data = paramData;
        this.param_event = paramEvent;
    }

    protected AbstractEvent(DataClean.Param paramData, DataClean.Param paramEnvironment, DataClean.Param paramEvent) {
        this.param_data = paramData;
        this.param_environment = paramEnvironment;
        this.param_event = paramEvent;
    }

    @Override
    @Nullable
    public final JSONObject cleansingBody(@Nullable final JSONObject source) throws Exception {
        // 只保留 param_ 开头的字段
        Iterator<Map.Entry<String, Object>> iterator = source.entrySet().iterator();
        // Removal goes through the iterator so the map can shrink while it is walked; a key such
        // as event_time is dropped and param_data is kept.
        while (iterator.hasNext()) {
            if (!iterator.next().getKey().startsWith("param_")) {
                iterator.remove();
            }
        }

        //dataClean
        JSONObject data = source.getJSONObject(ModelConstant.PARAM_DATA_CLEAN.dataName());
        // Data is read here before it is cleaned, so the app id joined below comes from the raw
        // data section, not the cleaned one.
        JSONObject environment = source.getJSONObject(ModelConstant.PARAM_ENVIRONMENT_CLEAN.dataName());

        //environment 特殊处理
        if (environment != null) {
            environment = ModelConstant.PARAM_ENVIRONMENT_CLEAN.cleansingBody(environment);
            // 拼接 部分字段，
            String deviceId = environment.getString("device_id_s");
            // A missing or empty device id skips both joined fields. With app_id_s a1 and
            // device_id_s d123 the joined value is a1|d123; with no data section the prefix is the
            // text null.
            if (deviceId != null && !("".equals(deviceId))) {
                String appDeviceId = (data == null ? null : data.get("app_id_s")) + "|" + deviceId;
                environment.put("app_device_id_s", appDeviceId);
                environment.put("app_device_id_short_s", ShortUrlGenerator.fetchShortUrl(appDeviceId));
            }
            source.put(ModelConstant.PARAM_ENVIRONMENT_CLEAN.dataName(), environment);
        }
        // Data and event are replaced by their cleaned forms whether or not an environment section
        // was present, and the subclass hook sees these cleaned sections.
        source.put(ModelConstant.PARAM_DATA_CLEAN.dataName(), ModelConstant.PARAM_DATA_CLEAN.cleansingBody(source.getJSONObject(ModelConstant.PARAM_DATA_CLEAN.dataName())));

        source.put(ModelConstant.PARAM_EVENT_CLEAN.dataName(), ModelConstant.PARAM_EVENT_CLEAN.cleansingBody(source.getJSONObject(ModelConstant.PARAM_EVENT_CLEAN.dataName())));

        return cleansingSpecificGame(source);
    }


    /**
     * every subclass should implement this method
     *
     * @param source the source JSON after basic data clean
     * @return JSONObject the source JSON after custom data clean
     */
    @NotNull
    abstract JSONObject cleansingSpecificGame(@Nullable JSONObject source) throws Exception;

    public DataClean.Param getParam_data() {
        return param_data;
    }

    public DataClean.Param getParam_environment() {
        return param_environment;
    }

    public DataClean.Param getParam_event() {
        return param_event;
    }
}
