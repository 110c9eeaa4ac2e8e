package com.weldatra.paysdk.http.process;

import android.os.Handler;

import com.weldatra.paysdk.bean.PersonalCenterModel;
import com.weldatra.paysdk.http.RequestUtil;
import com.weldatra.paysdk.http.request.DlKefuInfoRequest;

/**
 * Asks the channel server for the game's customer-service contacts; the handler gets 104 (DlKefuInfoEntity)
 * or 105 (error).
 */
public class DlKefuInfoProcess {

    public void post(Handler handler) {
        new DlKefuInfoRequest(handler).post(RequestUtil.url("Game/kefu_info"),
                RequestUtil.params(PersonalCenterModel.getInstance().userParams()));
    }
}
