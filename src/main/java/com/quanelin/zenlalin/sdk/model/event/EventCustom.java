/*
 * Custom event model that, like the application event, returns the base-cleaned JSON untouched
 * from cleansingSpecificGame and reports event_custom from dataName. It takes only the data and
 * event sections and uses the base constructor that leaves the environment field null. The
 * cleaning step still processes a param_environment key if the JSON carries one.
 */
package com.quanelin.zenlalin.sdk.model.event;

import com.alibaba.fastjson.JSONObject;
import com.quanelin.zenlalin.sdk.model.DataClean;

/**
 * @Description: 自定义事件
 */
public class EventCustom extends AbstractEvent {

    /**
     * category value
     */
    public static final String CATEGORY = "event_custom";

    /**
     * serial version UID
     */
    private static final long serialVersionUID = 6325776815897041545L;

    public EventCustom(DataClean.Param param_data, DataClean.Param param_event) {
        super(param_data, param_event);
    }

    public static EventCustomBuilder builderEventCustom() {
        return new EventCustomBuilder();
    }

    /**
     * Nothing custom is derived, so the hook is an identity step.
     */
    @Override
    JSONObject cleansingSpecificGame(JSONObject source) {
        return source;
    }

    @Override
    public String dataName() {
        return CATEGORY;
    }

    public static class EventCustomBuilder {
        private DataClean.Param param_data;
        private DataClean.Param param_event;

        EventCustomBuilder() {
        }

        /**
         * Only two sections exist here, so getParam_environment on the built event returns null.
         */
        public EventCustom build() {
            return new EventCustom(param_data, param_event);
        }

        public EventCustomBuilder param_data(DataClean.Param param_data) {
            this.param_data = param_data;
            return this;
        }

        public EventCustomBuilder param_event(DataClean.Param param_event) {
            this.param_event = param_event;
            return this;
        }

        public String toString() {
            return "EventCustom.EventCustomBuilder(param_data=" + this.param_data + ", param_event=" + this.param_event + ")";
        }
    }
}
