/*
 * Sends a role-level change to the server once an SDK account is logged in, and reports the reply
 * to the caller's callback as the string "0" or "1". change() checks the shared
 * PersonalCenterModel account, fills a ChangePlayerLevelProcess with the level and posts it with
 * this object's Handler. The Handler turns message 0x55 into "0" and 0x56 into "1". The type given
 * to the constructor is only written to the log and is never sent.
 */
package com.weldatra.paysdk.bean;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.weldatra.defInterface.ChangePlayerLevelCallback;
import com.weldatra.paysdk.http.process.ChangePlayerLevelProcess;
import com.weldatra.paysdk.utils.MCLog;

/**
 * 修改角色等级
 */
public class ChangePlayerLevel {

    public static final String TAG = "ChangePlayerLevel";

    /**
     * Stays null when the constructor gets null; it is read only by the log line in change().
     */
    String type;
    String role_level; //角色等级
    ChangePlayerLevelCallback callback;

    public ChangePlayerLevel(String type, String role_level, ChangePlayerLevelCallback callback) {
        if (type != null) {
            this.type = type;
        } else {
            MCLog.w(TAG, "#type is null");
        }
        this.role_level = role_level;
        this.callback = callback;
    }

    public void change(){
        //如果渠道与sdk账号数据已经登陆成功
        if (PersonalCenterModel.getInstance().channelAndGame != null &&
                !TextUtils.isEmpty(PersonalCenterModel.getInstance().channelAndGame.getAccount())){

            MCLog.w(TAG, "#type" + type);
            ChangePlayerLevelProcess changePlayerLevelProcess = new ChangePlayerLevelProcess();
            changePlayerLevelProcess.setRole_level(role_level);
            // The request type is always 2 here, whatever the type field holds.
            changePlayerLevelProcess.setType(2);
            changePlayerLevelProcess.post(mHandler);
        }else {
            // With no logged-in account nothing is posted, so the callback is never invoked.
            MCLog.w(TAG, "请登录");
        }
    }

    public ChangePlayerLevelCallback getCallback() {
        if (callback != null){
            return callback;
        }else {
            return null;
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * creates this object. Any other message code is ignored.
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
