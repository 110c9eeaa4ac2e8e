/*
 * Adapts SJSDK's user interface to ZWSDK. Login, logout, role data and exit each go to the ZWSDK
 * singleton together with the activity given at construction, and only the five names in
 * supportedMethods are reported as supported.
 */
package com.sj.sdk;

import android.app.Activity;
import android.util.Log;

import com.mirorix.sj.bean.SJUserExtraData;
import com.mirorix.sj.callinterfaceimpl.SJUserAdapter;
import com.mirorix.sj.utils.Util;

public class ZWUser extends SJUserAdapter {
    private String[] supportedMethods = new String[]{
            "login",
            "logout",
            "switchLogin",
            "submitExtraData",
            "exit"};
    private Activity context;

    public ZWUser(Activity activity) {
        this.context = activity;
    }

    @Override
    public void exit() {
        // The base exit runs first, then ZWSDK starts TTSdk's exit flow, which may end the
        // process.
        super.exit();
        ZWSDK.getInstance().exit(context);
    }

    @Override
    public boolean isSupportMethod(String method) {
        return Util.contain(supportedMethods, method);
    }

    @Override
    public void login() {
        ZWSDK.getInstance().login(context);
    }

    @Override
    public void logout() {
        ZWSDK.getInstance().logout(context);
    }

    @Override
    public void submitExtraData(SJUserExtraData sjUserExtraData) {
        Log.i("SJSDK", "submitExtraData=======data0" + sjUserExtraData);

        ZWSDK.getInstance().submitGameData(sjUserExtraData);
    }

    @Override
    public void switchLogin() {
        // Switching accounts is done by logging out only; no new login is started here.
        ZWSDK.getInstance().logout(context);
    }
}
