/*
 * Returns a device ID, trying the external-storage file first, then SharedPreferences, then a
 * newly derived value. An ID found in preferences is copied into the file. A new ID is written to
 * both the file and preferences, so later calls find it in the file.
 */
package com.tt19.fuse.util;

import android.content.Context;
import android.util.Log;

import com.tt19.fuse.constant.Constants;

import java.util.UUID;

public class DIDProxy {
	/**
	 * Kept across calls: if the file is absent on a later call, the value from the previous call
	 * skips the preferences lookup and is returned.
	 */
	private static String did = "";
	private static String DID = "DID";
	public static String obtainUUID(Context context) {

		try {
			// 如果外存储存在的话优先从外存储读取
			boolean fileExists = ExternalOverFroyoManager.getInstance(context).isExistFile(DIDConfig.uuidFile);
			// A read failure is only printed, leaving did at its prior value so the later checks
			// decide.
			if (fileExists)
				did = ExternalOverFroyoManager.getInstance(context).readExternalFile(DIDConfig.uuidFile);

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (did == null || did.equals("")) {
			did = SharedPreferencesUtil.getInstance(context,Constants.SPNAME).read(DID);
			if (did != null && !did.equals("")) {
				try {
					// 如果did在sharedprefrence中被获得的话，存入文件中
					boolean created = ExternalOverFroyoManager.getInstance(context).createExternalFile(DIDConfig.uuidFile);
					if (created) {
						ExternalOverFroyoManager.getInstance(context).writeExternalFile(DIDConfig.uuidFile, did);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if (did == null || did.equals(""))// 建新的DID
		{
			// 获得IMEI
			did = DIDUtil.getInstance(context).getImei();
			Log.d("DID IMEI", "did imei : " + did);
			// IMEI为空或IMEI获取不成功，该字符串包含7个连续的0
			if (did == null || did.contains("0000000") || did.equals("")) {
				did = DIDUtil.getInstance(context).getAndroidId();
				Log.d("DID androidid", "did androidid : " + did);
			}
			// 如果androidId为空或错误，则获取UUID
			if (did == null || did.equals("")) {
				UUID uuid = UUID.randomUUID();
				did = uuid + "";
				Log.d("DID randomUUID", "did randomUUID : " + did);
			}
			// Hashes the raw ID, appends the salt to that hex digest and hashes again, so the
			// stored ID is not the raw IMEI or Android ID.
			did = DIDMD5Util.MD5(DIDMD5Util.MD5(did) + DIDConfig.SALT);
			did = did.toUpperCase();
			Log.d("DID MD5", "did md5 : " + did);
			try {
				// 如果did为md5生成的话，存入文件中
				boolean created = ExternalOverFroyoManager.getInstance(context).createExternalFile(DIDConfig.uuidFile);
				if (created) {
					ExternalOverFroyoManager.getInstance(context).writeExternalFile(DIDConfig.uuidFile, did);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Saved even when the file could not be created, so the next call can still recover
			// the same ID from preferences.
			SharedPreferencesUtil.getInstance(context,Constants.SPNAME).save(DID, did);
		}
		return did;
	}
}
