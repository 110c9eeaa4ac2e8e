/*
 * Holds one user's attributes for the user category. A builder gathers values and passes them to a
 * private constructor, and only getters are exposed. The cleansingSpecificGame override requires
 * the user_id_s key in an incoming JSONObject and returns that same object. dataName reports
 * "param_user".
 */
package com.quanelin.zenlalin.sdk.model.param;

import com.alibaba.fastjson.JSONObject;
import com.quanelin.zenlalin.sdk.annotation.FieldState;
import com.quanelin.zenlalin.sdk.annotation.NotNull;
import com.quanelin.zenlalin.sdk.em.Required;
import com.quanelin.zenlalin.sdk.em.Sex;
import com.quanelin.zenlalin.sdk.em.Source;
import com.quanelin.zenlalin.sdk.tools.Preconditions;

/**
 * @see AbstractParam
 */
public class ParamUser extends AbstractParam {

    private static final String CATEGORY = "param_user";
    /**
     * Its source is SDK_RECEIVER, unlike the game-sourced fields below. It is optional and
     * cleansingSpecificGame does not check it.
     */
    @FieldState(explain = "用户全游戏唯一用户 ID", required = Required.NO, source = Source.SDK_RECEIVER)
    private String uid_s;
    //region 游戏填写字段
    @FieldState(explain = "用户 ID", required = Required.YES, source = Source.GAME)
    private String user_id_s;
    @FieldState(explain = "用户性别", required = Required.NO, source = Source.GAME)
    private Sex sex_s;
    @FieldState(explain = "年龄", required = Required.NO, source = Source.GAME)
    private int age_i;
    @FieldState(explain = "国家", required = Required.NO, source = Source.GAME)
    private String country_s;
    //endregion

    private ParamUser(String uid_s, String user_id_s, Sex sex_s, int age_i, String country_s) {
        this.uid_s = uid_s;
        this.user_id_s = user_id_s;
        this.sex_s = sex_s;
        this.age_i = age_i;
        this.country_s = country_s;
    }

    public static ParamUserBuilder builder() {
        return new ParamUserBuilder();
    }

    /**
     * Only key presence is tested, so a key mapped to null still passes. For example,
     * {"uid_s":"u1"} fails the check because user_id_s is absent. The same object is returned.
     */
    @Override
    JSONObject cleansingSpecificGame(@NotNull JSONObject params) {
        Preconditions.checkArgument(params.containsKey("user_id_s"), "user_id_s must be not null");
        return params;
    }

    @Override
    public String dataName() {
        return CATEGORY;
    }

    public int getAge_i() {
        return age_i;
    }

    public String getCountry_s() {
        return country_s;
    }

    public Sex getSex_s() {
        return sex_s;
    }

    public String getUid_s() {
        return uid_s;
    }

    public String getUser_id_s() {
        return user_id_s;
    }

    /**
     * Each setter overwrites one field and returns this. Unset fields stay null, or 0 for age_i.
     * The constructor is package-private, so outside code calls ParamUser.builder().
     */
    public static class ParamUserBuilder {
        private String uid_s;
        private String user_id_s;
        private Sex sex_s;
        private int age_i;
        private String country_s;

        ParamUserBuilder() {
        }

        public ParamUserBuilder age_i(int age_i) {
            this.age_i = age_i;
            return this;
        }

        public ParamUser build() {
            // Does no validation, so builder().build() yields a ParamUser with null user_id_s even
            // though that field is marked required.
            return new ParamUser(this.uid_s, this.user_id_s, this.sex_s, this.age_i, this.country_s);
        }

        public ParamUserBuilder country_s(String country_s) {
            this.country_s = country_s;
            return this;
        }

        public ParamUserBuilder sex_s(Sex sex_s) {
            this.sex_s = sex_s;
            return this;
        }

        public String toString() {
            return "ParamUser.ParamUserBuilder(uid_s=" + this.uid_s + ", user_id_s=" + this.user_id_s + ", sex_s=" + this.sex_s + ", age_i=" + this.age_i + ", country_s=" + this.country_s + ")";
        }

        public ParamUserBuilder uid_s(String uid_s) {
            this.uid_s = uid_s;
            return this;
        }

        public ParamUserBuilder user_id_s(String user_id_s) {
            this.user_id_s = user_id_s;
            return this;
        }
    }
}
