/*
 * Holds one guild's attributes for the guild category. Objects can be created only through the
 * nested builder, which gathers values and passes them to the private constructor in build(). The
 * class has getters but no setters. The cleansingSpecificGame override checks that an incoming
 * JSONObject has the guild id and name keys and returns that same object. dataName reports
 * "param_guild".
 */
package com.quanelin.zenlalin.sdk.model.param;

import com.alibaba.fastjson.JSONObject;
import com.quanelin.zenlalin.sdk.annotation.FieldState;
import com.quanelin.zenlalin.sdk.annotation.NotNull;
import com.quanelin.zenlalin.sdk.em.Required;
import com.quanelin.zenlalin.sdk.em.Source;
import com.quanelin.zenlalin.sdk.tools.Preconditions;

/**
 * @see AbstractParam
 */
public class ParamGuild extends AbstractParam {
    /**
     * Returned by dataName; ParamRole and ParamUser use "param_role" and "param_user".
     */
    private static final String CATEGORY = "param_guild";

    /**
     * All six fields are marked required, but cleansingSpecificGame tests only guild_id_s and
     * guild_name_s. Numeric fields left unset on the builder are 0.
     */
    @FieldState(explain = "帮会 ID", required = Required.YES, source = Source.GAME)
    private String guild_id_s;
    @FieldState(explain = "帮会名称", required = Required.YES, source = Source.GAME)
    private String guild_name_s;
    @FieldState(explain = "帮会级别", required = Required.YES, source = Source.GAME)
    private int guild_level_i;
    @FieldState(explain = "帮会战力", required = Required.YES, source = Source.GAME)
    private long guild_fighting_l;
    @FieldState(explain = "帮会创建时间", required = Required.YES, source = Source.GAME)
    private long guild_create_unix;
    @FieldState(explain = "帮会总人数", required = Required.YES, source = Source.GAME)
    private long guild_total_user_l;

    /**
     * Private, so instances come only from ParamGuildBuilder.build(); arguments are stored as
     * given, unchecked.
     */
    private ParamGuild(String guild_id_s, String guild_name_s, int guild_level_i, long guild_fighting_l,
                       long guild_create_unix, long guild_total_user_l) {
        this.guild_id_s = guild_id_s;
        this.guild_name_s = guild_name_s;
        this.guild_level_i = guild_level_i;
        this.guild_fighting_l = guild_fighting_l;
        this.guild_create_unix = guild_create_unix;
        this.guild_total_user_l = guild_total_user_l;
    }

    public static ParamGuildBuilder builder() {
        return new ParamGuildBuilder();
    }

    /**
     * Only key presence is tested, id before name, so a key mapped to null still passes. For
     * example, {"guild_id_s":"g1"} passes the first check and fails the second. The same params
     * object is returned, not a copy.
     */
    @Override
    JSONObject cleansingSpecificGame(@NotNull JSONObject params) {
        Preconditions.checkArgument(params.containsKey("guild_id_s"), "guild_id_s must be not null");
        Preconditions.checkArgument(params.containsKey("guild_name_s"), "guild_name_s must be not null");
        return params;
    }

    @Override
    public String dataName() {
        return CATEGORY;
    }

    public long getGuild_create_unix() {
        return guild_create_unix;
    }

    public long getGuild_fighting_l() {
        return guild_fighting_l;
    }

    public String getGuild_id_s() {
        return guild_id_s;
    }

    public int getGuild_level_i() {
        return guild_level_i;
    }

    public String getGuild_name_s() {
        return guild_name_s;
    }

    public long getGuild_total_user_l() {
        return guild_total_user_l;
    }

    /**
     * Each setter overwrites one field and returns this for chaining. Unset fields keep Java
     * defaults. Each build() call makes a new ParamGuild from the current values.
     */
    public static class ParamGuildBuilder {
        private String guild_id_s;
        private String guild_name_s;
        private int guild_level_i;
        private long guild_fighting_l;
        private long guild_create_unix;
        private long guild_total_user_l;

        ParamGuildBuilder() {
        }

        public ParamGuild build() {
            // For example, builder().guild_id_s("g1").guild_level_i(3).build() yields id "g1",
            // level 3, a null name and zero for the three long fields.
            return new ParamGuild(guild_id_s, guild_name_s, guild_level_i, guild_fighting_l, guild_create_unix, guild_total_user_l);
        }

        public ParamGuildBuilder guild_create_unix(long guild_create_unix) {
            this.guild_create_unix = guild_create_unix;
            return this;
        }

        public ParamGuildBuilder guild_fighting_l(long guild_fighting_l) {
            this.guild_fighting_l = guild_fighting_l;
            return this;
        }

        public ParamGuildBuilder guild_id_s(String guild_id_s) {
            this.guild_id_s = guild_id_s;
            return this;
        }

        public ParamGuildBuilder guild_level_i(int guild_level_i) {
            this.guild_level_i = guild_level_i;
            return this;
        }

        public ParamGuildBuilder guild_name_s(String guild_name_s) {
            this.guild_name_s = guild_name_s;
            return this;
        }

        public ParamGuildBuilder guild_total_user_l(long guild_total_user_l) {
            this.guild_total_user_l = guild_total_user_l;
            return this;
        }

        /**
         * Shows the builder's pending values, not those of any built ParamGuild.
         */
        public String toString() {
            return "ParamGuild.ParamGuildBuilder(guild_id_s=" + this.guild_id_s + ", guild_name_s=" +
                    this.guild_name_s + ", guild_level_i=" + this.guild_level_i + ", guild_fighting_l=" +
                    this.guild_fighting_l + ", guild_create_unix=" + this.guild_create_unix +
                    ", guild_total_user_l=" + this.guild_total_user_l + ")";
        }
    }
}
