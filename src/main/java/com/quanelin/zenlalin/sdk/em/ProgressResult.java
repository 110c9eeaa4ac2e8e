/*
 * Records the outcome of a process event as start, complete or failure. fieldName returns the
 * constant name, and the annotation names the field progress_result_s.
 */
package com.quanelin.zenlalin.sdk.em;

import com.quanelin.zenlalin.sdk.IFieldName;
import com.quanelin.zenlalin.sdk.annotation.DataExplain;

@DataExplain(name = "progress_result_s", explain = "进程事件结果")
public enum ProgressResult implements IFieldName {

    /**
     * 开始
     */
    @DataExplain(name = "START", explain = "开始")
    START,
    /**
     * 完成
     */
    @DataExplain(name = "COMPLETE", explain = "完成")
    COMPLETE,
    /**
     * 失败
     */
    @DataExplain(name = "FAILURE", explain = "失败")
    FAILURE;


    @Override
    public String fieldName() {
        return name();
    }
}
