/*
 * Central SDK facade, built as a lazily created singleton. It keeps the app Context, the user,
 * exit and announcement callbacks, and a string map of SDK parameters, and it forwards each
 * game-facing call to a model class. Init first checks the phone-state and external-storage read
 * permissions, then either runs InitModel at once or shows a dialog that requests them; login
 * stores the user observer and launches TransparencyActivity. Role, game-info and exit-time
 * updates each build a one-shot request object and call change(). Floating-window start and stop
 * are guarded by a shown flag, and the offline and anti-addiction calls are gated by the static
 * FlagControl login, start and jump flags.
 */
package com.weldatra.defInterface;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.weldatra.paysdk.activity.LoginActivity;
import com.weldatra.paysdk.activity.TransparencyActivity;
import com.weldatra.paysdk.bean.AntiAddictionModel;
import com.weldatra.paysdk.bean.ChangePlayerLevel;
import com.weldatra.paysdk.bean.ChangeRoleName;
import com.weldatra.paysdk.bean.FlagControl;
import com.weldatra.paysdk.bean.InitModel;
import com.weldatra.paysdk.bean.MCPayModel;
import com.weldatra.paysdk.bean.OffLineAnnounceModel;
import com.weldatra.paysdk.bean.PersonalCenterModel;
import com.weldatra.paysdk.bean.SubmitGameInfo;
import com.weldatra.paysdk.bean.UpdateExitGameTime;
import com.weldatra.paysdk.dialog.DialogUtil;
import com.weldatra.paysdk.miui.XiaomiUtil;
import com.weldatra.paysdk.miui.XmDgModel;
import com.weldatra.paysdk.server.MCHFloatService;
import com.weldatra.paysdk.utils.MCLog;
import com.weldatra.paysdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MCApiFactory {
    private static final String TAG = "MCApiFactory";
    /**
     * Created on the first getMCApi call; every later call returns the same object.
     */
    private static MCApiFactory instance;
    public  boolean floatingIsClose = false;
    /**
     * Set by exitDialog, which clears it when given null; read through getExitObsv.
     */
    private IGPExitObsv exitObsv;
    /**
     * Set only by initExitFromPersonInfoParams, and only with a non-null callback.
     */
    private IGPExitObsv exitObsvPerson;
    /**
     * Holds the last context passed to init or startlogin; getContext returns it.
     */
    private Context mContext;
    private LoginActivity loginActivity;
    /**
     * True between startFloating and stopFloating, so repeated lifecycle calls start or stop the
     * service only once.
     */
    private boolean floatingIsShow = false;
    private Class<?> loginClass = null;
    /**
     * Makes the MIUI float-permission check run at most once per factory instance.
     */
    private boolean isFirst = true;
    /**
     * SDK parameters filled by setParams, setAdvertParam and setParamsUnity. The map is created in
     * the constructor and never reassigned.
     */
    private Map<String, String> map = null;
    private AnnounceTimeCallBack announceTimeCallBack;
    private Activity activity;

    /**
     * Login observer, set by initIGPUserObsv (even to null) or by startlogin when given a non-null
     * callback.
     */
    protected IGPUserObsv mUserObsv;
    // 登录用户信息callback
    public void initIGPUserObsv(IGPUserObsv callback){
        mUserObsv=callback;
    }
    public IGPUserObsv getmUserObsv(){
        if(mUserObsv==null){
        return null;}
        return  mUserObsv;
    }

    private MCApiFactory() {
        map = new HashMap<>();
    }

    /**
     * Lazy singleton accessor; ApiCallback and MCHBaseActivity reach the shared state through it.
     */
    public static MCApiFactory getMCApi() {
        if (instance == null) {
            instance = new MCApiFactory();
        }
        return instance;
    }


    public Context getContext() {
        return mContext;
    }

    public String getWeldaTraVersion() {
        return "1.0.1";
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context, InitListener initListener) {
        // Delegates with debug logging turned off.
        init(context, false, initListener);
    }

    public void init(Context context, boolean isDebug, InitListener initListener) {
        // A null context only logs an error; the listener is never called in this case.
        if (context == null) {
            MCLog.e(TAG, "初始化上下文为空");
            return;
        }
        MCLog.isDebug = isDebug;
        // Stored even when permissions are missing, so getContext returns it while the permission
        // dialog is shown.
        mContext = context;

        // Both permissions must already be granted to init right away; otherwise init waits for
        // the user's choice in the dialog.
        if (hasPermission(context, Manifest.permission.READ_PHONE_STATE) &&
                hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // has permission
            InitModel.init().doInit(context, initListener);
        } else {
            // request permission
            showPermisstionDialog(context, initListener);
        }
    }


    /**
     * Below API 23, permissions are granted at install, so this returns true without checking;
     * from API 23 on it asks ContextCompat.
     */
    private static boolean hasPermission(Context context, String permission) {
        // 检查权限，如果已经有了权限，就直接返回true，如果没有权限，就返回false，
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Explains the missing permissions; its positive button requests both permissions through
     * XXPermissions and runs InitModel only if both are granted.
     */
    private void showPermisstionDialog(final Context context, final InitListener listener) {
        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(context);
        normalDialog.setTitle("友情提示");
        normalDialog.setMessage("您目前还没有给游戏获取手机信息以及在手机上写数据的权限，为了更好体验，" +
                "建议开启权限.");
        normalDialog.setPositiveButton("去设置",
                new DialogInterface.OnClickListener() {
                    // Precondition: the context given to init must be an Activity, because the
                    // click handler casts it to one for XXPermissions.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 以下为按钮点击事件逻辑
                        XXPermissions.with((Activity) context)
                                .permission(Manifest.permission.READ_PHONE_STATE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                .constantRequest() //可设置被拒绝后继续申请，直到用户授权或者永久拒绝
                                .request(new OnPermission() {
                                    @Override
                                    public void hasPermission(List<String> granted, boolean all) {
                                        // all is true only when every requested permission was
                                        // granted; a partial grant fails init with a toast and
                                        // onfail.
                                        if (all) {
                                            InitModel.init().doInit(context, listener);
                                        } else {
                                            ToastUtil.show(context, "未获取到授权，初始化失败");
                                            listener.onfail("未获取到授权，初始化失败");
                                        }
                                    }

                                    // Denial, including permanent denial, reports the same failure
                                    // message as a partial grant.
                                    @Override
                                    public void noPermission(List<String> denied, boolean never) {
                                        ToastUtil.show(context, "未获取到授权，初始化失败");
                                        listener.onfail("未获取到授权，初始化失败");
                                    }
                                });
                    }
                });
        normalDialog.setNegativeButton("关闭",
                new DialogInterface.OnClickListener() {
                    // Closing the dialog does nothing, so the listener gets neither onsuccess nor
                    // onfail and init never runs.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // 显示
        normalDialog.show();
    }

    /**
     * 初始化外部传进调用设置账号退出
     *
     * @param callback
     */
    public void initExitFromPersonInfoParams(IGPExitObsv callback) {
        // A null callback is ignored and keeps any earlier one.
        if (callback != null) {
            exitObsvPerson = callback;
        }
    }

    // 返回公告时间
    public void initAnnounceTimeCallBack(AnnounceTimeCallBack callBack) {
        // Unlike most setters here, a null argument clears the stored callback.
        this.announceTimeCallBack = callBack;
    }
    //返回公告时间给出去
    public AnnounceTimeCallBack getAnnounceTimeCallBack() {
        if (announceTimeCallBack == null) {
            return null;
        }
        return announceTimeCallBack;
    }

    // 初始化login
    public void startlogin(Context context, IGPUserObsv callback) {
        // A null context only logs; the callback is not stored and no login starts.
        if (context == null) {
            MCLog.e(TAG, "fun#startlogin context is null");
            return;
        }
        // Null keeps the previous observer, so login() can reuse one set earlier by
        // initIGPUserObsv.
        if (callback != null) {
            mUserObsv = callback;
        }
        mContext = context;
        // Opens TransparencyActivity to host the login flow; mContext was just set to context, so
        // both name the same object here.
        Intent loginIntent = new Intent(context, TransparencyActivity.class);
        mContext.startActivity(loginIntent);
    }

    public void dismisDialog() {
        if (loginActivity != null) {
            loginActivity.dismisDialog();
        }
    }

    /**
     * 选择区服时设置角色等级
     *
     * @param roleLevel
     */
    public void changePlayerLevel(String roleLevel, ChangePlayerLevelCallback callback) {
        // A null level only logs; the callback is never called.
        if (roleLevel == null) {
            MCLog.e(TAG, "fun#changePlayerLevel role_level is null");
            return;
        }
        // The "2" and the level are handed with the callback to a one-shot ChangePlayerLevel
        // request, and change() runs it.
        ChangePlayerLevel levelChange = new ChangePlayerLevel("2", roleLevel, callback);
        levelChange.change();
    }

    /**
     * 选择区服时设置角色名称
     *
     * @param roleName
     */
    public void changeRoleName(String roleName, ChangeRoleNameCallback callback) {
        if (roleName == null) {
            MCLog.e(TAG, "fun#changePlayerLevel role_name is null");
            return;
        }
        // Same shape as changePlayerLevel but with type "1"; the name gets no check beyond the
        // null test.
        ChangeRoleName nameChange = new ChangeRoleName("1", roleName, callback);
        nameChange.change();
    }

    /**
     * 提交角色信息
     *
     * @param status                 状态
     * @param server_id              区服ID
     * @param server_name            区服名称
     * @param role_id                角色id
     * @param role_name              角色名称
     * @param role_level             角色等级
     * @param vip_level              角色VIP等级
     * @param role_total_pay         角色累计充值
     * @param role_game_money        角色游戏内货币
     * @param guild_name             公会名称
     * @param submitGameInfoCallback 提交角色信息回调函数
     */

    public void submitGameInfo(int status, String server_id, String server_name, String role_id, String role_name, String role_level,
                               String vip_level, String role_total_pay, String role_game_money, String guild_name, SubmitGameInfoCallback submitGameInfoCallback) {
        // No argument is checked here; every value passes straight to a SubmitGameInfo request,
        // whose change() does the work.
        SubmitGameInfo submitGameInfo = new SubmitGameInfo(status, server_id, server_name, role_id, role_name, role_level,
                vip_level, role_total_pay, role_game_money, guild_name, submitGameInfoCallback);
        submitGameInfo.change();
    }

    /**
     * 调用接口updateExitGameTime
     *
     * @param zoneId          区服ID
     * @param roleId          角色ID
     * @param callback    用户中心回调值
     */
    public void updateExitGameTime(String zoneId, String roleId, final UpdateExitGameTimeCallback callback) {
        // Builds a one-shot UpdateExitGameTime request and runs it; the arguments are not checked.
        UpdateExitGameTime updateExitGameTime = new UpdateExitGameTime(zoneId, roleId, callback);
        updateExitGameTime.change();
    }

    /**
     * Logged in means PersonalCenterModel holds a non-empty account; both null and "" count as
     * logged out.
     */
    public boolean isLogin() {
        String account = PersonalCenterModel.getInstance().getAccount();
        return !TextUtils.isEmpty(account);
    }

    /**
     * 退出登录方法
     */

    public void loginout(Context context) {
        // Clears the stored login info without an offline listener; logout is the variant that
        // reports through one.
        PersonalCenterModel.getInstance().clearUserLoginInfo(context);
    }

    public void logout(Context context, OffLineAnnounceModel.OffLineListener offLineListener) {
        PersonalCenterModel.getInstance().clearUserLoginInfo(context, offLineListener);
    }

    // 退出
    public void exitDialog(Context context, IGPExitObsv callback) {
        // A null context only logs and leaves exitObsv unchanged.
        if (context == null) {
            MCLog.e(TAG, "fun#startlogin context is null");
            return;
        }
        // Null clears the stored observer, unlike the other setters, so getExitObsv returns null
        // for this exit.
        if (callback != null) {
            exitObsv = callback;
        } else {
            exitObsv = null;
            MCLog.w(TAG, "fun#startlogin IGPExitObsv is null");
        }

        // The same context is passed as both arguments to the exit dialog helper.
        DialogUtil.mch_alert_exit(context, context);
    }

    // 支付
    public void pay(Context context, OrderInfo orderInfo, PayCallback pck) {
        // A reg type above 0 counts as a registered user; for example, a reg type of 2 gives true,
        // while 0 or a negative value gives false.
        boolean is_regUser;
        if (PersonalCenterModel.getInstance().getReg_type() > 0) {
            is_regUser = true;
        } else {
            is_regUser = false;
        }
        MCPayModel.Instance().pay(context, orderInfo, is_regUser, pck);

    }

    // 启动悬浮window
    @SuppressLint("NewApi")
    public void startFloating(Context context) {
        // The shown flag makes repeated calls from every lifecycle callback start the service only
        // once, until stopFloating resets it.
        if (!floatingIsShow) {
            floatingIsShow = true;
            MCLog.e(TAG, "fun#startFloating");
            Intent serviceStart = new Intent(context, MCHFloatService.class);
            context.startService(serviceStart);
            // 是否获取过显示没有
            if (XiaomiUtil.isMIUI() && isFirst) {
                // 标记isfirst 为false
                isFirst = false;
                // The MIUI float-window check needs API 19 or higher; isFirst is already cleared,
                // so on a lower API the check is skipped for good.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (!XiaomiUtil.isMiuiFloatWindowOpAllowed(context)) {
                        // The MIUI prompt is shown only when MIUI reports the float-window
                        // operation as not allowed.
                        XmDgModel floatWindowDialog = new XmDgModel(context);
                        floatWindowDialog.showxiaomidg();
                    }
                }
            }
        }
    }

    // 关闭悬浮window
    public void stopFloating(Context context) {
        // Has no effect unless startFloating ran since the last stop, so extra stop calls change
        // nothing.
        if (floatingIsShow) {
            floatingIsShow = false;
            MCLog.e(TAG, "fun#stopFloating");
            Intent serviceStop = new Intent(context, MCHFloatService.class);
            context.stopService(serviceStop);
        }
    }

    public IGPUserObsv getLoginCallback() {
        return mUserObsv;
    }

    /**
     * Protected, so only code in this package, such as ApiCallback, can read the exit observer.
     */
    protected IGPExitObsv getExitObsv() {
        return exitObsv;
    }

    public Class<?> getLoginClass() {
        if (loginClass == null) {
            return null;
        }
        return loginClass;
    }

    public IGPExitObsv getExitFromPersonInfo() {
        if (null == exitObsvPerson) {
            return null;
        }
        return exitObsvPerson;
    }

    // 登录
    public void login(Context context) {
        // Passes a null callback, so the observer from initIGPUserObsv or an earlier startlogin is
        // kept.
        startlogin(context,null);
    }

    /**
     * Overwrites all seven keys and resets paysdk_advertid to "0", so setAdvertParam must be
     * called after setParams for its value to stay.
     */
    public void setParams(String paysdk_promoteid, String paysdk_promotename,
                          String paysdk_gameid, String paysdk_gamename, String paysdk_gameappid,
                          String paysdk_signkey, String paysdk_address) {
        map.put("paysdk_promoteid", paysdk_promoteid);
        map.put("paysdk_promotename", paysdk_promotename);
        map.put("paysdk_gameid", paysdk_gameid);
        map.put("paysdk_gamename", paysdk_gamename);
        map.put("paysdk_gameappid", paysdk_gameappid);
        map.put("paysdk_signkey", paysdk_signkey);
        map.put("paysdk_address", paysdk_address);
        map.put("paysdk_advertid", "0");
    }

    /**
     * Sets or replaces the advert id; see setParams for the order this call needs.
     */
    public void setAdvertParam(String param) {
        map.put("paysdk_advertid", param);
    }

    public void setParamsUnity(String paysdk_signkey_unity) {
        map.put("paysdk_signkey_unity", paysdk_signkey_unity);
    }

    /**
     * map is set in the constructor and never reassigned, so the empty-map branch is not reached,
     * and callers get the live map itself.
     */
    public Map<String, String> getMap() {
        if (null == map) {
            return new HashMap<>();
        }
        return map;
    }

    // 如果是登录状态且未开始计时则请求防沉迷信息
    public void requestAntiAddiction() {
        // Requests only when logged in and timing has not started, so calls after the timer starts
        // do nothing.
        if (FlagControl.isLogin) {
            if (!FlagControl.isStart) {
                AntiAddictionModel.getInstance().requestAntiAddictionInfo();
            }
        }
    }

    // 调用离线接口 如果已经外跳则不再调用
    public void offLineAnnounce(Context context) {
        // Needs login, started timing and no outside jump; if any check fails, nothing happens and
        // nothing is reported.
        if (FlagControl.isLogin) {
            if (FlagControl.isStart) {
                if (!FlagControl.isJump) {
                    OffLineAnnounceModel offLineAnnounceModel = new OffLineAnnounceModel(context);
                    offLineAnnounceModel.offLineAnnouce();
                }
            }
        }
    }

    /**
     * Skips the start and jump checks, and when not logged in it reports through onFail instead of
     * staying silent.
     */
    public void offLineAnnounce(Context context, OffLineAnnounceModel.OffLineListener offLineListener) {
        if (FlagControl.isLogin) {
            OffLineAnnounceModel offLineAnnounceModel = new OffLineAnnounceModel(context);
            offLineAnnounceModel.offLineAnnouce(offLineListener);
        } else {
            offLineListener.onFail("用户未登录或已下线");
        }
    }

    /**
     * Clears the isJump2 flag when the host resumes.
     */
    public void onResume() {
        FlagControl.isJump2 = false;
    }


    // activity stop 时调用离线接口
    public void onStop(Context context) {
        // Runs the three-flag offline check, so stop calls made before login or before timing
        // starts do nothing.
        MCApiFactory.getMCApi().offLineAnnounce(context);
    }
}
