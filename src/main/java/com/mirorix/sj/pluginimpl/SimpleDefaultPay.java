/*
 * Fallback pay that reports every method as supported and passes each payment to
 * SimpleDefaultSDK.getInstance().
 */
package com.mirorix.sj.pluginimpl;

import com.mirorix.sj.bean.SJPayParams;
import com.mirorix.sj.callinterface.IPay;

/**
 * 默认的支付实现类
 *
 */
public class SimpleDefaultPay implements IPay {


	@Override
	public boolean isSupportMethod(String op) {

		return true;
	}

	@Override
	public void pay(SJPayParams data) {
		SimpleDefaultSDK.getInstance().pay(data);	
	}


}
