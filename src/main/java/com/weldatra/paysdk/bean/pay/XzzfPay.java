/*
 * Runs a payment through the IpaynowPlugin SDK. One of the two entry methods fills an
 * XZZFPayProcess request and posts it with a Handler. That handler either passes the returned
 * request string to the plugin's pay call, or turns an error into a failed response. Both paths
 * end in onIpaynowTransResult, which maps the response code to a status string. A flag set by the
 * platform-coin entry decides whether that status goes to an XzzfBuPtbEvent as a boolean or to the
 * pay model's callback. Build the object on a thread with a Looper, since the no-argument Handler
 * binds to it.
 */
package com.weldatra.paysdk.bean.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.weldatra.defInterface.ApiCallback;
import com.weldatra.paysdk.bean.FlagControl;
import com.weldatra.paysdk.bean.MCPayModel;
import com.weldatra.paysdk.http.process.XZZFPayProcess;
import com.weldatra.paysdk.utils.MCLog;

/**
 * @ClassName: XzzfPay
 * @Description: 现在支付的处理
 */
public class XzzfPay implements ReceivePayResult {
    private static final String TAG = "XzzfPay";
    private Activity mActivity;
    private IpaynowPlugin mIpaynowplugin;
    private int mPayTag;

    /**
     * Kept from the last non-null argument; a null argument leaves the earlier listener in place.
     */
    private XzzfBuPtbEvent mXzzfBuPtbEvent;
    /**
     * Set by the platform-coin entry and never cleared here, so every later result on this
     * instance goes to mXzzfBuPtbEvent instead of the pay model.
     */
    private boolean isBuyPtb = false;

    public static final int TAG_WX = 0;
    public static final int TAG_UM = 1;
    public static final int TAG_ZFB = 2;
    // 开启处理现在支付
    private Handler xzzfpayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies to a request posted with this handler: what 112 carries the request string
            // for the plugin, and other codes are ignored.
            switch (msg.what) {
                case 112:
                    handlerXzzfPayResult(msg.obj);
                    break;
                case 23: // XZZFPayRequest's errors
                case 113:
                    MCLog.e(TAG, "现在支付支付失败" + msg.obj);
                    // An error becomes an "01" response and goes through the same result path, so
                    // it ends as status "-1"; a null obj gives the text "null".
                    ResponseParams failed = new ResponseParams();
                    failed.respCode = "01";
                    failed.respMsg = String.valueOf(msg.obj);
                    onIpaynowTransResult(failed);
                    break;
            }
        }
    };

    /**
     * 构造.
     * 
     * @param mActivity
     */
    public XzzfPay(Activity mActivity, int payTag) {
        // A null activity is not stored, so the plugin is initialised with null and
        // handlerXzzfPayResult later drops the request.
        if (mActivity != null) {
            this.mActivity = mActivity;
        }
        mPayTag = payTag;
        // 获取现在实例
        mIpaynowplugin = IpaynowPlugin.getInstance().init(this.mActivity);
        // 设置不做环境检测
        mIpaynowplugin.unCkeckEnvironment();
    }

    /**
     * @Title: xzzfPayProcess
     * @Description: 现在支付的请求处理
     * @return: void
     */
    public void xzzfPayProcess() {
        // Order fields are read from ApiCallback.order() at call time; pay type "1" and the
        // constructor's payTag are sent, while the platform-coin path sends "0" and no tag.
        XZZFPayProcess xzzfpay = new XZZFPayProcess();
        xzzfpay.setGoodsName(ApiCallback.order().getProductName());
        xzzfpay.setGoodsPrice(ApiCallback.order().getGoodsPriceYuan());
        xzzfpay.setRemark(ApiCallback.order().getProductDesc());
        xzzfpay.setPayType("1");
        xzzfpay.setExtend(ApiCallback.order().getExtendInfo());
        xzzfpay.setGameServerName(ApiCallback.order().getGameServerName());
        xzzfpay.setGameServerId(ApiCallback.order().getGameServerId());
        xzzfpay.setRoleName(ApiCallback.order().getRoleName());
        xzzfpay.setRoleId(ApiCallback.order().getRoleId());
        xzzfpay.setPayTag(mPayTag);
        xzzfpay.post(xzzfpayHandler);
    }

    /**
     * @Title: xzzfPayPTBProcess
     * @Description: 平台币 充值
     * @param goodsName 商品名称
     * @param goodsPrice 商品价格
     * @param goodsDesc 商品描述
     * @param xzzfBuPtbEvent 运行MC - 平台币后的回调
     * @return: void 无返回值
     */
    public void xzzfPayPTBProcess(String goodsName, String goodsPrice, String goodsDesc,
            XzzfBuPtbEvent xzzfBuPtbEvent) {
        // Must be set before posting, because the result routing reads it when the plugin answers.
        isBuyPtb = true;
        if (xzzfBuPtbEvent != null) {
            mXzzfBuPtbEvent = xzzfBuPtbEvent;
        }

        XZZFPayProcess xzzfpay = new XZZFPayProcess();
        xzzfpay.setGoodsName(goodsName);
        xzzfpay.setGoodsPrice(goodsPrice);
        xzzfpay.setRemark(goodsDesc);
        xzzfpay.setPayType("0");
        xzzfpay.setExtend("平台币充值");
        xzzfpay.post(xzzfpayHandler);
    }

    /**
     * Hands the request string to the plugin, registering this object as receiver first so the
     * outcome reaches onIpaynowTransResult; a what-112 message must carry a String.
     */
    private void handlerXzzfPayResult(Object obj) {
        if (mActivity == null) {
            MCLog.e(TAG, "支付页面已销毁");
            return;
        }
        if (obj != null) {
            String request = (String) obj;
            MCLog.e(TAG, "request: " + request);
            mIpaynowplugin.setCallResultReceiver(this);
            mIpaynowplugin.pay(request);
        } else {
            MCLog.e(TAG, "支付响应结果为空");
        }

    }

    @Override
    public void onIpaynowTransResult(ResponseParams response) {
        String respCode = response.respCode; // 响应码
        String errorCode = response.errorCode; // 错误码
        String errorMsg = response.respMsg; // 响应信息

        StringBuilder payMessage = new StringBuilder();

        String resultStatus;
        // Maps the plugin code to a status string: "00" to "0", "02" to "-2", "01" to "-1", "03"
        // to "2", anything else to "-1"; e.g. "02" gives "-2", which is not success, so the
        // activity stays open.
        if (respCode.equals("00")) {
            resultStatus = "0";
            payMessage.append("交易状态:成功");
        }

        else if (respCode.equals("02")) {
            resultStatus = "-2";
            payMessage.append("交易状态:取消");
        }

        else if (respCode.equals("01")) {
            resultStatus = "-1";
            payMessage.append("交易状态:失败");
            payMessage.append("\n");
            payMessage.append("错误码:");
            payMessage.append(errorCode);
            payMessage.append("原因:" + errorMsg);
        }

        else if (respCode.equals("03")) {
            resultStatus = "2";
            payMessage.append("交易状态:未知");
            payMessage.append("\n");
            payMessage.append("原因:" + errorMsg);
        } else {
            resultStatus = "-1";
            payMessage.append("respCode=");
            payMessage.append(respCode);
            payMessage.append("\n");
            payMessage.append("respMsg=");
            payMessage.append(errorMsg);
        }
        Log.d(TAG, "onIpaynowTransResult:" + payMessage.toString());
        // Platform-coin mode reports only a boolean, with "0" or "1" as true; with no event set,
        // nothing is reported.
        if (isBuyPtb) {
            if (mXzzfBuPtbEvent != null) {
                boolean res  = false;
                if ("0".equals(resultStatus) || "1".equals(resultStatus)) {
                    res = true;
                }
                mXzzfBuPtbEvent.buyPTBResult(res);
            }
        }else {
            // Order mode passes the raw status to the pay model's callback and closes the payment
            // activity only on success.
            MCPayModel.Instance().getPck().callback(resultStatus);
            if (resultStatus.equals("0") || resultStatus.equals("1")) {
                FlagControl.flag = true;
                mActivity.finish();
            }
        }
        // The flag ends true after every result, whichever branch ran.
        FlagControl.flag = true;
    }

}
