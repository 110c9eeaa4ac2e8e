package com.weldatra.paysdk.bean.pay;

/** 
 * 荣信从MC平台币界面过来进行购买平台币时需要的回调接口
 * 
 */
public interface RxBuPtbEvent {  	
	/**  
	 * 购买平台币结果回调  
	 * @param isSuccess 是否支付成功 ,true成功,false失败
	 */ 
    public void buyPTBResult(boolean isSuccess);
}
