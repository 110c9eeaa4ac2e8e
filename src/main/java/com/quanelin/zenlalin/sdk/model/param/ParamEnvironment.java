/*
 * Model and cleansing rules for the param_environment category, covering device, network and
 * hardware details. Every field is optional and sourced from the game. cleansingSpecificGame
 * neither requires nor defaults any of them; it only lowercases the values of brand_type_s and
 * brand_s in the body. The builder feeds the private constructor, and the fields it sets stay
 * separate from the JSON body that cleansing changes.
 */
package com.quanelin.zenlalin.sdk.model.param;

import com.alibaba.fastjson.JSONObject;
import com.quanelin.zenlalin.sdk.annotation.FieldState;
import com.quanelin.zenlalin.sdk.annotation.NotNull;
import com.quanelin.zenlalin.sdk.em.Required;
import com.quanelin.zenlalin.sdk.em.Source;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ParamEnvironment extends AbstractParam {

    /**
     * Returned by dataName as the category name.
     */
    private static final String CATEGORY = "param_environment";

    /**
     * FieldState entries are metadata only. Cleansing below works on body keys of the same names,
     * not on these fields.
     */
    @FieldState(explain = "设备 ID", required = Required.NO, source = Source.GAME)
    private String device_id_s;

    @FieldState(explain = "安卓IMEI设备识别码", required = Required.NO, source = Source.GAME)
    private String imei_s;

    @FieldState(explain = "设备机型类型 Apple/HUA WEI/Mi/unknown", required = Required.NO, source = Source.GAME)
    private String brand_type_s;

    @FieldState(explain = "设备机型名称 Apple 5/Apple 7/Apple X/unknown", required = Required.NO, source = Source.GAME)
    private String brand_s;

    @FieldState(explain = "设备使用系统版本号", required = Required.NO, source = Source.GAME)
    private String os_version_s;

    @FieldState(explain = "设备分辨率 100*200/unknown", required = Required.NO, source = Source.GAME)
    private String dpi_s;

    @FieldState(explain = "设备屏幕尺寸 3.5/5.5/unknown", required = Required.NO, source = Source.GAME)
    private String device_screen_size_s;

    @FieldState(explain = "设备对应运营商类型 /unknown", required = Required.NO, source = Source.GAME)
    private String operator_s;

    @FieldState(explain = "设备对应网络类型 2G/3G/4G/5G/6G/WIFI/unknown", required = Required.NO, source = Source.GAME)
    private String network_s;

    @FieldState(explain = "IP", required = Required.NO, source = Source.GAME)
    private String ip_s;

    /**
     * cpu_cores_l and memory_l are held as Strings here, and nothing in this class converts them.
     */
    @FieldState(explain = "CPU 核数", required = Required.NO, source = Source.GAME)
    private String cpu_cores_l;

    @FieldState(explain = "CPU 频率", required = Required.NO, source = Source.GAME)
    private String cpu_hz_s;

    @FieldState(explain = "内存", required = Required.NO, source = Source.GAME)
    private String memory_l;

    /**
     * Keys whose values get lowercased. The list has two entries, so contains is a short linear
     * scan; it is filled once in the static block.
     */
    private static final List<String> TO_LOWERCASE_KEYS = new ArrayList<>();
    static {
        TO_LOWERCASE_KEYS.add("brand_type_s");
        TO_LOWERCASE_KEYS.add("brand_s");
    }

    @Override
    JSONObject cleansingSpecificGame(@NotNull JSONObject body) {

        // Iterates entries directly so setValue can rewrite a value in place. No key is added or
        // removed, so the iteration is not disturbed.
        for (Iterator<Map.Entry<String, Object>> it = body.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, Object> e = it.next();
            String k = e.getKey();
            if (TO_LOWERCASE_KEYS.contains(k)) {
                Object v = e.getValue();
                // Null values stay as they are and their key is kept.
                if (null != v) {
                    // Any value type goes through toString first, so the number 123 becomes "123"
                    // and "HUAWEI" becomes "huawei". The no-argument toLowerCase follows the JVM
                    // default locale.
                    e.setValue(v.toString().toLowerCase());
                }
            }
        }

        // Returns the same body it was given, changed in place.
        return body;
    }

    /**
     * One slot per field; unset slots stay null in the built instance. No lowercasing happens
     * here, so brand values keep the case they were given.
     */
    public static class ParamEnvironmentBuilder {
        private String device_id_s;
        private String imei_s;
        private String brand_type_s;
        private String brand_s;
        private String os_version_s;
        private String dpi_s;
        private String device_screen_size_s;
        private String operator_s;
        private String network_s;
        private String ip_s;
        private String cpu_cores_l;
        private String cpu_hz_s;
        private String memory_l;

        /**
         * Package-private; outside callers get it through ParamEnvironment.builder().
         */
        ParamEnvironmentBuilder() {
        }

        /**
         * Each setter stores its value unchanged and returns the same builder for chaining.
         */
        public ParamEnvironment.ParamEnvironmentBuilder brand_s(String brand_s) {
            this.brand_s = brand_s;
            return this;
        }

        public ParamEnvironment.ParamEnvironmentBuilder brand_type_s(String brand_type_s) {
            this.brand_type_s = brand_type_s;
            return this;
        }

        /**
         * Passes all thirteen values by position, so the order must match the private
         * constructor's parameters.
         */
        public ParamEnvironment build() {
            return new ParamEnvironment(this.device_id_s, this.imei_s, this.brand_type_s, this.brand_s, this.os_version_s, this.dpi_s, this.device_screen_size_s, this.operator_s, this.network_s, this.ip_s, this.cpu_cores_l, this.cpu_hz_s, this.memory_l);
        }

        public ParamEnvironment.ParamEnvironmentBuilder cpu_cores_l(String cpu_cores_l) {
            this.cpu_cores_l = cpu_cores_l;
            return this;
        }

        public ParamEnvironment.ParamEnvironmentBuilder cpu_hz_s(String cpu_hz_s) {
            this.cpu_hz_s = cpu_hz_s;
            return this;
        }

        public ParamEnvironment.ParamEnvironmentBuilder device_id_s(String device_id_s) {
            this.device_id_s = device_id_s;
            return this;
        }

        public ParamEnvironment.ParamEnvironmentBuilder device_screen_size_s(String device_screen_size_s) {
            this.device_screen_size_s = device_screen_size_s;
            return this;
        }

        public ParamEnvironment.ParamEnvironmentBuilder dpi_s(String dpi_s) {
            this.dpi_s = dpi_s;
            return this;
        }

        public ParamEnvironment.ParamEnvironmentBuilder imei_s(String imei_s) {
            this.imei_s = imei_s;
            return this;
        }

        public ParamEnvironment.ParamEnvironmentBuilder ip_s(String ip_s) {
            this.ip_s = ip_s;
            return this;
        }

        public ParamEnvironment.ParamEnvironmentBuilder memory_l(String memory_l) {
            this.memory_l = memory_l;
            return this;
        }

        public ParamEnvironment.ParamEnvironmentBuilder network_s(String network_s) {
            this.network_s = network_s;
            return this;
        }

        public ParamEnvironment.ParamEnvironmentBuilder operator_s(String operator_s) {
            this.operator_s = operator_s;
            return this;
        }

        public ParamEnvironment.ParamEnvironmentBuilder os_version_s(String os_version_s) {
            this.os_version_s = os_version_s;
            return this;
        }

        @Override
        public String toString() {
            // Prints all thirteen values, unset ones as null.
            return "ParamEnvironment.ParamEnvironmentBuilder(device_id_s=" + this.device_id_s + ", imei_s=" + this.imei_s + ", brand_type_s=" + this.brand_type_s + ", brand_s=" + this.brand_s + ", os_version_s=" + this.os_version_s + ", dpi_s=" + this.dpi_s + ", device_screen_size_s=" + this.device_screen_size_s + ", operator_s=" + this.operator_s + ", network_s=" + this.network_s + ", ip_s=" + this.ip_s + ", cpu_cores_l=" + this.cpu_cores_l + ", cpu_hz_s=" + this.cpu_hz_s + ", memory_l=" + this.memory_l + ")";
        }
    }

    /**
     * The only way to create an instance, since the constructor is private.
     */
    public static ParamEnvironmentBuilder builder() {
        return new ParamEnvironmentBuilder();
    }

    /**
     * Copies each argument as given, with no validation or normalization.
     */
    private ParamEnvironment(String device_id_s, String imei_s, String brand_type_s, String brand_s, String os_version_s, String dpi_s, String device_screen_size_s, String operator_s, String network_s, String ip_s, String cpu_cores_l, String cpu_hz_s, String memory_l) {
        this.device_id_s = device_id_s;
        this.imei_s = imei_s;
        this.brand_type_s = brand_type_s;
        this.brand_s = brand_s;
        this.os_version_s = os_version_s;
        this.dpi_s = dpi_s;
        this.device_screen_size_s = device_screen_size_s;
        this.operator_s = operator_s;
        this.network_s = network_s;
        this.ip_s = ip_s;
        this.cpu_cores_l = cpu_cores_l;
        this.cpu_hz_s = cpu_hz_s;
        this.memory_l = memory_l;
    }

    /**
     * Fixed category key, regardless of body content.
     */
    @Override
    public String dataName() {
        return CATEGORY;
    }

    /**
     * The getters return values as set through the builder, not the lowercased body values.
     */
    public String getBrand_s() {
        return brand_s;
    }

    public String getBrand_type_s() {
        return brand_type_s;
    }

    public String getCpu_cores_l() {
        return cpu_cores_l;
    }

    public String getCpu_hz_s() {
        return cpu_hz_s;
    }

    public String getDevice_id_s() {
        return device_id_s;
    }

    public String getDevice_screen_size_s() {
        return device_screen_size_s;
    }

    public String getDpi_s() {
        return dpi_s;
    }

    public String getImei_s() {
        return imei_s;
    }

    public String getIp_s() {
        return ip_s;
    }

    public String getMemory_l() {
        return memory_l;
    }

    public String getNetwork_s() {
        return network_s;
    }

    public String getOperator_s() {
        return operator_s;
    }

    public String getOs_version_s() {
        return os_version_s;
    }
}
