/*
 * Lists job kinds. Only REAL overrides persistentRunning to return true, and every other type
 * inherits false.
 */
package com.quanelin.zenlalin.sdk.em;

public enum JobType {
    REAL {
        @Override
        public boolean persistentRunning() {
            return true;
        }
    },
    OFFLINE,
    OFFLINE_PROCESS_SETTING,    //计算配置
    OFFLINE_HOUR,               //按小时计算
    OFFLINE_MONTH,              //按月计算
    CLEARING_OPERATION; //数据清理操作

    public boolean persistentRunning() {
        return false;
    }
}
