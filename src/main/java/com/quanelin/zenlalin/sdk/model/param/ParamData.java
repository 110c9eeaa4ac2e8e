/*
 * Model and cleansing rules for the param_data category. A builder fills the private fields
 * through the private constructor. cleansingSpecificGame works only on the JSON body: it fills
 * defaults, requires data_unix, replaces implausible timestamps with the current time, and derives
 * delay, day, hour and ISO timestamp keys. Dates use the JVM default time zone, except for one app
 * id, which is formatted in Asia/Tokyo.
 */
package com.quanelin.zenlalin.sdk.model.param;

import com.alibaba.fastjson.JSONObject;
import com.quanelin.zenlalin.sdk.annotation.FieldState;
import com.quanelin.zenlalin.sdk.annotation.NotNull;
import com.quanelin.zenlalin.sdk.em.Platform;
import com.quanelin.zenlalin.sdk.em.Required;
import com.quanelin.zenlalin.sdk.em.Source;
import com.quanelin.zenlalin.sdk.tools.CollectionTools;
import com.quanelin.zenlalin.sdk.tools.Preconditions;
import com.quanelin.zenlalin.sdk.tools.TimesTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class ParamData extends AbstractParam {

    /**
     * Returned by dataName as this class's category name.
     */
    private static final String CATEGORY = "param_data";

    /**
     * FieldState carries required and source metadata. Cleansing reads body keys of the same
     * names, never these fields.
     */
    @FieldState(explain = "数据类别", required = Required.YES, source = Source.GAME)
    private String category_s;

    @FieldState(explain = "标识 APP ID", required = Required.YES, source = Source.GAME)
    private String app_id_s;

    @FieldState(explain = "应用 VersionName", required = Required.YES, source = Source.GAME)
    private String app_version_name_s;

    @FieldState(explain = "应用 VersionCode", required = Required.YES, source = Source.GAME)
    private String app_version_code_s;

    @FieldState(explain = "平台", required = Required.YES, source = Source.GAME)
    private Platform platform_s;

    @FieldState(explain = "大区 ID", required = Required.NO, source = Source.GAME)
    private String region_s;

    @FieldState(explain = "服 ID", required = Required.NO, source = Source.GAME)
    private String server_s;

    @FieldState(explain = "渠道标识", required = Required.YES, source = Source.GAME)
    private String channel_s;

    /**
     * Seconds since the epoch. Cleansing multiplies by 1000 for Date.
     */
    @FieldState(explain = "数据时间", required = Required.YES, source = Source.GAME)
    private long data_unix;

    @FieldState(explain = "唯一主键 ID", required = Required.NO, source = Source.SDK_RECEIVER)
    private String id_s;

    /**
     * Only six keys get an "unknown" default; app version keys and data_unix get none. data_unix
     * must then be present and non-empty, because an absent key gives a null string that fails the
     * check.
     */
    @Override
    JSONObject cleansingSpecificGame(@NotNull JSONObject body) {

        //默认值
        CollectionTools.putIfAbsent(body, "category_s", "unknown");
        CollectionTools.putIfAbsent(body, "app_id_s", "unknown");
        CollectionTools.putIfAbsent(body, "platform_s", "unknown");
        CollectionTools.putIfAbsent(body, "region_s", "unknown");
        CollectionTools.putIfAbsent(body, "server_s", "unknown");
        CollectionTools.putIfAbsent(body, "channel_s", "unknown");

        // 1.时间
        Preconditions.checkNotNullOrEmpty(body.getString("data_unix"), "data_unix must NotNullOrEmpty");
        long unixSec = body.getLongValue("data_unix");
        String appId = body.getString("app_id_s");
        long now = TimesTools.nowUnixSec();
        // 与当前时间相差超过 1800 天的数据时间视为异常, 以当前时间替代
        if (Math.abs(now - unixSec) > 155520000L)  {
            // The limit is 1800 × 86,400 = 155,520,000 seconds and applies in both directions.
            // Example: now 1,700,000,000 and data_unix 1,500,000,000 differ by 200,000,000, so
            // data_unix becomes 1,700,000,000 and data_abnaormal_unix keeps 1,500,000,000.
            body.put("data_unix", now);
            body.put("data_abnaormal_unix", unixSec);
            unixSec = now;
        }
        // Gets the possibly replaced timestamp, so a clamped value feeds the delay rather than the
        // original.
        body.put("delay_cleaning_begin_sec_l", TimesTools.delaySecCalculate(unixSec));
        // Date takes milliseconds.
        Date date = new Date(unixSec * 1000L);
        body.put("data_iso_yyyyMMdd_s", formatDate(date, "yyyyMMdd", appId));
        // Pattern H gives the hour 0–23 without padding, e.g. "7", parsed into a long.
        body.put("data_iso_h_l", Long.parseLong(formatDate(date, "H", appId)));
        // X prints the zone offset, "Z" in UTC and "+09" in Asia/Tokyo.
        body.put("data_iso_local_date", formatDate(date, "yyyy-MM-dd'T'HH:mm:ssX", appId));

        return body;
    }

    /**
     * Mirrors every field. Any setter not called leaves null, or 0 for data_unix, in the built
     * instance.
     */
    public static class ParamDataBuilder {
        private String category_s;
        private String app_id_s;
        private String app_version_name_s;
        private String app_version_code_s;
        private Platform platform_s;
        private String region_s;
        private String server_s;
        private String channel_s;
        private long data_unix;
        private String id_s;

        /**
         * Package-private; outside callers go through ParamData.builder().
         */
        ParamDataBuilder() {
        }

        public ParamData.ParamDataBuilder app_id_s(String app_id_s) {
            this.app_id_s = app_id_s;
            return this;
        }

        public ParamData.ParamDataBuilder app_version_code_s(String app_version_code_s) {
            this.app_version_code_s = app_version_code_s;
            return this;
        }

        public ParamData.ParamDataBuilder app_version_name_s(String app_version_name_s) {
            this.app_version_name_s = app_version_name_s;
            return this;
        }

        /**
         * Passes all ten values by position, so this order must stay in step with the private
         * constructor's parameters.
         */
        public ParamData build() {
            return new ParamData(this.category_s, this.app_id_s, this.app_version_name_s, this.app_version_code_s, this.platform_s, this.region_s, this.server_s, this.channel_s, this.data_unix, this.id_s);
        }

        public ParamData.ParamDataBuilder category_s(String category_s) {
            this.category_s = category_s;
            return this;
        }

        public ParamData.ParamDataBuilder channel_s(String channel_s) {
            this.channel_s = channel_s;
            return this;
        }

        public ParamData.ParamDataBuilder data_unix(long data_unix) {
            this.data_unix = data_unix;
            return this;
        }

        public ParamData.ParamDataBuilder id_s(String id_s) {
            this.id_s = id_s;
            return this;
        }

        public ParamData.ParamDataBuilder platform_s(Platform platform_s) {
            this.platform_s = platform_s;
            return this;
        }

        public ParamData.ParamDataBuilder region_s(String region_s) {
            this.region_s = region_s;
            return this;
        }

        public ParamData.ParamDataBuilder server_s(String server_s) {
            this.server_s = server_s;
            return this;
        }

        @Override
        public String toString() {
            // Prints every builder value, unset ones as null.
            return "ParamData.ParamDataBuilder(category_s=" + this.category_s + ", app_id_s=" + this.app_id_s + ", app_version_name_s=" + this.app_version_name_s + ", app_version_code_s=" + this.app_version_code_s + ", platform_s=" + this.platform_s + ", region_s=" + this.region_s + ", server_s=" + this.server_s + ", channel_s=" + this.channel_s + ", data_unix=" + this.data_unix + ", id_s=" + this.id_s + ")";
        }
    }

    public static ParamDataBuilder builder() {
        return new ParamDataBuilder();
    }

    /**
     * Reachable only through the builder.
     */
    private ParamData(String category_s, String app_id_s, String app_version_name_s, String app_version_code_s, Platform platform_s, String region_s, String server_s, String channel_s, long data_unix, String id_s) {
        this.category_s = category_s;
        this.app_id_s = app_id_s;
        this.app_version_name_s = app_version_name_s;
        this.app_version_code_s = app_version_code_s;
        this.platform_s = platform_s;
        this.region_s = region_s;
        this.server_s = server_s;
        this.channel_s = channel_s;
        this.data_unix = data_unix;
        this.id_s = id_s;
    }

    private static final String TOKYO = "Asia/Tokyo";

    private static final String H5_11_JAPAN = "h5_11japan";

    /**
     * Creates a new SimpleDateFormat per call, so no formatter instance is shared between calls or
     * threads. Only the exact app id h5_11japan switches to Asia/Tokyo; any other id uses the JVM
     * default zone.
     */
    private String formatDate(Date value, String format, String appId) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        if (appId.equals(H5_11_JAPAN)) {
            dateFormat.setTimeZone(TimeZone.getTimeZone(TOKYO));
        }
        return dateFormat.format(value);
    }

    public static void main(String[] args) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        System.out.println(dateFormat.format(new Date()));
    }

    /**
     * Fixed category key, independent of the category_s value in the body.
     */
    @Override
    public String dataName() {
        return CATEGORY;
    }

    /**
     * The getters return builder-set values, not anything produced by cleansing.
     */
    public String getApp_id_s() {
        return app_id_s;
    }

    public String getApp_version_code_s() {
        return app_version_code_s;
    }

    public String getApp_version_name_s() {
        return app_version_name_s;
    }

    public String getCategory_s() {
        return category_s;
    }

    public String getChannel_s() {
        return channel_s;
    }

    public long getData_unix() {
        return data_unix;
    }

    public String getId_s() {
        return id_s;
    }

    public Platform getPlatform_s() {
        return platform_s;
    }

    public String getRegion_s() {
        return region_s;
    }

    public String getServer_s() {
        return server_s;
    }
}
