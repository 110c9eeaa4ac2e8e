/*
 * Holds process-wide static flags that SDK classes share. ControlInstallUtils sets flag back to
 * true whenever its control check fails.
 */
package com.weldatra.paysdk.bean;

public class FlagControl {

    public static boolean flag = true;

    public static boolean isLogin = false;

    public static boolean isStart = false; // app刚开始为false，第一次进入过为true。
    public static boolean isJump = false; // 判断当前是否处于跳转状态，false为不是跳转状态。
    public static boolean isJump2 = false; // 判断当前是否处于跳转状态，false为不是跳转状态。

    // 是否处于实名认证返回状态
    public static boolean IsCertification = false;

    public static boolean isJumpFromBaseToBase = false; // 获取当前跳转到base中的状态
}
