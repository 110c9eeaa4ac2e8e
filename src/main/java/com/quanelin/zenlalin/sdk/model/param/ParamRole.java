/*
 * Holds one game role's attributes for the role category. It follows the same pattern as the guild
 * class: a builder collects values and passes them to a private constructor, and only getters are
 * exposed. Every field except rid_s is annotated with the game as its source. The
 * cleansingSpecificGame override requires only the role_id_s key in an incoming JSONObject, and
 * dataName reports "param_role". The builder does no validation, so a ParamRole can be built with
 * a null role_id_s even though the JSON check demands that key.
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
public class ParamRole extends AbstractParam {

    /**
     * Returned by dataName to tag this record's category.
     */
    private static final String CATEGORY = "param_role";

    /**
     * The only field whose source is SDK_RECEIVER rather than GAME. It is not required and
     * cleansingSpecificGame does not check it, so a game may leave it null.
     */
    @FieldState(explain = "用户全游戏唯一角色ID", required = Required.NO, source = Source.SDK_RECEIVER)
    private String rid_s;
    //region 游戏填写
    @FieldState(explain = "角色 ID", required = Required.YES, source = Source.GAME)
    private String role_id_s;
    /**
     * From here down, every field is marked optional. role_id_s, annotated just above, is the one
     * required field and the one key cleansingSpecificGame tests.
     */
    @FieldState(explain = "角色名称", required = Required.NO, source = Source.GAME)
    private String role_name_s;
    /**
     * Held as a Sex value rather than a string. It stays null if the builder's sex_s setter is
     * never called.
     */
    @FieldState(explain = "角色性别", required = Required.NO, source = Source.GAME)
    private Sex sex_s;
    @FieldState(explain = "等级", required = Required.NO, source = Source.GAME)
    private int level_i;
    @FieldState(explain = "职业", required = Required.NO, source = Source.GAME)
    private String role_class_s;
    @FieldState(explain = "种族", required = Required.NO, source = Source.GAME)
    private String role_race_s;
    @FieldState(explain = "战斗值", required = Required.NO, source = Source.GAME)
    private long fighting_l;
    /**
     * The only double here. Unset, it stays 0.0, which a reader of the getter cannot tell apart
     * from a real zero balance.
     */
    @FieldState(explain = "剩余虚拟货币", required = Required.NO, source = Source.GAME)
    private double remain_currency_d;
    @FieldState(explain = "VIP等级", required = Required.NO, source = Source.GAME)
    private int vip_level_i;
    @FieldState(explain = "转职等级", required = Required.NO, source = Source.GAME)
    private int rebirth_level_i;
    @FieldState(explain = "转生等级", required = Required.NO, source = Source.GAME)
    private int transfer_level_i;
    @FieldState(explain = "角色所在地图", required = Required.NO, source = Source.GAME)
    private String map_s;
    //endregion

    private ParamRole(String rid_s, String role_id_s, String role_name_s, Sex sex_s, int level_i, String role_class_s, String role_race_s,
                      long fighting_l, double remain_currency_d, int vip_level_i, int rebirth_level_i, int transfer_level_i, String map_s) {
        this.rid_s = rid_s;
        this.role_id_s = role_id_s;
        this.role_name_s = role_name_s;
        this.sex_s = sex_s;
        this.level_i = level_i;
        this.role_class_s = role_class_s;
        this.role_race_s = role_race_s;
        this.fighting_l = fighting_l;
        this.remain_currency_d = remain_currency_d;
        this.vip_level_i = vip_level_i;
        this.rebirth_level_i = rebirth_level_i;
        this.transfer_level_i = transfer_level_i;
        this.map_s = map_s;
    }

    public static ParamRoleBuilder builder() {
        return new ParamRoleBuilder();
    }

    /**
     * Checks only that role_id_s is present as a key; a key mapped to null still passes. For
     * example, {"role_name_s":"x"} fails the check. The same params object is returned, not a
     * copy.
     */
    @Override
    JSONObject cleansingSpecificGame(@NotNull JSONObject params) {
        Preconditions.checkArgument(params.containsKey("role_id_s"), "role_id_s must be not null");
        return params;
    }

    @Override
    public String dataName() {
        return CATEGORY;
    }

    public long getFighting_l() {
        return fighting_l;
    }

    public int getLevel_i() {
        return level_i;
    }

    public String getMap_s() {
        return map_s;
    }

    public int getRebirth_level_i() {
        return rebirth_level_i;
    }

    public double getRemain_currency_d() {
        return remain_currency_d;
    }

    public String getRid_s() {
        return rid_s;
    }

    public String getRole_class_s() {
        return role_class_s;
    }

    public String getRole_id_s() {
        return role_id_s;
    }

    public String getRole_name_s() {
        return role_name_s;
    }

    public String getRole_race_s() {
        return role_race_s;
    }

    public Sex getSex_s() {
        return sex_s;
    }

    public int getTransfer_level_i() {
        return transfer_level_i;
    }

    public int getVip_level_i() {
        return vip_level_i;
    }

    /**
     * Each setter overwrites one field and returns this for chaining. Unset fields keep Java
     * defaults: null for strings and Sex, 0 for the ints and long, 0.0 for the double.
     */
    public static class ParamRoleBuilder {
        private String rid_s;
        private String role_id_s;
        private String role_name_s;
        private Sex sex_s;
        private int level_i;
        private String role_class_s;
        private String role_race_s;
        private long fighting_l;
        private double remain_currency_d;
        private int vip_level_i;
        private int rebirth_level_i;
        private int transfer_level_i;
        private String map_s;

        /**
         * Package-private; code outside this package obtains a builder through
         * ParamRole.builder().
         */
        ParamRoleBuilder() {
        }

        public ParamRole build() {
            // Arguments follow the constructor's declared order, so a new field needs adding at
            // the same position in both. For example, builder().role_id_s("r1").level_i(5).build()
            // yields role id "r1", level 5 and defaults elsewhere.
            return new ParamRole(this.rid_s, this.role_id_s, this.role_name_s, this.sex_s, this.level_i, this.role_class_s, this.role_race_s, this.fighting_l, this.remain_currency_d, this.vip_level_i, this.rebirth_level_i, this.transfer_level_i, this.map_s);
        }

        public ParamRoleBuilder fighting_l(long fighting_l) {
            this.fighting_l = fighting_l;
            return this;
        }

        public ParamRoleBuilder level_i(int level_i) {
            this.level_i = level_i;
            return this;
        }

        public ParamRoleBuilder map_s(String map_s) {
            this.map_s = map_s;
            return this;
        }

        public ParamRoleBuilder rebirth_level_i(int rebirth_level_i) {
            this.rebirth_level_i = rebirth_level_i;
            return this;
        }

        public ParamRoleBuilder remain_currency_d(double remain_currency_d) {
            this.remain_currency_d = remain_currency_d;
            return this;
        }

        public ParamRoleBuilder rid_s(String rid_s) {
            this.rid_s = rid_s;
            return this;
        }

        public ParamRoleBuilder role_class_s(String role_class_s) {
            this.role_class_s = role_class_s;
            return this;
        }

        public ParamRoleBuilder role_id_s(String role_id_s) {
            this.role_id_s = role_id_s;
            return this;
        }

        public ParamRoleBuilder role_name_s(String role_name_s) {
            this.role_name_s = role_name_s;
            return this;
        }

        public ParamRoleBuilder role_race_s(String role_race_s) {
            this.role_race_s = role_race_s;
            return this;
        }

        public ParamRoleBuilder sex_s(Sex sex_s) {
            this.sex_s = sex_s;
            return this;
        }

        /**
         * Shows the builder's pending values, including nulls, not those of any built ParamRole.
         */
        public String toString() {
            return "ParamRole.ParamRoleBuilder(rid_s=" + this.rid_s + ", role_id_s=" + this.role_id_s + ", role_name_s=" + this.role_name_s + ", sex_s=" + this.sex_s + ", level_i=" + this.level_i + ", role_class_s=" + this.role_class_s + ", role_race_s=" + this.role_race_s + ", fighting_l=" + this.fighting_l + ", remain_currency_d=" + this.remain_currency_d + ", vip_level_i=" + this.vip_level_i + ", rebirth_level_i=" + this.rebirth_level_i + ", transfer_level_i=" + this.transfer_level_i + ", map_s=" + this.map_s + ")";
        }

        /**
         * Sets transfer_level_i only. rebirth_level_i has its own setter above, and the two are
         * stored independently.
         */
        public ParamRoleBuilder transfer_level_i(int transfer_level_i) {
            this.transfer_level_i = transfer_level_i;
            return this;
        }

        public ParamRoleBuilder vip_level_i(int vip_level_i) {
            this.vip_level_i = vip_level_i;
            return this;
        }
    }
}
