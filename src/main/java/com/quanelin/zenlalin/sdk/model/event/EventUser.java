/*
 * User event model whose hook cleans the param_user section and adds user ids derived from the
 * base-cleaned data section. uid_s joins the channel and user id, app_uid_s prefixes the app id,
 * and app_uid_short_s holds ShortUrlGenerator's value for app_uid_s. The updated user object is
 * written back and the source returned. EventRole extends this class and calls this hook first, so
 * the uid_s it reads comes from here, and changing the uid format changes role ids too.
 */
package com.quanelin.zenlalin.sdk.model.event;

import com.alibaba.fastjson.JSONObject;
import com.quanelin.zenlalin.sdk.model.DataClean;
import com.quanelin.zenlalin.sdk.model.ModelConstant;
import com.quanelin.zenlalin.sdk.tools.ShortUrlGenerator;

/**
 * @Description: 用户事件
 */
public class EventUser extends AbstractEvent {

    /**
     * category value
     */
    public static final String CATEGORY = "event_user";

    /**
     * serial version UID
     */
    private static final long serialVersionUID = 8041716587210341666L;

    /**
     * params of user key
     */
    private DataClean.Param param_user;


    public EventUser(DataClean.Param param_data, DataClean.Param param_environment, DataClean.Param param_event, DataClean.Param param_user) {
        super(param_data, param_environment, param_event);
        this.param_user = param_user;
    }

    public static EventUserBuilder builderEventUser() {
        return new EventUserBuilder();
    }

    @Override
    JSONObject cleansingSpecificGame(JSONObject source) throws Exception {
        JSONObject user = source.getJSONObject(ModelConstant.PARAM_USER_CLEAN.dataName());
        user = ModelConstant.PARAM_USER_CLEAN.cleansingBody(user);
        JSONObject data = source.getJSONObject(ModelConstant.PARAM_DATA_CLEAN.dataName());

        // With channel_s ios and user_id_s 42, uid_s is ios|42. With app_id_s a1, app_uid_s is
        // a1|ios|42. A missing value joins as the text null.
        String uid = data.get("channel_s") + "|" + user.get("user_id_s");
        user.put("uid_s", uid);
        //组合 app_id 后
        String appUid = data.get("app_id_s") + "|" + uid;
        user.put("app_uid_s", appUid);
        // 计算短url
        user.put("app_uid_short_s", ShortUrlGenerator.fetchShortUrl(appUid));

        // The user variable now holds the cleaned result, so it is put back under its key for the
        // returned JSON to carry the derived ids.
        source.put(ModelConstant.PARAM_USER_CLEAN.dataName(), user);
        return source;
    }

    @Override
    public String dataName() {
        return CATEGORY;
    }

    public DataClean.Param getParam_user() {
        return param_user;
    }

    public static class EventUserBuilder {
        private DataClean.Param param_data;
        private DataClean.Param param_environment;
        private DataClean.Param param_event;
        private DataClean.Param param_user;

        EventUserBuilder() {
        }

        /**
         * Sections left unset on the builder are passed as null.
         */
        public EventUser build() {
            return new EventUser(param_data, param_environment, param_event, param_user);
        }

        public EventUserBuilder param_data(DataClean.Param param_data) {
            this.param_data = param_data;
            return this;
        }

        public EventUserBuilder param_environment(DataClean.Param param_environment) {
            this.param_environment = param_environment;
            return this;
        }

        public EventUserBuilder param_event(DataClean.Param param_event) {
            this.param_event = param_event;
            return this;
        }

        public EventUserBuilder param_user(DataClean.Param param_user) {
            this.param_user = param_user;
            return this;
        }

        public String toString() {
            return "EventUser.EventUserBuilder(param_data=" + this.param_data + ", param_environment=" + this.param_environment + ", param_event=" + this.param_event + ", param_user=" + this.param_user + ")";
        }
    }
}
