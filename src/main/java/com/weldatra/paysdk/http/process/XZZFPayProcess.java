/*
 * Gathers the order fields through setters. post renames them to the server's keys (gameServerName
 * becomes server_name, gameServerId becomes server_id). They are added to the user's parameters,
 * signed, and posted to Pay/xzzf_pay, and XZZFPayRequest turns the answer into the handler
 * message.
 */
package com.weldatra.paysdk.http.process;

import android.os.Handler;

import com.weldatra.paysdk.bean.PersonalCenterModel;
import com.weldatra.paysdk.http.RequestUtil;
import com.weldatra.paysdk.http.request.XZZFPayRequest;

import java.util.Map;

/**
 * Asks the channel server for an ipaynow order for the logged-in user (pay_type "1" game goods, "0" platform
 * coins; pay_tag the ipaynow channel); the handler gets 112 with the order for the plugin, or 23 with an error.
 */
public class XZZFPayProcess {
    private String goodsName;
    private String goodsPrice;
    private String remark;
    /**
     * Sent as given, with no check that it is "0" or "1".
     */
    private String payType;
    private String extend;
    private String gameServerName;
    private String gameServerId;
    private String roleName;
    private String roleId;
    /**
     * Stays 0 when setPayTag is not called; it is then sent as "0".
     */
    private int payTag;

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setGameServerName(String gameServerName) {
        this.gameServerName = gameServerName;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setPayTag(int payTag) {
        this.payTag = payTag;
    }

    public void post(Handler handler) {
        Map<String, String> values = PersonalCenterModel.getInstance().userParams();
        values.put("goods_name", goodsName);
        // The price goes out as the caller's string, with no parsing or rounding.
        values.put("goods_price", goodsPrice);
        values.put("remark", remark);
        values.put("pay_type", payType);
        values.put("extend", extend);
        values.put("server_name", gameServerName);
        values.put("server_id", gameServerId);
        values.put("role_name", roleName);
        values.put("role_id", roleId);
        // An int like 3 becomes "3" in both the body and the sign string.
        values.put("pay_tag", String.valueOf(payTag));
        // Fields left unset are sent as "", and that value is part of the signed string too.
        new XZZFPayRequest(handler).post(RequestUtil.url("Pay/xzzf_pay"), RequestUtil.params(values));
    }
}
