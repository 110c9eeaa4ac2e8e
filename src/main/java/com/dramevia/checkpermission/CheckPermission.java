/*
 * Checks a set of runtime permissions for an activity, requests any that are not yet granted, and
 * can show a dialog that either asks again or closes the activity. Every request made here uses
 * MY_PERMISSIONS_REQUEST_CODE, so the activity's permission result callback has to match on that
 * code to see the answer.
 */
package com.dramevia.checkpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class CheckPermission {

	public static final int MY_PERMISSIONS_REQUEST_CODE = 1;
	/**
	 * 申请指定的权限.
	 */
	private static void applyPermissions(Activity activity, List<String> perssions) {
		// The list is copied into a String array sized to its length. Only the permissions passed
		// in are requested, which are the ungranted ones when called from checkPermissions.
		ActivityCompat.requestPermissions(activity, perssions.toArray
				(new String[perssions.size()]), MY_PERMISSIONS_REQUEST_CODE);
	}
	/**
	 * 逐个判断是否还有未通过的权限.
	 */
	public static boolean checkPermissions(Activity activity,String[] permission) {
		List<String> unGrantedPermission = new ArrayList<>();
		// Stays false when anything is missing. The method then starts a request and returns false
		// before the user answers, so the real outcome comes through the result callback. An empty
		// array returns true.
		boolean flag = false;
		for (String perssion : permission) {
			if (ContextCompat.checkSelfPermission(activity, perssion) != PackageManager.PERMISSION_GRANTED){
				unGrantedPermission.add(perssion);
			}
		}
		if (!unGrantedPermission.isEmpty()) {
			// 申请权限
			applyPermissions(activity, unGrantedPermission);
		}else {
			flag = true;
		}
		return flag;
	}

	/**
	 *  因部分权限被禁止时提示
	 */
	public static void showHintDialog(final Activity activity,final List<String> perssions) {
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setMessage("app需要权限才能正常运行，请重新授权");
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, "授权",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The positive button asks again for the same list. The negative button
						// finishes the activity.
						applyPermissions(activity, perssions);
						dialog.dismiss();
					}
				});
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "退出",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
						dialog.dismiss();
					}
				});
		dialog.show();

	}
}
