/*
 * Guild event model that, after the shared base cleaning, cleans the param_guild section and adds
 * two guild ids built from the cleaned data section. Region, server and guild id join with bars
 * into gid_s, and prefixing the app id to that gives app_gid_s. The updated guild object is
 * written back under its key. The extra param_guild field and its builder setter only travel to
 * the getter.
 */
package com.quanelin.zenlalin.sdk.model.event;

import com.alibaba.fastjson.JSONObject;
import com.quanelin.zenlalin.sdk.model.DataClean;
import com.quanelin.zenlalin.sdk.model.ModelConstant;

/**
 * @Description: 行会事件
 */
public class EventGuild extends AbstractEvent {

    /**
     * category name
     */
    public static final String CATEGORY = "event_guild";

    /**
     * serial version UID
     */
    private static final long serialVersionUID = 4855907407599846109L;

    /**
     * params of guild key
     */
    private DataClean.Param param_guild;


    public EventGuild(DataClean.Param param_data, DataClean.Param param_environment, DataClean.Param param_event, DataClean.Param param_guild) {
        super(param_data, param_environment, param_event);
        this.param_guild = param_guild;
    }

    public static EventGuildBuilder builderEventGuild() {
        return new EventGuildBuilder();
    }

    @Override
    JSONObject cleansingSpecificGame(JSONObject source) throws Exception {
        //guild
        JSONObject guild = source.getJSONObject(ModelConstant.PARAM_GUILD_CLEAN.dataName());
        // Guild id is read after this cleaning, so both ids use the cleaned value.
        guild = ModelConstant.PARAM_GUILD_CLEAN.cleansingBody(guild);
        JSONObject data = source.getJSONObject(ModelConstant.PARAM_DATA_CLEAN.dataName());
        // With region_s cn, server_s s1 and guild_id_s g9, gid_s becomes cn|s1|g9. With app_id_s
        // a1, app_gid_s becomes a1|cn|s1|g9. The data section read here was cleaned by the base
        // before the hook ran.
        String gid = data.getString("region_s") + "|" + data.getString("server_s") + "|" + guild.getString("guild_id_s");
        guild.put("gid_s", gid);
        String appGid = data.get("app_id_s") + "|" + gid;
        guild.put("app_gid_s", appGid);

        // The guild variable now holds cleansingBody's return, so it is put back under its key for
        // the returned JSON to carry gid_s and app_gid_s.
        source.put(ModelConstant.PARAM_GUILD_CLEAN.dataName(), guild);
        return source;
    }

    @Override
    public String dataName() {
        return CATEGORY;
    }

    public DataClean.Param getParam_guild() {
        return param_guild;
    }


    public static class EventGuildBuilder {
        private DataClean.Param param_data;
        private DataClean.Param param_environment;
        private DataClean.Param param_event;
        private DataClean.Param param_guild;

        EventGuildBuilder() {
        }

        public EventGuild build() {
            // Sections left unset on the builder are passed as null.
            return new EventGuild(param_data, param_environment, param_event, param_guild);
        }

        public EventGuildBuilder param_data(DataClean.Param param_data) {
            this.param_data = param_data;
            return this;
        }

        public EventGuildBuilder param_environment(DataClean.Param param_environment) {
            this.param_environment = param_environment;
            return this;
        }

        public EventGuildBuilder param_event(DataClean.Param param_event) {
            this.param_event = param_event;
            return this;
        }

        public EventGuildBuilder param_guild(DataClean.Param param_guild) {
            this.param_guild = param_guild;
            return this;
        }

        public String toString() {
            return "EventGuild.EventGuildBuilder(param_data=" + this.param_data + ", param_environment=" + this.param_environment + ", param_event=" + this.param_event + ", param_guild=" + this.param_guild + ")";
        }
    }
}
