/*
 * Carries an exit outcome in mResultCode, using the negative codes below to tell apart errors,
 * game exit, window close, and personal-info or log-off exits.
 */
package com.weldatra.defInterface;

public class GPExitResult {

    public static final int GPSDKExitResultCodeError = -1;//退出异常
    public static final int GPSDKExitResultCodeExitGame = -2;//退出游戏
    public static final int GPSDKExitResultCodeCloseWindow = -3;//关闭窗口
    public static final int GPSDKResultCodeOfPersonInfo = -4;// 个人信息主动退出
    public static final int GPSDKResultCodeOfLogOffSucc = -5;// 注销成功后退出
    public static final int GPSDKResultCodeOfLogOffFail = -6;// 注销失败后退出

    public int mResultCode;

}
