/*
 * Application event model that adds nothing past the base cleaning: cleansingSpecificGame returns
 * the object it receives, so cleansingBody yields the base-cleaned JSON, and dataName reports
 * event_app. Instances come from the constructor or from EventAppBuilder, whose setters each store
 * one section and return the builder for chaining.
 */
package com.quanelin.zenlalin.sdk.model.event;

import com.alibaba.fastjson.JSONObject;
import com.quanelin.zenlalin.sdk.model.DataClean;

/**
 * @Description: 应用事件
 */
public class EventApp extends AbstractEvent {

    /**
     * category value
     */
    public static final String CATEGORY = "event_app";

    /**
     * serial version UID
     */
    private static final long serialVersionUID = 6073281850401219977L;

    public EventApp(DataClean.Param param_data, DataClean.Param param_environment, DataClean.Param param_event) {
        super(param_data, param_environment, param_event);
    }

    public static EventAppBuilder builderEventApp() {
        return new EventAppBuilder();
    }

    /**
     * No application-specific fields exist, so the base-cleaned object is returned unchanged.
     */
    @Override
    JSONObject cleansingSpecificGame(JSONObject source) {
        return source;
    }

    @Override
    public String dataName() {
        return CATEGORY;
    }


    public static class EventAppBuilder {
        private DataClean.Param param_data;
        private DataClean.Param param_environment;
        private DataClean.Param param_event;

        EventAppBuilder() {
        }

        /**
         * Any section not set on the builder reaches the constructor as null.
         */
        public EventApp build() {
            return new EventApp(param_data, param_environment, param_event);
        }

        public EventAppBuilder param_data(DataClean.Param param_data) {
            this.param_data = param_data;
            return this;
        }

        public EventAppBuilder param_environment(DataClean.Param param_environment) {
            this.param_environment = param_environment;
            return this;
        }

        public EventAppBuilder param_event(DataClean.Param param_event) {
            this.param_event = param_event;
            return this;
        }

        /**
         * Lists all three sections, printing null for any not yet set.
         */
        public String toString() {
            return "EventApp.EventAppBuilder(param_data=" + this.param_data + ", param_environment=" + this.param_environment + ", param_event=" + this.param_event + ")";
        }
    }
}
