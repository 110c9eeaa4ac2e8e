/*
 * Routes share requests to the share plugin that init loads from the factory. Unlike pay there is
 * no fallback, so without a plugin isSupport returns false and share does nothing.
 */
package com.mirorix.sj.plugin;

import com.mirorix.sj.bean.SJShareParams;
import com.mirorix.sj.callinterface.IShare;
import com.mirorix.sj.log.Log;
import com.mirorix.sj.platform.SJSDK;
import com.mirorix.sj.view.LoadingDialog;

public class SJShare {
	private static SJShare instance;
	private IShare sharePlugin;
	private boolean isSup = true;

	public static SJShare getInstance() {
		if (instance == null)
			instance = new SJShare();
		return instance;
	}

	private SJShare() {
	}

	private LoadingDialog loadingDialog = null;

	public void init() {
		sharePlugin = (IShare) PluginFactory.getInstance().initPlugin(4);

		if (sharePlugin == null) {
			isSup = false;
		}
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(SJSDK.getInstance().getContext());
		}

	}

	public boolean isSupport(String method) {
		Log.i("SJSDK", "pay:::::::::::::::::::::::share::::::::::::::::2" + sharePlugin);
		if (sharePlugin == null)
			return false;
		return sharePlugin.isSupportMethod(method);
	}

	/**
	 * Guarded by isSup, which init clears when the factory returns no plugin.
	 */
	public void share(SJShareParams data) {
		if (!isSup)
			return;
		sharePlugin.share(data);
	}

}
