/*
 * Stand-in for XXPermissions (com.hjq.permissions, old API; not served): with(activity).permission(..)
 * .constantRequest().request(OnPermission). Really asks Android for the permissions through a headless
 * fragment that receives the answer, and reports the granted and denied ones.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private boolean constant;

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    /** Asks again after a denial, until the user grants or denies for good. */
    public XXPermissions constantRequest() {
        constant = true;
        return this;
    }

    public void request(OnPermission callback) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (Build.VERSION.SDK_INT >= 23 && activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            callback.hasPermission(new ArrayList<>(permissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.owner = this;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, "XXPermissions").commitAllowingStateLoss();
    }

    /** Headless fragment: requests once added and receives the answer. */
    public static final class RequestFragment extends Fragment {
        XXPermissions owner;
        OnPermission callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (owner != null) {
                requestPermissions(owner.permissions.toArray(new String[0]), 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (int i = 0; i < names.length; i++) {
                if (results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(names[i]);
                } else {
                    denied.add(names[i]);
                    never |= !shouldShowRequestPermissionRationale(names[i]);
                }
            }
            if (denied.isEmpty()) {
                finish();
                callback.hasPermission(granted, true);
                return;
            }
            if (owner.constant && !never) {
                requestPermissions(owner.permissions.toArray(new String[0]), 1);
                return;
            }
            finish();
            if (!granted.isEmpty()) {
                callback.hasPermission(granted, false);
            }
            callback.noPermission(denied, never);
        }

        private void finish() {
            owner = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
