/*
 * Shows a prompt dialog that leads the user toward real-name verification and passes the user's
 * choice to the caller's Handler. showLoginDialog registers a package-change receiver, then shows
 * a GotoCertificateDialog carrying a confirm callback and a back-key listener. Confirming sends 0
 * to the caller's handler; the dialog and receiver stay in place until dismisDialog runs, which
 * unregisters the receiver and dismisses the dialog. The context passed in must be an Activity,
 * since its fragment manager hosts the dialog.
 */
package com.weldatra.paysdk.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.weldatra.paysdk.bean.ChannelAndGameInfo;
import com.weldatra.paysdk.bean.FlagControl;
import com.weldatra.paysdk.bean.PersonalCenterModel;
import com.weldatra.paysdk.callback.GotoCertificateCallback;
import com.weldatra.paysdk.dialog.GotoCertificateDialog;
import com.weldatra.paysdk.receive.MCHControlReceiver;
import com.weldatra.paysdk.utils.MCLog;
import com.weldatra.paysdk.utils.PreSharedManager;

public class DLGotoCertificateDialogActivity {

    private static final String TAG = "LoginActivity";
    private Context context;
    ProgressDialog dialog;
    private GotoCertificateDialog loginDialog;
    private MCHControlReceiver controlReceiver;
    Handler handler;//在登录界面dialog dismiss时会使用到
    /**
     * Only notifies the caller with 0; it neither dismisses the dialog nor unregisters the
     * receiver.
     */
    GotoCertificateCallback mGotoCertificateCallback = new GotoCertificateCallback() {

        @Override
        public void platformGotoCertificate() {
            handler.sendEmptyMessage(0);
        }
    };
    DialogInterface.OnKeyListener backKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Unlike the certificate screen there is no flag here: every back key-down rebuilds
            // the prompt by calling showLoginDialog again.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                showLoginDialog();
            }
            // Returning false leaves the key event to the dialog's default handling.
            return false;
        }
    };

    /**
     * The context is cast to Activity in showLoginDialog, so any other Context type fails there;
     * the receiver is created once and shared by all shows.
     */
    public DLGotoCertificateDialogActivity(Context context, Handler handler){
        this.context = context;
        this.handler = handler;
        controlReceiver = new MCHControlReceiver();
    }


    //显示去实名认证界面
    public void showLoginDialog(){
        //判断渠道游戏信息是否正确获取
        if (ChannelAndGameInfo.getInstance().haveReadGameInfo()){
            //监听手机上安装软件 卸载软件等的广播
            IntentFilter controlFilter = new IntentFilter();
            controlFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            controlFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            controlFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            controlFilter.addDataScheme("package");
            // Paired with the unregister call in dismisDialog.
            context.registerReceiver(controlReceiver, controlFilter);


            String username = PreSharedManager.getString("account",context);
            String password = PreSharedManager.getString("password", context);

            String isitSavePwd = PreSharedManager.getString("savepwd",context);

            // The password is blanked unless "savepwd" is exactly "1".
            if (!"1".equals(isitSavePwd)){
                password = "";
            }

            // Nothing from preferences is passed to this dialog; only the confirm callback and key
            // listener are set.
            loginDialog = new GotoCertificateDialog.Builder()
                    .setGotoCertificateCallback(mGotoCertificateCallback)
                    .setDialogKeyListener(backKeyListener)
                    .show(context, ((Activity) context).getFragmentManager());
        }else {
            // With no game info, nothing is registered or shown and the caller gets no message.
            Toast.makeText(context, "获取渠道信息异常", Toast.LENGTH_SHORT).show();
        }
    }

    private void startCertificate() {
        return;
    }

    //实名认证请求的处理结果
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // what 88: msg.obj is read as the id card string, stored on PersonalCenterModel,
                // the certification flag set true and the caller sent 0 after dismissal.
                case 88:
                    dismisDialog();
                    Log.e(TAG, (String) msg.obj);
                    Toast.makeText(context, "实名验证成功！", Toast.LENGTH_LONG).show();
                    String idcard = (String) msg.obj;
                    PersonalCenterModel.getInstance().channelAndGame.setIdcard(idcard);
                    FlagControl.IsCertification=true;
                    handler.sendEmptyMessage(0);
                    break;

                // what 89: the flag is cleared and msg.obj shown as the error text; the dialog
                // stays open and any other what value is ignored.
                case 89:
                    FlagControl.IsCertification=false;
                    String error = (String) msg.obj;
                    Toast.makeText(context, error, Toast.LENGTH_LONG).show();

                    break;
            }
        }
    };



    //关闭pop
    public void dismisDialog(){
        //移除信息广播
        if (controlReceiver!=null){
            try {
                // Throws when the receiver is not registered, such as on a repeat dismiss; the
                // exception is caught and logged.
                context.unregisterReceiver(controlReceiver);
            } catch (Exception e) {
                MCLog.i(TAG, e.toString());
            }
        }

        // loginDialog keeps its reference after dismiss; failures are logged rather than rethrown.
        try {
            if (loginDialog != null) {
                loginDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            MCLog.e(TAG, "dismisDialog error:" + e.toString());
        }
    }

}
