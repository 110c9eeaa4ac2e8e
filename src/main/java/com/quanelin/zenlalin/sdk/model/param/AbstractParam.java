/*
 * Base cleansing pipeline for parameter JSON bodies. cleansingBody first lifts the nested custom
 * object into the root, then expands array-suffixed keys through SpecialString and drops
 * empty-string values. It then passes the mutated body to the subclass hook cleansingSpecificGame
 * and returns that result. The method is final, so the step order is fixed and subclasses only see
 * flattened, filtered data.
 */
package com.quanelin.zenlalin.sdk.model.param;

import com.alibaba.fastjson.JSONObject;
import com.quanelin.zenlalin.sdk.annotation.NotNull;
import com.quanelin.zenlalin.sdk.annotation.Nullable;
import com.quanelin.zenlalin.sdk.data.DataSuffix;
import com.quanelin.zenlalin.sdk.model.DataClean;
import com.quanelin.zenlalin.sdk.model.ModelConstant;
import com.quanelin.zenlalin.sdk.model.SpecialString;
import com.quanelin.zenlalin.sdk.tools.Preconditions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class AbstractParam implements DataClean.Param {

    /** 用户自定义的参数 */
    private Map<String, Object> custom = Collections.emptyMap();

    protected AbstractParam() {}

    /**
     * Keeps the given map by reference. cleansingBody never reads this field, only the body's own
     * custom key.
     */
    protected AbstractParam(Map<String, Object> custom) { this.custom = custom; }

    @NotNull
    @Override
    public final JSONObject cleansingBody(@Nullable JSONObject body) throws Exception {
        // 0.判空
        if (null == body || body.isEmpty()) {
            // Null or empty input skips the subclass hook, so subclass defaults and checks do not
            // run.
            return new JSONObject();
        }

        // 1.把用户自定义信息 移到根目录
        JSONObject custom = body.getJSONObject("custom");
        // Custom keys overwrite root keys of the same name. The custom key is removed afterwards
        // even when its object was empty.
        if (null != custom && !custom.isEmpty()) {
            body.putAll(custom);
        }
        body.remove("custom");

        // 2.排除空字段
        Map<String, Object> out = new HashMap<>();
        for (Iterator<Map.Entry<String, Object>> it = body.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, Object> e = it.next();
            String k = e.getKey();

            if (DataSuffix._A.iValidator(k)) {
                // 2.1 _A 数组类型字段的清洗合并
                Object v = e.getValue();
                Preconditions.checkArgument(DataSuffix._A.iValidator(k, v), k + ":" + v + " iValidator false");
                // 可能抛异常
                out.putAll(SpecialString.arrayChainAnalyzier(k, body.getJSONArray(k)));
                it.remove();
            } else {
                // 2.3 一般规则 排除 ""
                if ("".equals(body.get(k))) { it.remove(); }
            }
        }

        body.putAll(out);

        // 3.具体游戏应用的特殊处理留给子类
        JSONObject specialGameClean = cleansingSpecificGame(body);
        // A null from the hook becomes the shared empty constant.
        return specialGameClean == null ? ModelConstant.EMPTY_JSON_OBJECT : specialGameClean;
    }

    /**
     * 具体游戏应用的特殊处理在留给子类应用
     *
     * @param body json
     * @return 具体游戏处理后的 json
     */
    @NotNull
    abstract JSONObject cleansingSpecificGame(@NotNull JSONObject body) throws Exception;

    public AbstractParam custom(Map<String, Object> custom) {
        this.custom = custom;
        return this;
    }

    public Map<String, Object> getCustom() { return custom; }
}
