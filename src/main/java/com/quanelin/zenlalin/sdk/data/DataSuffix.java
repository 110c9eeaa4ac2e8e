/*
 * Checks that a field value fits the type implied by the suffix that ends its field name. The
 * static validator walks the constants in declaration order, hands off to the first whose suffix
 * ends the name, and returns false if none matches. The two-argument iValidator rejects a null
 * value and then runs that constant's validatorImpl, which mostly parses the value's toString
 * form.
 */
package com.quanelin.zenlalin.sdk.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.quanelin.zenlalin.sdk.IFieldName;
import com.quanelin.zenlalin.sdk.IValidator;

/**
 * 固定的数据字段后缀名称
 */
public enum DataSuffix implements IFieldName, IValidator {

    /**
     * _S and _DATE accept any non-null value.
     */
    _S("_s") {
        @Override
        boolean validatorImpl(String fieldName, Object fieldValue) {
            return true;
        }
    },
    /**
     * Example: "42" passes, while "4.2" and "3000000000" fail because parseInt throws for them.
     */
    _I("_i") {
        @Override
        boolean validatorImpl(String fieldName, Object fieldValue) {
            try {
                Integer.parseInt(fieldValue.toString());
                return true;
            } catch (NumberFormatException e) {
            }
            return false;
        }
    },
    _L("_l") {
        @Override
        boolean validatorImpl(String fieldName, Object fieldValue) {
            try {
                Long.parseLong(fieldValue.toString());
                return true;
            } catch (NumberFormatException e) {
            }
            return false;
        }
    },
    _D("_d") {
        @Override
        boolean validatorImpl(String fieldName, Object fieldValue) {
            try {
                Double.parseDouble(fieldValue.toString());
                return true;
            } catch (NumberFormatException e) {
            }
            return false;
        }
    },
    /**
     * Only true or false pass, in any letter case, so "1" and "yes" fail.
     */
    _B("_b") {
        @Override
        boolean validatorImpl(String fieldName, Object fieldValue) {
            String value = fieldValue.toString();
            return "true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value);
        }
    },
    _A("_a") {
        @Override
        boolean validatorImpl(String fieldName, Object fieldValue) {
            // Any exception is caught and gives false, such as a non-numeric part, a name with
            // fewer than two parts, or invalid JSON.
            try {
                // 字段名倒数第二段为数组的期望长度
                String[] fields = fieldName.split("_");
                int fieldLength = fields.length;
                JSONArray array = JSON.parseArray(fieldValue.toString());
                int arrayLength = array.size();
                // Example: "tags_3_a" splits into tags, 3 and a, and "[1,2,3]" has size 3, so the
                // check passes.
                return Integer.parseInt(fields[fieldLength - 2]) == arrayLength;
            } catch (Exception e) {
            }
            return false;
        }
    },
    _DATE("_date") {
        @Override
        boolean validatorImpl(String fieldName, Object fieldValue) {
            return true;
        }
    },
    /**
     * _UNIX and _MILLIS only require a parseable long and set no range limit.
     */
    _UNIX("_unix") {
        @Override
        boolean validatorImpl(String fieldName, Object fieldValue) {
            return _L.validatorImpl(fieldName, fieldValue);
        }
    },
    _MILLIS("_millis") {
        @Override
        boolean validatorImpl(String fieldName, Object fieldValue) {
            return _L.validatorImpl(fieldName, fieldValue);
        }
    },
    _GEO_POINT("_geo_point") {
        @Override
        boolean validatorImpl(String fieldName, Object fieldValue) {
            String value = fieldValue.toString();
            // split drops trailing empty strings, so "1," gives one part and fails, while ",1"
            // gives two parts and passes. The numbers in "30.5,120.1" are not checked.
            return value.split(",").length == 2;
        }
    };

    private String dataSuffix;

    DataSuffix(String dataSuffix) {
        this.dataSuffix = dataSuffix;
    }

    /**
     * fieldName must not be null. For example, "age_i" dispatches to _I.
     */
    public static boolean validator(String fieldName, Object fieldValue) {

        for (DataSuffix suffix : DataSuffix.values()) {
            if (fieldName.endsWith(suffix.dataSuffix)) {
                return suffix.iValidator(fieldName, fieldValue);
            }
        }
        return false;
    }

    @Override
    public String fieldName() {
        return dataSuffix;
    }

    /**
     * Tests only the name: it returns true when the name ends with this constant's suffix, and
     * false for null.
     */
    public final boolean iValidator(String fieldName) {
        return fieldName != null && fieldName.endsWith(fieldName());
    }

    @Override
    public final boolean iValidator(String fieldName, Object fieldValue) {
        return fieldValue != null && validatorImpl(fieldName, fieldValue);
    }

    abstract boolean validatorImpl(String fieldName, Object fieldValue);
}
