/*
 * Model for the param_error category, with no fields of its own. cleansingSpecificGame returns the
 * body unchanged, so only the base cleansing steps apply.
 */
package com.quanelin.zenlalin.sdk.model.param;

import com.alibaba.fastjson.JSONObject;
import com.quanelin.zenlalin.sdk.annotation.NotNull;

public class ParamError extends AbstractParam {

    private static final String CATEGORY = "param_error";

    @Override
    JSONObject cleansingSpecificGame(@NotNull JSONObject body) {
        return body;
    }

    public static class ParamErrorBuilder {
        ParamErrorBuilder() {
        }

        /**
         * Builds a fresh instance with no fields each time.
         */
        public ParamError build() {
            return new ParamError();
        }

        @Override
        public String toString() {
            return "ParamError.ParamErrorBuilder()";
        }
    }

    public static ParamError.ParamErrorBuilder builder() {
        return new ParamError.ParamErrorBuilder();
    }

    private ParamError() {
    }

    @Override
    public String dataName() {
        return CATEGORY;
    }
}
