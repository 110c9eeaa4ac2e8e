/*
 * Request paths passed to KTCSNetWork.sendRequests; the leading "/" makes each one resolve from
 * the server's root, not below any path in the base URL.
 */
package com.mirorix.sj.RetrofitManager;

public class SJCSConstantsUtil {

    /** 初始化 */
    public static final String URL_INIT = "/v1_0/app/gameinit";
    /** 版本更新 */
    public static final String URL_CHECK_UPDATE = "/v1_0/sdkversion/check";
    /** 登录 */
    public static final String URL_GET_TOKKEN = "/user/getToken";
    /** 支付获取订单信息 */
    public static final String URL_GET_ORDER = "/pay/getOrderId";
}
