/*
 * Posts server_id and role_id, with the user's parameters, as a signed request to Role/exit_time.
 * UpdateExitGameTimeRequest reads the answer.
 */
package com.weldatra.paysdk.http.process;

import android.os.Handler;

import com.weldatra.paysdk.bean.PersonalCenterModel;
import com.weldatra.paysdk.http.RequestUtil;
import com.weldatra.paysdk.http.request.UpdateExitGameTimeRequest;

import java.util.Map;

/**
 * Tells the channel server when the logged-in user's role left the game; the handler gets 102 (ok) or 103.
 */
public class UpdateExitGameTimeProcess {
    private String server_id;
    private String role_id;

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void post(Handler handler) {
        Map<String, String> values = PersonalCenterModel.getInstance().userParams();
        values.put("server_id", server_id);
        values.put("role_id", role_id);
        // Fields left unset go out as empty strings.
        new UpdateExitGameTimeRequest(handler).post(RequestUtil.url("Role/exit_time"), RequestUtil.params(values));
    }
}
