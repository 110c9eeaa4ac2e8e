/*
 * Places purchase orders. pay gathers SDK identity, product and role fields into a map, signs the
 * usable values with RSA and posts the map to the order service. On success it adds the returned
 * order ID and extension to the request and hands it to the pay plugin chosen in init. init must
 * run first: it picks the plugin, falling back to a default when the factory returns none, and
 * builds the loading dialog that pay and showDialog use. Each failure path closes the dialog and
 * reports code 13 to SJSDK.onPayResult.
 */
package com.mirorix.sj.plugin;

import android.app.Activity;

import com.mirorix.ktdeviceutil.MiroRixDeviceUtil;
import com.mirorix.sj.RetrofitManager.KTBaseResponseModel;
import com.mirorix.sj.RetrofitManager.KTCSNetResponse;
import com.mirorix.sj.RetrofitManager.KTCSNetWorkManager;
import com.mirorix.sj.bean.SJPayParams;
import com.mirorix.sj.callinterface.IPay;
import com.mirorix.sj.log.Log;
import com.mirorix.sj.platform.SJSDK;
import com.mirorix.sj.pluginimpl.SimpleDefaultPay;
import com.mirorix.sj.utils.RSASignature;
import com.mirorix.sj.view.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SJPay {
	private static SJPay instance;
	/**
	 * Set by init and null before it, which makes isSupport return false and pay do nothing.
	 */
	private IPay payPlugin;
	private boolean isSup = true;

	private SJPay() {
    
	}

	public static SJPay getInstance() {
		if (instance == null)
			instance = new SJPay();
		return instance;
	}

	private final String TAG = "SJPay";
	private Activity activity;
	private LoadingDialog loadingDialog = null;

	/**
	 * Builds the string to sign by sorting keys in natural String order and joining them as
	 * key=value with &. It leaves out sign and any value that is null, empty or "0". For {uid=u,
	 * amount=0, appid=5} the sorted keys are amount, appid, uid. amount is skipped, so the loop
	 * gives "&appid=5&uid=u", and the strip below turns that into "appid=5&uid=u".
	 */
	private String getSignData(Map<String, String> params) {
		StringBuffer content = new StringBuffer();
		// 按字典序排序
		List<String> keys = new ArrayList<String>(params.keySet());
		Collections.sort(keys);
		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			if ("sign".equals(key)) {
				continue;
			}
			String visitParamValue = params.get(key);

			if (visitParamValue == null || visitParamValue.isEmpty() || visitParamValue.equals("0")) {
				continue;
			}
			content.append((i == 0 ? "" : "&") + key + "=" + visitParamValue);
		}
		String signStr = content.toString();
		// The separator depends on the index, not on whether anything was written yet, so when
		// leading keys are skipped the result starts with & and needs this strip.
		if (signStr.startsWith("&")) {
			signStr = signStr.substring(1);
		}
		return signStr.trim();
	}

	public void hideDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	public void init() {
		payPlugin = (IPay) PluginFactory.getInstance().initPlugin(2);

		// When the factory has no plugin, the default pay is used so that pay still has a target.
		if (payPlugin == null) {
			payPlugin = new SimpleDefaultPay();
			isSup = false;
		}
		// The activity and the dialog are set together and only once, so showDialog can rely on
		// activity whenever the dialog exists.
		if (loadingDialog == null) {
			activity = SJSDK.getInstance().getContext();
			loadingDialog = new LoadingDialog(activity);
		}
	}

	public boolean isSupport(String method) {
		Log.i("SJSDK", "pay:::::::::::::::::::::::payPlugin::::::::::::::::2" + payPlugin);
		if (payPlugin == null)
			return false;
		return payPlugin.isSupportMethod(method);
	}

	public void pay(final SJPayParams data) {

		if (payPlugin == null)
			return;
		showDialog();
		Log.i("SJSDK", "SJPayParams=" + data.toString());
		Log.i("SJSDK", "pay time2" + System.currentTimeMillis());
		// 添加定时关闭
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				hideDialog();
				Log.i("SJSDK", "pay time3" + System.currentTimeMillis());
			}
		}).start();

		Map<String, String> param = new HashMap<String, String>();
		String pChannel = SJSDK.getInstance().getPChannel();
		param.put("pchannel", pChannel);
		String appID = SJSDK.getInstance().getAppID() + "";
		param.put("appid", appID);
		String appKey = SJSDK.getInstance().getAppKey();
		String sjUserID = SJSDK.getInstance().getSjUserID();
		param.put("uid", sjUserID);
		String sdkUserID = SJSDK.getInstance().getSDKUserID();
		param.put("sdkuid", sdkUserID);

		String productID = data.getProductId();
		param.put("productID", productID);
		String productName = data.getProductName();
		param.put("productName", productName);
		String productDesc = data.getProductDesc();
		param.put("productDesc", productDesc);
		// The cast drops any fraction, so a price of 6.9 is sent as 6.
		int amount = (int) data.getPrice();
		param.put("amount", amount + "");

		String roleID = data.getRoleId();
		param.put("roleID", roleID);
		String roleName = data.getRoleName();
		param.put("roleName", roleName);
		String zoneID = data.getZoneId();
		param.put("zoneID", zoneID);
		String serverID = data.getServerId();
		param.put("serverID", serverID);
		String serverName = data.getServerName();
		param.put("serverName", serverName);
		String ext = data.getExtension();
		param.put("ext", ext);
		String sjExtension = "";
		// For the dangle channel, the SDK token goes into sj_ext instead of the stored extension.
		if (SJSDK.getInstance().getPChannel().equals("dangle")) {

			sjExtension = SJSDK.getInstance().getSdkToken();
		} else {
			sjExtension = SJSDK.getInstance().getSjExtension();
		}
		param.put("sj_ext", sjExtension);

		// Signing happens before version, device, real_device and userip are added, so those four
		// fields are sent but not covered by the signature.
		String signData = getSignData(param);

		// The app key is appended to the sorted string before signing with the SDK's private key,
		// so it is covered by the signature but never sent as a field.
		String sign = RSASignature.sign(signData + appKey, SJSDK.getInstance().getPrivateKey(), "UTF-8");
		param.put("sign", sign);
		String version = SJSDK.getInstance().getVersion();
		param.put("version", version);
		String deviceID = MiroRixDeviceUtil.getDeviceID(SJSDK.getInstance().getContext());
		param.put("device", deviceID);
		String realdevice = MiroRixDeviceUtil.getIMEI(SJSDK.getInstance().getContext());
		param.put("real_device", realdevice);
		String userip = SJSDK.getInstance().getNetIP();
		param.put("userip", userip);

		KTCSNetWorkManager.getnet().sendRequests("/pay/getOrderId", param, new KTCSNetResponse() {
			@Override
			public void onNetResponse(KTBaseResponseModel responsemodel) {
				Log.d(TAG, responsemodel.toString());
				if (responsemodel.getState() == 1) {
					try {
						JSONObject json = new JSONObject(responsemodel.getData());
						String orderId = "";
						String version = SJSDK.getInstance().getVersion();
						// With a version set, the order ID gets a #version suffix: orderID 1001
						// and version 2 give 1001#2.
						if (version != null && !version.equals("")) {
							orderId = json.getString("orderID") + "#" + version;
						} else
							orderId = json.optString("orderID");
						String sj_extension = json.getString("extension");
						data.setOrderID(orderId);
						data.setSj_extension(sj_extension);
						payPlugin.pay(data);

					} catch (Exception e) {

						hideDialog();
						SJSDK.getInstance().onPayResult(13, "pay fail Exception =" + e);
						e.printStackTrace();
					}
				} else {
					hideDialog();
					SJSDK.getInstance().onPayResult(13, "pay fail state =" + responsemodel.getState());
				}
			}

			@Override
			public void onNetResponseErr(String errmsg) {

				Log.d("SJSDK", "auth failed. the error is " + errmsg);
				hideDialog();
				SJSDK.getInstance().onPayResult(13, "pay fail because of net error");

			}
		});

	}

	public void showDialog() {

		if (loadingDialog != null && !activity.isFinishing()) {
			loadingDialog.show();
		}
	}
}
