/*
 * Sends a role-name change to the server once an SDK account is logged in, and reports the reply
 * to the caller's callback as "0" or "1". change() checks the shared PersonalCenterModel account,
 * fills a ChangeRoleNameProcess with the name and posts it with this object's Handler. The Handler
 * maps 0x55 to "0" and 0x56 to "1", the same codes ChangePlayerLevel uses. The constructor's type
 * value is only logged.
 */
package com.weldatra.paysdk.bean;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.weldatra.defInterface.ChangeRoleNameCallback;
import com.weldatra.paysdk.http.process.ChangeRoleNameProcess;
import com.weldatra.paysdk.utils.MCLog;

/**
 * 修改角色名称
 */
public class ChangeRoleName {

    public static final String TAG = "ChangeRoleName";

    /**
     * Left null when null is passed; used only in the log line of change().
     */
    String type;
    String role_name;
    ChangeRoleNameCallback callback;

    /**
     *
     * @param type 操作类型
     * @param role_name 角色名称
     * @param callback 回调函数
     */
    public ChangeRoleName(String type, String role_name, ChangeRoleNameCallback callback) {
        if (type != null) {
            this.type = type;
        } else {
            MCLog.w(TAG, "#type is null");
        }
        this.role_name = role_name;
        this.callback = callback;
    }

    public void change(){
        //如果渠道与sdk账号数据已经登陆成功
        if (PersonalCenterModel.getInstance().channelAndGame != null &&
                !TextUtils.isEmpty(PersonalCenterModel.getInstance().channelAndGame.getAccount())){

            MCLog.w(TAG, "#type" + type);

            ChangeRoleNameProcess changeRoleNameProcess = new ChangeRoleNameProcess();
            changeRoleNameProcess.setRole_name(role_name);
            // The request type is always 1, whatever type was passed to the constructor.
            changeRoleNameProcess.setType(1);

            changeRoleNameProcess.post(mHandler);
        }else {
            // No request is made without an account, and the callback is not invoked.
            MCLog.w(TAG, "请登录");
        }
    }

    public ChangeRoleNameCallback getCallback() {
        if (callback != null){
            return callback;
        }else {
            return null;
        }
    }

    /**
     * Tied to the Looper of the creating thread by the no-argument constructor; other codes fall
     * through with no effect.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0x55:
                    if (getCallback() != null){
                        getCallback().callback("0");
                    }
                    break;
                case 0x56:
                    if (getCallback() != null){
                        getCallback().callback("1");
                    }
                    break;
            }
        }
    };
}
