/*
 * Role event model extending the user event. Its hook first runs EventUser's step, which cleans
 * the user section and adds the user ids. It then cleans the user and role sections from that
 * result and derives the role ids. The role id joins uid_s from the user section with region,
 * server and role id, so the user step must run first. app_rid_s prefixes the app id, and
 * app_rid_short_s holds ShortUrlGenerator's value for it. Both sections are written back, and
 * dataName reports event_role.
 */
package com.quanelin.zenlalin.sdk.model.event;

import com.alibaba.fastjson.JSONObject;
import com.quanelin.zenlalin.sdk.model.DataClean;
import com.quanelin.zenlalin.sdk.model.ModelConstant;
import com.quanelin.zenlalin.sdk.tools.ShortUrlGenerator;

/**
 * @Description: 角色事件
 */
public class EventRole extends EventUser {

    /**
     * category name
     */
    public static final String CATEGORY = "event_role";
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -2043936467573789602L;
    /**
     * params of role key
     */
    private DataClean.Param param_role;


    public EventRole(DataClean.Param param_data, DataClean.Param param_environment, DataClean.Param param_event, DataClean.Param param_user, DataClean.Param param_role) {
        super(param_data, param_environment, param_event, param_user);
        this.param_role = param_role;
    }

    public static EventRoleBuilder builderEventRole() {
        return new EventRoleBuilder();
    }

    @Override
    JSONObject cleansingSpecificGame(JSONObject source) throws Exception {
        // Must come first, because the uid_s read below is only put into the user object by this
        // call.
        source = super.cleansingSpecificGame(source);
        JSONObject data = source.getJSONObject(ModelConstant.PARAM_DATA_CLEAN.dataName());

        JSONObject user = source.getJSONObject(ModelConstant.PARAM_USER_CLEAN.dataName());
        // The user section is cleaned a second time here, and the uid_s used for the role id is
        // read from this result.
        user = ModelConstant.PARAM_USER_CLEAN.cleansingBody(user);

        JSONObject role = source.getJSONObject(ModelConstant.PARAM_ROLE_CLEAN.dataName());
        role = ModelConstant.PARAM_ROLE_CLEAN.cleansingBody(role);

        // 生成 计算全局唯一Role ID
        String rid = user.getString("uid_s") + "|"
                + data.getString("region_s") + "|"
                + data.getString("server_s") + "|"
                + role.getString("role_id_s");
        // With uid_s ios|42, region_s cn, server_s s1 and role_id_s r7, rid_s is ios|42|cn|s1|r7.
        // With app_id_s a1, app_rid_s is a1|ios|42|cn|s1|r7.
        role.put("rid_s", rid);
        // 组合app_id 生成具有唯一性role ID
        String appRid = data.get("app_id_s") + "|" + rid;
        role.put("app_rid_s", appRid);
        // 计算短url
        role.put("app_rid_short_s", ShortUrlGenerator.fetchShortUrl(appRid));

        // Both cleaned objects replace the originals so the returned JSON carries the derived
        // fields.
        source.put(ModelConstant.PARAM_USER_CLEAN.dataName(), user);
        source.put(ModelConstant.PARAM_ROLE_CLEAN.dataName(), role);
        return source;
    }

    @Override
    public String dataName() {
        return CATEGORY;
    }

    public DataClean.Param getParam_role() {
        return param_role;
    }


    public static class EventRoleBuilder {
        private DataClean.Param param_data;
        private DataClean.Param param_environment;
        private DataClean.Param param_event;
        private DataClean.Param param_role;
        private DataClean.Param param_user;

        EventRoleBuilder() {
        }

        public EventRole build() {
            // The builder stores role before user in its fields but passes user then role,
            // matching the constructor's parameter order.
            return new EventRole(param_data, param_environment, param_event, param_user, param_role);
        }

        public EventRoleBuilder param_data(DataClean.Param param_data) {
            this.param_data = param_data;
            return this;
        }

        public EventRoleBuilder param_environment(DataClean.Param param_environment) {
            this.param_environment = param_environment;
            return this;
        }

        public EventRoleBuilder param_event(DataClean.Param param_event) {
            this.param_event = param_event;
            return this;
        }

        public EventRoleBuilder param_role(DataClean.Param param_role) {
            this.param_role = param_role;
            return this;
        }

        public EventRoleBuilder param_user(DataClean.Param param_user) {
            this.param_user = param_user;
            return this;
        }

        public String toString() {
            return "EventRole.EventRoleBuilder(param_data=" + this.param_data + ", param_environment=" + this.param_environment + ", param_event=" + this.param_event + ", param_user=" + this.param_user + ", param_role=" + this.param_role + ")";
        }
    }
}
