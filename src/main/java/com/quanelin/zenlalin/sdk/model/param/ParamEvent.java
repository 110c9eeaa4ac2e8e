/*
 * Model and cleansing rules for the param_event category. Cleansing requires an event_s array in
 * the body, merges the keys SpecialString derives from it, and replaces the array with its printed
 * form. It then adds cumulative t1/t2/t3 path keys for one t0_s value.
 */
package com.quanelin.zenlalin.sdk.model.param;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quanelin.zenlalin.sdk.annotation.FieldState;
import com.quanelin.zenlalin.sdk.annotation.NotNull;
import com.quanelin.zenlalin.sdk.em.Required;
import com.quanelin.zenlalin.sdk.em.Source;
import com.quanelin.zenlalin.sdk.model.SpecialString;
import com.quanelin.zenlalin.sdk.tools.Preconditions;

import java.util.Arrays;
import java.util.List;

public class ParamEvent extends AbstractParam {

    private static final String CATEGORY = "param_event";

    private static final long serialVersionUID = -5945626574218356083L;

    @FieldState(explain = "事件", required = Required.YES, source = Source.GAME)
    private List<String> event_s;

    /**
     * Acts only when t0_s equals activity_4, building paths joined by ">". Example: t1_s "a", t2_s
     * "b", t3_s "c" give "a", "a>b" and "a>b>c". A missing part is joined as the text null.
     */
    private static JSONObject specialTreatment(JSONObject body) {
        if ("activity_4".equals(body.getString("t0_s"))) {
            String t1 = body.getString("t1_s");
            String t2 = body.getString("t2_s");
            String t3 = body.getString("t3_s");
            body.put("t1_unique_s", t1);
            String t2Unique = t1 + ">" + t2;
            body.put("t2_unique_s", t2Unique);
            String t3Unique = t2Unique + ">" + t3;
            body.put("t3_unique_s", t3Unique);
        }
        return body;
    }

    @Override
    JSONObject cleansingSpecificGame(@NotNull JSONObject body) throws Exception {
        // Only the key's presence is checked here.
        Preconditions.checkArgument(body.containsKey("event_s"), "event_s must be not null");
        JSONArray event_s = body.getJSONArray("event_s");
        // The analyzer reads the array before it is overwritten below. Its keys overwrite body
        // keys of the same name, and specialTreatment then sees them, including any t0_s.
        body.putAll(SpecialString.eventChainAnalyzier(event_s));
        // Stored as a string such as "[a, b]", no longer a JSON array.
        body.put("event_s", Arrays.toString(event_s.toArray()));

        return specialTreatment(body);
    }

    public static class ParamEventBuilder {
        private List<String> event_s;

        ParamEventBuilder() {
        }

        public ParamEvent build() {
            return new ParamEvent(this.event_s);
        }

        public ParamEvent.ParamEventBuilder event_s(List<String> event_s) {
            this.event_s = event_s;
            return this;
        }

        @Override
        public String toString() {
            return "ParamEvent.ParamEventBuilder(event_s=" + this.event_s + ")";
        }
    }

    public static ParamEvent.ParamEventBuilder builder() {
        return new ParamEvent.ParamEventBuilder();
    }

    private ParamEvent(List<String> event_s) {
        this.event_s = event_s;
    }

    @Override
    public String dataName() {
        return CATEGORY;
    }

    public List<String> getEvent_s() {
        return event_s;
    }
}
