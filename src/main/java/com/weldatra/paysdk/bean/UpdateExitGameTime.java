/*
 * Reports that a role left the game, for a given server id and role id, once an SDK account is
 * logged in, and passes the result to a callback. change() posts an UpdateExitGameTimeProcess
 * carrying both ids with this object's Handler. The Handler maps 0x67 to "0" and 0x66 to "1". The
 * ids can be changed through the setters at any time before change() is called.
 */
package com.weldatra.paysdk.bean;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.weldatra.defInterface.UpdateExitGameTimeCallback;
import com.weldatra.paysdk.http.process.UpdateExitGameTimeProcess;
import com.weldatra.paysdk.utils.MCLog;

public class UpdateExitGameTime {

    public static final String TAG = "updateExitGameTime";

    private String server_id;
    private String role_id;
    UpdateExitGameTimeCallback callback;

    /**
     * 游戏上报退出游戏时间
     * @param server_id 区服
     * @param role_id 角色id
     * @param callback 回调函数
     */
    public UpdateExitGameTime(String server_id, String role_id, UpdateExitGameTimeCallback callback) {
        this.server_id = server_id;
        this.role_id = role_id;
        this.callback = callback;
    }

    /**
     * The ids are read when this runs, so values set through the setters beforehand are the ones
     * sent. Without an account nothing is posted and the callback never fires.
     */
    public void change(){
        //如果渠道与sdk账号数据已经登陆成功
        if (PersonalCenterModel.getInstance().channelAndGame != null &&
                !TextUtils.isEmpty(PersonalCenterModel.getInstance().channelAndGame.getAccount())){

            UpdateExitGameTimeProcess updateExitGameTimeProcess = new UpdateExitGameTimeProcess();
            updateExitGameTimeProcess.setServer_id(server_id);
            updateExitGameTimeProcess.setRole_id(role_id);
            updateExitGameTimeProcess.post(mHandler);
        }else {
            MCLog.w(TAG, "请登录");
        }
    }

    public UpdateExitGameTimeCallback getCallback() {
        if (callback != null){
            return callback;
        }else {
            return null;
        }
    }

    /**
     * Bound to the Looper of the creating thread; any code other than 0x67 or 0x66 is ignored.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0x67:
                    if (getCallback() != null){
                        getCallback().callback("0");
                    }
                    break;
                case 0x66:
                    if (getCallback() != null){
                        getCallback().callback("1");
                    }
                    break;
            }
        }
    };

    public String getServer_id() {
        return server_id;
    }

    /**
     * Affects only later change() calls, because a request already posted holds its own reference
     * to the old string.
     */
    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }
}
