/*
 * Posts role_level and type, with the user's parameters, as a signed request to Role/change_level.
 * ChangePlayerLevelRequest reads the answer and sends the handler message.
 */
package com.weldatra.paysdk.http.process;

import android.os.Handler;

import com.weldatra.paysdk.bean.PersonalCenterModel;
import com.weldatra.paysdk.http.RequestUtil;
import com.weldatra.paysdk.http.request.ChangePlayerLevelRequest;

import java.util.Map;

/**
 * Sends the logged-in user's role level to the channel server; the handler gets 86 (ok) or 85 (failed).
 */
public class ChangePlayerLevelProcess {
    private String role_level;
    /**
     * Stays 0 when setType is not called; it is then sent as "0".
     */
    private int type;

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void post(Handler handler) {
        Map<String, String> values = PersonalCenterModel.getInstance().userParams();
        values.put("role_level", role_level);
        values.put("type", String.valueOf(type));
        // role_level goes to the request object as well as into the signed body, so the request
        // has it when it handles the answer.
        new ChangePlayerLevelRequest(handler, role_level).post(RequestUtil.url("Role/change_level"), RequestUtil.params(values));
    }
}
