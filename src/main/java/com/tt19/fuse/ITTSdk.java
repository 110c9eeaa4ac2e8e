/*
 * Entry points a game calls on the SDK. It first calls init with the app id, mark and key, and
 * then uses login, pay, logout, account switching, role-info reporting and exit. Most calls take
 * the current activity, and several take a listener that receives the outcome.
 */
package com.tt19.fuse;

import android.app.Activity;

import com.tt19.fuse.listener.IExitListener;
import com.tt19.fuse.listener.ILogoutListener;
import com.tt19.fuse.listener.IPayListener;
import com.tt19.fuse.listener.ISwitchAccountListener;
import com.tt19.fuse.listener.IloginListener;
import com.tt19.fuse.modle.FusePayParams;
import com.tt19.fuse.modle.GameRoleInfo;

public interface ITTSdk {
    public void init(Activity activity, String appId, String mark, String key);

    public void login(Activity activity, Object args, IloginListener listener);

    public void pay(Activity activity, FusePayParams payParams, IPayListener listener);

    public void logout(Activity activity, ILogoutListener listener);

    public void setSwitchAccount(ISwitchAccountListener listener);

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo);

    public void exit(Activity activity, IExitListener listener);

}
