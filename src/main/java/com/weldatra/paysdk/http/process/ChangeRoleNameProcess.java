/*
 * Posts role_name and type, with the user's parameters, as a signed request to Role/change_name.
 * ChangeRoleNameRequest reads the answer and sends the handler message.
 */
package com.weldatra.paysdk.http.process;

import android.os.Handler;

import com.weldatra.paysdk.bean.PersonalCenterModel;
import com.weldatra.paysdk.http.RequestUtil;
import com.weldatra.paysdk.http.request.ChangeRoleNameRequest;

import java.util.Map;

/**
 * Sends the logged-in user's role name to the channel server; the handler gets 86 (ok) or 85 (failed).
 */
public class ChangeRoleNameProcess {
    private String role_name;
    /**
     * Stays 0 when setType is not called; it is then sent as "0".
     */
    private int type;

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void post(Handler handler) {
        Map<String, String> values = PersonalCenterModel.getInstance().userParams();
        values.put("role_name", role_name);
        values.put("type", String.valueOf(type));
        // role_name goes to the request object as well as into the signed body, so the request has
        // it when it handles the answer.
        new ChangeRoleNameRequest(handler, role_name).post(RequestUtil.url("Role/change_name"), RequestUtil.params(values));
    }
}
