package com.weldatra.paysdk.bean.pay;

/** 
 * 现在支付从MC平台币界面过来进行购买平台币时需要的回调接口
 * 
 */
public interface XzzfBuPtbEvent {  	
	/**
	 * 购买平台币结果回调<br>
	 * @param isSuccess 是否支付成功
	 */
    public void buyPTBResult(boolean isSuccess);
}
