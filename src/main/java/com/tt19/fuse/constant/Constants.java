/*
 * Server endpoint addresses, each made by appending a path to one base address, plus two further
 * string names.
 */
package com.tt19.fuse.constant;

public interface Constants {
	String BASEURL = "https://sdk.gamehub.example/";
    String INITURL = BASEURL+"tySdk/getChannelConf";//初始化接口
    String LOGINURL = BASEURL+"tySdk/verifysession";//登录接口
    String PAYURL = BASEURL+"tySdk/order";//下单接口
    String PAYCALLBACKURL = BASEURL+"tySdk/payback";//渠道支付回调接口
    /**
     * Reuses the payback path, adding fixed channelid and version query parameters.
     */
    String SENDGOODSURL = BASEURL+"tySdk/payback?channelid=99&version=1.0.0";//客户端触发发货的通道
    String ACTIVEURL = BASEURL+"api/new_activate_log";//激活上报接口
    String GAMRROLEINFOURL =  BASEURL+"api/new_login_log";//角色上报接口
    String TOPAY_URL = BASEURL+"api/toPay";//支付上报接口
    String SPNAME = "ttsdksp";
    String USERINFO = "ttsdkuserinfo";
}
