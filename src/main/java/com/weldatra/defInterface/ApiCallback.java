/*
 * Static access point. It forwards exit and login observer lookups to the MCApiFactory singleton
 * and order lookups to MCPayModel. It also keeps the last non-null WeChat and XZZF pay callbacks
 * in public static fields.
 */
package com.weldatra.defInterface;

import com.weldatra.paysdk.bean.MCPayModel;
import com.weldatra.paysdk.callback.WXCallback;
import com.weldatra.paysdk.callback.XZZFPayCallback;

public class ApiCallback {
    public static XZZFPayCallback mXZZFPayCallback;
    public static WXCallback mWXPayCallback;

    public static IGPExitObsv getExitObsv() {
        return MCApiFactory.getMCApi().getExitObsv();
    }

    public static OrderInfo order() {
        return MCPayModel.Instance().order();
    }


    public static IGPUserObsv getLoginCallback() {
        return MCApiFactory.getMCApi().getLoginCallback();

    }


    /**
     * A null argument is ignored, so any earlier callback stays registered; setXZZFCallback
     * follows the same rule.
     */
    public static void setWXPayCallback(WXCallback wx){
        if(wx!=null){
            mWXPayCallback = wx;
        }
    }


    public static  void setXZZFCallback(XZZFPayCallback xz){
        if(xz!=null){
            mXZZFPayCallback = xz;
        }
    }
}
