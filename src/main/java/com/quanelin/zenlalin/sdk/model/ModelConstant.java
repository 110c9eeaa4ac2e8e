/*
 * Central key names, defaults and shared cleaner instances for the event and param models. The
 * String keys are grouped by param section (data, environment, event, guild, role, user, error).
 * Because they are compile-time constants, they are inlined wherever used. The cleaners,
 * EMPTY_JSON_OBJECT and the Integer defaults are instead assigned once, in textual order, during
 * class initialization. Both cleaner groups are built before EMPTY_JSON_OBJECT and the Integer
 * defaults, so a builder reading those during that build would still see null. Cleaners and
 * EMPTY_JSON_OBJECT are single shared instances, so writing to them affects every caller.
 */
package com.quanelin.zenlalin.sdk.model;

import com.alibaba.fastjson.JSONObject;
import com.quanelin.zenlalin.sdk.model.event.EventApp;
import com.quanelin.zenlalin.sdk.model.event.EventCustom;
import com.quanelin.zenlalin.sdk.model.event.EventGuild;
import com.quanelin.zenlalin.sdk.model.event.EventRole;
import com.quanelin.zenlalin.sdk.model.event.EventUser;
import com.quanelin.zenlalin.sdk.model.param.ParamData;
import com.quanelin.zenlalin.sdk.model.param.ParamEnvironment;
import com.quanelin.zenlalin.sdk.model.param.ParamError;
import com.quanelin.zenlalin.sdk.model.param.ParamEvent;
import com.quanelin.zenlalin.sdk.model.param.ParamGuild;
import com.quanelin.zenlalin.sdk.model.param.ParamRole;
import com.quanelin.zenlalin.sdk.model.param.ParamUser;

/**
 * 模型一些常量
 */
public class ModelConstant {

    /**
     * Event 相关的定义
     */

    public static final String LOGIN = "LOGIN";
    /**
     * LOGIN and LOGOUT are bare event names; the sample in SpecialString.main sends LOGIN as the
     * second event_s entry.
     */
    public static final String LOGOUT = "LOGOUT";

    /** 共享的 EventApp 清洗对象 */
    public static final DataClean.Event EVENT_APP_CLEAN = EventApp.builderEventApp().build();

    /** 共享的 EventUser 清洗对象 */
    public static final DataClean.Event EVENT_USER_CLEAN = EventUser.builderEventUser().build();

    /** 共享的 EventRole 清洗对象 */
    public static final DataClean.Event EVENT_ROLE_CLEAN = EventRole.builderEventRole().build();

    /** 共享的 EventGuild 清洗对象 */
    public static final DataClean.Event EVENT_GUILD_CLEAN = EventGuild.builderEventGuild().build();

    /** 共享的 EventCustom 清洗对象 */
    public static final DataClean.Event EVENT_CUSTOM_CLEAN = EventCustom.builderEventCustom().build();

    /** Event 前缀  */
    public static final String EVENT_PREFIX = "event_";

    /**
     * Keys of the data section; the ending of each value (_s, _l, _unix, _date) is part of the
     * stored key text, so keys must be used exactly as written.
     */
    public static final String PARAM_DATA_REGION_S = "region_s";
    public static final String PARAM_DATA_SERVER_S = "server_s";
    public static final String PARAM_DATA_DATA_UNIX = "data_unix";
    public static final String PARAM_DATA_DATA_ISO_YYYYMMDD_S = "data_iso_yyyyMMdd_s";
    public static final String PARAM_DATA_DATA_ISO_LOCAL_DATE = "data_iso_local_date";
    /**
     * The key is matched as literal text, so readers and writers should go through this constant
     * rather than retyping the string.
     */
    public static final String PARAM_DATA_DATA_ABNORMAL_UNIX = "data_abnaormal_unix";
    public static final String PARAM_DATA_DATA_ISO_H_L = "data_iso_h_l";
    public static final String PARAM_DATA_DT_DATE = "dt_date";
    public static final String PARAM_DATA_ID_S = "id_s";
    public static final String PARAM_DATA_APP_ID_S = "app_id_s";
    public static final String PARAM_DATA_CATEGORY_S = "category_s";
    public static final String PARAM_DATA_EVENT_TYPE_S = "event_type_s";
    public static final String PARAM_DATA_CHANNEL_S = "channel_s";
    public static final String PARAM_DATA_DELAY_CLEANING_BEGIN_SEC_L = "delay_cleaning_begin_sec_l";
    public static final String PARAM_DATA_DELAY_RECEIVER_SEC_L = "delay_receiver_sec_l";
    public static final String PARAM_DATA_PLATFORM_S = "platform_s";
    public static final String PARAM_DATA_RECEIVER_HOST_NAME_S = "receiver_host_name_s";


    /**
     * Keys of the environment section.
     */
    public static final String PARAM_ENVIRONMENT_DEVICE_ID_S = "device_id_s";
    public static final String PARAM_ENVIRONMENT_IP_S = "ip_s";
    public static final String PARAM_ENVIRONMENT_APP_DEVICE_ID_S = "app_device_id_s";
    public static final String PARAM_ENVIRONMENT_TAG_REAL_NEW_APP_DEVICE_ID_B = "tag_real_new_app_device_id_b";
    public static final String PARAM_ENVIRONMENT_TAG_REAL_ACTIVATION_APP_DEVICE_ID_B = "tag_real_activation_app_device_id_b";
    public static final String PARAM_ENVIRONMENT_APP_DEVICE_ID_SHORT_S = "app_device_id_short_s";
    /**
     * The ip_ location keys come in _cn_ and _en_ variants; only these constant values tie each
     * variant to its stored key.
     */
    public static final String PARAM_ENVIRONMENT_COUNTRY_CN_S = "ip_country_cn_s";
    public static final String PARAM_ENVIRONMENT_SUBDIVISION_CN_S = "ip_subdivision_cn_s";
    public static final String PARAM_ENVIRONMENT_CITY_CN_S = "ip_city_cn_s";
    public static final String PARAM_ENVIRONMENT_SUBDIVISION_EN_S = "ip_subdivision_en_s";
    public static final String PARAM_ENVIRONMENT_CITY_EN_S = "ip_city_en_s";
    public static final String PARAM_ENVIRONMENT_IP_ERROR_S = "ip_error_s";

    /**
     * Key of the chain list that SpecialString.eventChainAnalyzier expands; its error messages
     * refer to this key as ParamEvent#event_s.
     */
    public static final String PARAM_EVENT_EVENT_S = "event_s";
    public static final String PRAM_EVENT_TASK_2 = "task_2";
    public static final String PRAM_EVENT_STATE_2_L_L = "state_2_l_l";
    /**
     * t0_s to t4_s name chain positions 0 to 4 with the same t prefix that eventChainAnalyzier
     * puts in front of each position; t4_d differs only in its ending.
     */
    public static final String PARAM_EVENT_T0_S = "t0_s";
    public static final String PARAM_EVENT_T1_S = "t1_s";
    public static final String PARAM_EVENT_T2_S = "t2_s";
    public static final String PARAM_EVENT_T3_S = "t3_s";
    public static final String PARAM_EVENT_T4_S = "t4_s";
    public static final String PARAM_EVENT_T4_D = "t4_d";

    /**
     * Keys of the guild section.
     */
    public static final String PARAM_GUILD_GID_S = "gid_s";
    public static final String PARAM_GUILD_APP_GID_S = "app_gid_s";
    public static final String PARAM_GUILD_GUILD_ID_S = "guild_id_s";
    public static final String PARAM_GUILD_GUILD_NAME_S = "guild_name_s";

    /**
     * Keys of the role section; PARAM_FIGHTING_L sits here even though its constant name lacks
     * ROLE.
     */
    public static final String PARAM_ROLE_RID_S = "rid_s";
    public static final String PARAM_ROLE_APP_RID_S = "app_rid_s";
    public static final String PARAM_ROLE_APP_RID_SHORT_S = "app_rid_short_s";
    public static final String PARAM_ROLE_ROLE_ID_S = "role_id_s";
    public static final String PARAM_ROLE_ROLE_NAME_S = "role_name_s";
    public static final String PARAM_ROLE_LEVEL_I = "level_i";
    public static final String PARAM_FIGHTING_L = "fighting_l";
    /**
     * These state names, and the user ones below, carry no type ending, unlike the field keys
     * around them.
     */
    public static final String PARAM_ROLE_STATE_CLEAN = "param_role_state";
    public static final String PARAM_ROLE_CURRENT_STATE_CLEAN = "param_role_current_state";


    /**
     * Keys of the user section; the tag_ keys end in _b, like the environment tag keys.
     */
    public static final String PARAM_USER_UID_S = "uid_s";
    public static final String PARAM_USER_APP_UID_S = "app_uid_s";
    public static final String PARAM_USER_APP_UID_SHORT_S = "app_uid_short_s";
    public static final String PARAM_USER_USER_ID_S = "user_id_s";
    public static final String PARAM_USER_TAG_REAL_USER_REGISTER_APP_UID_B = "tag_real_user_register_app_uid_b";
    public static final String PARAM_USER_TAG_REAL_ROLL_USER_REGISTER_APP_UID_B = "tag_real_roll_user_register_app_uid_b";
    public static final String PARAM_USER_TAG_REAL_PAY_NEW_APP_UID_B = "tag_real_pay_new_app_uid_b";
    public static final String PARAM_USER_TAG_REAL_NEW_USER_PAY_APP_UID_B = "tag_real_new_user_pay_app_uid_b";
    public static final String PARAM_USER_STATE_CLEAN = "param_user_state";
    public static final String PARAM_USER_CURRENT_STATE_CLEAN = "param_user_current_state";

    /**
     * Like the state names, these carry no type ending.
     */
    public static final String PARAM_CUSTOM = "custom";
    public static final String PARAM_ECO_CLEAN = "param_eco";


    /**
     * Keys of the error section.
     */
    public static final String PARAM_ERROR_ERROR_S = "error_s";
    /**
     * Holds the plain value "error", with no _s ending, unlike PARAM_ERROR_ERROR_S.
     */
    public static final String PARAM_ERROR_ERROR_S_ERROR = "error";
    public static final String PARAM_ERROR_ERROR_MSG_S = "error_msg_s";
    public static final String PARAM_ERROR_ERROR_KEYS = "error_keys";

    /** 共享的 ParamData 清洗对象 */
    public static final DataClean.Param PARAM_DATA_CLEAN = ParamData.builder().build();

    /** 共享的 ParamEnvironment 清洗对象 */
    public static final DataClean.Param PARAM_ENVIRONMENT_CLEAN = ParamEnvironment.builder().build();

    /** 共享的 ParamEvent 清洗对象 */
    public static final DataClean.Param PARAM_EVENT_CLEAN = ParamEvent.builder().build();

    /** 共享的 ParamGuild 清洗对象 */
    public static final DataClean.Param PARAM_GUILD_CLEAN = ParamGuild.builder().build();

    /** 共享的 ParamUser 清洗对象 */
    public static final DataClean.Param PARAM_USER_CLEAN = ParamUser.builder().build();

    /** 共享的 ParamRole 清洗对象 */
    public static final DataClean.Param PARAM_ROLE_CLEAN = ParamRole.builder().build();

    /** 共享的 ParamError 清洗对象 */
    public static final DataClean.Param PARAM_ERROR_CLEAN = ParamError.builder().build();

    /** 最大字节长度 */
    public static final int MAX_BYTES_LENGTH = 30000;

    /** 默认 unix 值 */
    public static final Integer DEFAULT_NONE_UNIX = 631123200;
    /**
     * Boxed Integer, so unlike the String keys it is not a compile-time constant; it is assigned
     * during class initialization, after every cleaner has been built.
     */
    public static final Integer DEFAULT_NONE_NUMBER = 0;

    /** 空 {@link JSONObject} 对象 */
    public static final JSONObject EMPTY_JSON_OBJECT = new JSONObject(1);

    /**
     * 无数据时默认
     */
    public static final String DEFAULT_NONE = "unknown";
    /**
     * Hyphenated language tags, in the form Locale.forLanguageTag parses.
     */
    public static final String ZH_CN = "zh-CN";
    public static final String EN = "en";

    /**
     * 事件链拼接相关
     */
    public static final String SPLIT_EVENT_CHAIN_PREFIX = "t";
    /**
     * Together with SPLIT_EVENT_CHAIN_PREFIX, these hold the same values as SpecialString's
     * private EVENT_CHAIN_PREFIX and EVENT_CHAIN_STRING. Keys built there only line up with code
     * using these constants while both pairs stay equal.
     */
    public static final String SPLIT_EVENT_TYPE_CHAIN = "_";
    /**
     * The pipe is a regex alternation character, so String.split on it needs Pattern.quote; plain
     * concatenation or String.join can use it as is.
     */
    public static final String JOIN_ID_CHAIN = "|";


    /**
     * 一般常量
     */
    public static final String EMPTY_STRING = "";
    /**
     * Equals Boolean.toString(true), so string values can be tested against it with equals.
     */
    public static final String BOOL_VALUE_TRUE = "true";
}
