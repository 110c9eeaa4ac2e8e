/*
 * Bridges the SJSDK platform layer and the TTSdk channel SDK. It reads channel credentials from
 * SJSDKParams, initializes TTSdk, and turns TTSdk's login, logout, payment and exit callbacks into
 * numeric result codes passed back to SJSDK. One lazily created instance holds the credentials and
 * the party name. So initSDK(activity, params) has to run before the one-argument initSDK reads
 * appID, site and appKey, and submitGameData has to run before pay for the payment to carry a
 * party name. Payment and role reporting use SJSDK's stored context rather than an Activity
 * argument.
 */
package com.sj.sdk;

import android.app.Activity;

import com.mirorix.sj.bean.SJPayParams;
import com.mirorix.sj.bean.SJSDKParams;
import com.mirorix.sj.bean.SJUserExtraData;
import com.mirorix.sj.platform.SJSDK;
import com.tt19.fuse.TTSdk;
import com.tt19.fuse.listener.IExitListener;
import com.tt19.fuse.listener.ILogoutListener;
import com.tt19.fuse.listener.IPayListener;
import com.tt19.fuse.listener.IloginListener;
import com.tt19.fuse.modle.FusePayParams;
import com.tt19.fuse.modle.GameRoleInfo;
import com.tt19.fuse.modle.UserInfo;

import org.json.JSONObject;

public class ZWSDK {
    private static ZWSDK instance;

    // party name from the last submitted role data, used for payments
    private String partyName;
    private String appID;
    private String site;
    private String appKey;

    private ZWSDK() {
    }

    /**
     * Builds the JSON text with "uid" and "token" keys that SJSDK receives on login success; if
     * put throws, the trace is printed and whatever was already added is still returned.
     */
    private String encodeLoginResult(String uid, String token) {
        JSONObject loginResult = new JSONObject();
        try {
            loginResult.put("uid", uid);
            loginResult.put("token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loginResult.toString();
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ZWSDK getInstance() {
        if (instance == null) {
            instance = new ZWSDK();
        }
        return instance;
    }

    /**
     * These three fields are set only here, so the one-argument initSDK passes nulls to TTSdk
     * unless this has run first.
     */
    private void parseSDKParams(SJSDKParams sdkParams) {
        appID = sdkParams.getString("ZW_appID");
        site = sdkParams.getString("ZW_site");
        appKey = sdkParams.getString("ZW_appKey");
    }

    public void exit(final Activity context) {
        // The activity finishes and the process ends with System.exit(0) only when TTSdk's
        // callback passes true; a false result, or the onNoExitProvide callback, does nothing and
        // the game keeps running.
        TTSdk.getInstance().exit(context, new IExitListener() {
            @Override
            public void onSdkExit(boolean isExit) {
                if (isExit) {
                    context.finish();
                    System.exit(0);
                }
            }

            @Override
            public void onNoExitProvide() {

            }
        });
    }

    public void initSDK(Activity activity) {
        TTSdk.getInstance().init(activity, appID, site, appKey);
        // Code 1 is reported as soon as TTSdk.init returns, without waiting on any callback from
        // TTSdk.
        SJSDK.getInstance().onInitResult(1, "init success");
    }

    public void initSDK(Activity activity, SJSDKParams sdkParams) {
        // Parsing has to come first because initSDK(activity) reads the fields set here.
        parseSDKParams(sdkParams);
        initSDK(activity);
    }

    public void login(final Activity activity) {
        // On success the uid and token are packed as JSON and reported with code 3; on failure
        // code 4 carries the error and customParams joined into one message.
        TTSdk.getInstance().login(activity, "login", new IloginListener() {

            @Override
            public void onLoginSuccess(UserInfo userInfo, Object customParams) {
                String uid = userInfo.getUid();
                String token = userInfo.getToken();
                String loginResult = encodeLoginResult(uid, token);
                SJSDK.getInstance().onLoginResult(3, loginResult);
            }

            @Override
            public void onLoginFail(String err, Object customParams) {
                SJSDK.getInstance().onLoginResult(4,
                        "login failed reason is" + err
                                + " customParams =" + customParams);
            }
        });
    }

    public void logout(Activity activity) {
        // Both outcomes are only forwarded, code 10 on success and 11 on failure, and the failure
        // text is dropped.
        TTSdk.getInstance().logout(activity, new ILogoutListener() {
            @Override
            public void onSuccess() {
                SJSDK.getInstance().onLogout(10);
            }

            @Override
            public void onFailed(String error) {
                SJSDK.getInstance().onLogout(11);
            }
        });

    }

    /**
     * Copies the platform order into TTSdk's FusePayParams, then reports code 12, 13 or 14 for
     * success, failure or cancel.
     */
    public void pay(SJPayParams sjPayParams) {
        FusePayParams fusePayParams = new FusePayParams();
        // The order ID is sent three times, as ext, callback info and cp_order_id, while balance
        // is fixed at "0" and the callback URL is empty.
        fusePayParams.setExt(sjPayParams.getOrderID());
        fusePayParams.setRoleid(sjPayParams.getRoleId());
        fusePayParams.setRolename(sjPayParams.getRoleName());
        // Non-string values are turned into text by concatenating them with "", so TTSdk gets each
        // getter result in its string form.
        fusePayParams.setRolelevel(sjPayParams.getRoleLevel() + "");
        fusePayParams.setZoneid(sjPayParams.getServerId());
        fusePayParams.setZoneName(sjPayParams.getServerName());
        fusePayParams.setBalance("0");
        fusePayParams.setCallbackinfo(sjPayParams.getOrderID());
        fusePayParams.setCallbackurl("");
        fusePayParams.setAmount(sjPayParams.getPrice() + "");
        fusePayParams.setCount(sjPayParams.getBuyNum() + "");
        fusePayParams.setCp_order_id(sjPayParams.getOrderID());
        fusePayParams.setDescribe(sjPayParams.getProductDesc());
        fusePayParams.setPname(sjPayParams.getProductName());
        fusePayParams.setViplevel(sjPayParams.getVip());
        // Comes from the last submitGameData call with type 2, 3 or 4, and is null if no such call
        // has happened yet.
        fusePayParams.setPartyname(partyName);
        fusePayParams.setProduct_id(sjPayParams.getProductId());

        // The order IDs and messages from the callbacks are not forwarded; SJSDK only gets the
        // code and a fixed text.
        TTSdk.getInstance().pay(SJSDK.getInstance().getContext(), fusePayParams, new IPayListener() {
            @Override
            public void onSuccess(String orderId, String info, String originalInfo) {
                SJSDK.getInstance().onPayResult(12, "pay success");
            }

            @Override
            public void onFailed(String orderId, String message) {
                SJSDK.getInstance().onPayResult(13, "pay failed!");
            }

            @Override
            public void onCancel(String orderId) {
                SJSDK.getInstance().onPayResult(14, "pay cancel!");
            }
        });

    }

    public void submitGameData(SJUserExtraData sjUserExtraData) {
        // 2 = create role, 3 = enter server, 4 = level up
        if (sjUserExtraData.getDataType() == 2
                || sjUserExtraData.getDataType() == 3
                || sjUserExtraData.getDataType() == 4) {
            // Any data type other than 2, 3 or 4 skips this block, leaving TTSdk and partyName
            // untouched.
            GameRoleInfo gameRoleInfo = new GameRoleInfo();

            // Stored before the role info is built so that later payments send the same party
            // name.
            partyName = sjUserExtraData.getPartyName();
            gameRoleInfo.setRoleId(sjUserExtraData.getRoleID());
            gameRoleInfo.setRoleName(sjUserExtraData.getRoleName());
            gameRoleInfo.setRoleLevel(sjUserExtraData.getRoleLevel());
            gameRoleInfo.setZoneiId(sjUserExtraData.getServerID() + "");
            gameRoleInfo.setZoneName(sjUserExtraData.getServerName());
            gameRoleInfo.setBalance("0");
            gameRoleInfo.setVip(sjUserExtraData.getVip());
            gameRoleInfo.setPartyName(partyName);
            gameRoleInfo.setExtra("dgdf");
            gameRoleInfo.setRoleCreateTime(sjUserExtraData.getRoleCreateTime() + "");
            gameRoleInfo.setGameRoleGender("无");
            gameRoleInfo.setGameRolePower(sjUserExtraData.getPower());
            // The role ID and role name are reused as the party role ID and party role name.
            gameRoleInfo.setPartyRoleId(sjUserExtraData.getRoleID());
            gameRoleInfo.setPartyId(sjUserExtraData.getPartyID());
            gameRoleInfo.setPartyRoleName(sjUserExtraData.getRoleName());
            gameRoleInfo.setProfessionId(sjUserExtraData.getProfessionID());
            gameRoleInfo.setProfession(sjUserExtraData.getProfessionName());
            gameRoleInfo.setChapter("无");
            gameRoleInfo.setFriendList("无");

            // Maps the already filtered type to TTSdk's event name; for example, type 3 sets the
            // id to "enterServer".
            switch (sjUserExtraData.getDataType()) {
                case 2:
                    gameRoleInfo.setId("createRole");
                    break;
                case 3:
                    gameRoleInfo.setId("enterServer");
                    break;
                case 4:
                    gameRoleInfo.setId("levelUp");
                    break;
            }
            TTSdk.getInstance().setGameRoleInfo(SJSDK.getInstance().getContext(), gameRoleInfo);
        }

    }
}
