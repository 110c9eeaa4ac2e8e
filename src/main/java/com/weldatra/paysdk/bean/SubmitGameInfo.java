/*
 * Reports a role's server, name, levels, VIP level, pay total, game money and guild to the server
 * once an SDK account is logged in, then passes the result to a callback as "0" or "1". The
 * constructor stores every value. change() checks the shared PersonalCenterModel account, copies
 * the values into a SubmitGameInfoProcess and posts it with this object's Handler. The codes
 * differ from the role-change classes: 0x65 gives "0" and 0x64 gives "1". Without an account only
 * a warning is logged.
 */
package com.weldatra.paysdk.bean;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.weldatra.defInterface.SubmitGameInfoCallback;
import com.weldatra.paysdk.http.process.SubmitGameInfoProcess;
import com.weldatra.paysdk.utils.MCLog;

public class SubmitGameInfo {

    public static final String TAG = "submitGameInfo";

    int type;
    String server_id;
    String server_name;
    String role_id;
    String role_name;
    String role_level;
    String vip_level;
    String role_total_pay;
    String role_game_money;
    String guild_name;
    SubmitGameInfoCallback callback;

    /**
     *
     * @param type 上报类型
     * @param callback 回调函数
     */
    public SubmitGameInfo(int type, String server_id, String server_name, String role_id, String
            role_name, String role_level, String vip_level, String role_total_pay, String role_game_money, String guild_name, SubmitGameInfoCallback callback) {
        // A type of zero or below is logged, but it is still stored, because the assignment after
        // this block always runs.
        if (type > 0) {
            this.type = type;
        } else {
            MCLog.w(TAG, "#type is "+type);
        }
        // This assignment always runs, so the check above affects only logging.
        this.type = type;
        this.server_id = server_id;
        this.server_name = server_name;
        this.role_id = role_id;
        this.role_name = role_name;
        this.role_level = role_level;
        this.vip_level = vip_level;
        this.role_total_pay = role_total_pay;
        this.role_game_money = role_game_money;
        this.guild_name = guild_name;
        this.callback = callback;
    }

    public void change(){
        //如果渠道与sdk账号数据已经登陆成功
        if (PersonalCenterModel.getInstance().channelAndGame != null &&
                !TextUtils.isEmpty(PersonalCenterModel.getInstance().channelAndGame.getAccount())){
            // Every field goes to the request unchanged, nulls included; nothing is checked here
            // apart from the login.
            SubmitGameInfoProcess submitGameInfoProcess = new SubmitGameInfoProcess();
            submitGameInfoProcess.setType(type);
            submitGameInfoProcess.setServer_id(server_id);
            submitGameInfoProcess.setServer_name(server_name);
            submitGameInfoProcess.setRole_id(role_id);
            submitGameInfoProcess.setRole_name(role_name);
            submitGameInfoProcess.setRole_level(role_level);
            submitGameInfoProcess.setVip_level(vip_level);
            submitGameInfoProcess.setRole_total_pay(role_total_pay);
            submitGameInfoProcess.setRole_game_money(role_game_money);
            submitGameInfoProcess.setGuild_name(guild_name);
            submitGameInfoProcess.post(mHandler);
        }else {
            MCLog.w(TAG, "请登录");
        }
    }

    /**
     * Returns the stored callback as it is; when it is null, results are dropped.
     */
    public SubmitGameInfoCallback getCallback() {
        if (callback != null){
            return callback;
        }else {
            return null;
        }
    }

    /**
     * Runs on the Looper of the thread that built this object. Message codes other than 0x65 and
     * 0x64 are ignored.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0x65:
                    if (getCallback() != null){
                        getCallback().callback("0");
                    }
                    break;
                case 0x64:
                    if (getCallback() != null){
                        getCallback().callback("1");
                    }
                    break;
            }
        }
    };
}
