/*
 * Singleton that asks for the phone-state and external-storage permissions on Android 6.0 and
 * later. It shows a short toast when a result under request code 1 reports any denial.
 * applyPermission must run before a result arrives, because it stores the activity the handler
 * uses as the toast's context.
 */
package com.tt19.fuse;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class PermissionContact implements ActivityCompat.OnRequestPermissionsResultCallback{

	private Activity mActivity;
	private static PermissionContact mPermissionContact;
	
	/**
	 * Built lazily on the first call without locking, and the same instance is returned after
	 * that.
	 */
	public static PermissionContact getInstance(){
		if(mPermissionContact == null)
			mPermissionContact = new PermissionContact();
		return mPermissionContact;
	}
	
	public void applyPermission(Activity activity){
		mActivity = activity;
		// On devices below 6.0 nothing is checked or requested, because the version test skips the
		// whole block.
		List<String> permissions = new ArrayList<>();
		// Android 6.0 以上需要动态申请权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.READ_PHONE_STATE);
			}
			if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
			}
			// Only the missing permissions are requested, under request code 1. When all three are
			// already held, no request is made.
			if (!permissions.isEmpty()) {
				ActivityCompat.requestPermissions(activity, permissions
		                .toArray(new String[permissions.size()]), TTSdk.REQUEST_READ_PHONE_STATE);
			}
		}		
	} 
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case TTSdk.REQUEST_READ_PHONE_STATE:
			// An empty result array is skipped. Names and results are read at the same index, so
			// each denied result is matched with its own permission name. One or more denials
			// produce a single toast.
			if(grantResults.length>0){
				List<String> deniedPermission = new ArrayList<>();
				for (int i = 0; i < grantResults.length; i++) {
					int grantResult = grantResults[i];
					String permission = permissions[i];
					if (grantResult != PackageManager.PERMISSION_GRANTED) {
						deniedPermission.add(permission);
					}
				}
				if (!deniedPermission.isEmpty()) {
					Toast.makeText(mActivity, "拒绝权限", Toast.LENGTH_SHORT).show();
				}
			}

			return;
		default:
		}
	}

}
