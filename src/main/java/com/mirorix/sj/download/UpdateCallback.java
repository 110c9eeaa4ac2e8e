package com.mirorix.sj.download;

/**
 * 获取升级apk的回调
 */
public interface UpdateCallback {
	/**
	 * @param flag 是否成功获取apk
	 */
	public void onUpdateCallback(boolean flag);
}
