/*
 * Makes sure a separate payment-control app, package payPckName, is installed at an accepted
 * version. It installs the app from a bundled asset, or asks the user to uninstall it when the
 * version is wrong. checkMCHControlIsCurrent is the entry point. A null context, a missing package
 * or a rejected version each closes the static TransparencyActivity, sets FlagControl.flag to true
 * and returns false. Installing copies the asset to a file on a background thread and hands it to
 * the system installer. Uninstalling opens the system delete screen after the user confirms a
 * dialog.
 */
package com.weldatra.paysdk.bean;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.weldatra.defInterface.MCApiConstants;
import com.weldatra.paysdk.activity.TransparencyActivity;
import com.weldatra.paysdk.dialog.DialogUtil;
import com.weldatra.paysdk.utils.ApkInfo;
import com.weldatra.paysdk.utils.MCLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ControlInstallUtils {

    private static final String TAG = "ControlInstallUtils";

    /**
     * Target of the copy before Android 7.0, and the only file deletePay removes.
     */
    private static final String CONTROL_INSTALL_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "jzwxcontrol.apk";

    /**
     * Name of the asset read by copyApkFromAssets. It has no .apk suffix, unlike the file that is
     * written.
     */
    private static final String payName = "jzwxcontrol";

    private static final String apkName = "jzwxcontrol.apk";

    /**
     * Lowest installed versionCode that isReinstallMCHControl accepts.
     */
    private static final int controlVersionCode = 4;

    public static final String payPckName = "com.dlgame.test";

    /**
     * 复制assets文件到SD卡的指定位置
     */
    public static boolean copyApkFromAssets(final Context context ){
        // Becomes true only when both the copy and the startActivity call finish without an
        // IOException.
        boolean copyIsFinish = false;

        // Without write permission the user is asked for it and false is returned, so the caller
        // must try again after the permission is granted.
        if(!checkAppFilePermission(context)){
            return false;
        }

        try {
            MCLog.w(TAG, "fun#copyApkFromAssets" + "#fileName:"+payName + ", apk:"+CONTROL_INSTALL_PATH);
            // 7.0起经FileProvider交给安装器, 安装包放在应用私有目录, 其它应用无法改写
            File apk = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? new File(context.getFilesDir(), apkName) : new File(CONTROL_INSTALL_PATH);
            try (InputStream is = context.getAssets().open(payName);
                 FileOutputStream fos = new FileOutputStream(apk)) {
                // Copies 1024 bytes at a time; read returns -1 at the end of the stream, which
                // ends the loop.
                byte[] buffer = new byte[1024];
                int count = 0;
                while ( (count = is.read(buffer)) > 0){
                    fos.write(buffer, 0, count);
                }
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The installer can read the content URI only because of this flag. The authority
                // must match a FileProvider declared in the manifest as package name plus
                // ".fileprovider".
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName()+".fileprovider", apk);
                intent.setDataAndType(fileUri,"application/vnd.android.package-archive");
            }else{
                intent.setDataAndType(Uri.parse("file://" + CONTROL_INSTALL_PATH),"application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // This only opens the installer, so true means the file was copied and the installer
            // was launched, not that installation succeeded.
            context.startActivity(intent);
            copyIsFinish = true;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return copyIsFinish;
    }

    /**
     * 判断用户是否允许写入外部存储
     * @param context
     * @return
     */
    private static boolean checkAppFilePermission(final Context context){
        try{
            if(ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED){
                return true;
            }else{
                // The answer arrives later in the Activity's onRequestPermissionsResult with this
                // request code. This call still returns false.
                ActivityCompat.requestPermissions((Activity)context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MCApiConstants.MCH_WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
            }
        }catch (IllegalArgumentException e){

        }
        // Reached when the permission is missing, or when the check threw
        // IllegalArgumentException.
        return false;
    }

    /**
     * 删除mch支付控件安装包
     */
    public static void deletePay(){

        // Only the external-storage copy is removed; the copy written under getFilesDir on Android
        // 7.0 and later is left in place.
        File file = new File(CONTROL_INSTALL_PATH);

        deleteFile(file);
    }

    private static void deleteFile(File file) {
        if (file.exists()) {//判断文件是否存在
            if (file.isFile()) {//判断是否是文件
                file.delete();//删除文件
            } else if (file.isDirectory()) {//否则如果它是一个目录
                File[] files = file.listFiles();//声明目录下所有的文件 files[];
                // Entries of a directory are removed recursively, but the directory itself is not
                // deleted.
                for (int i = 0;i < files.length;i ++) {//遍历目录下所有的文件
                    deleteFile(files[i]);//把每个文件用这个方法进行迭代
                }
            }
        }
    }

    /**
     * 检查MCHControl 是否最新
     * @return
     */
    public static boolean checkMCHControlIsCurrent(final Context context){
        // Every failing branch below finishes TransparencyActivity and resets FlagControl.flag to
        // true before returning false.
        if(context == null){
            closeTransparentActivity();
            FlagControl.flag = true;
            return false;
        }

        // 用户没有安装控件, 安装控件
        if(!ControlInstallUtils.isInstallMCHControl(context)){
            // The install runs on a new thread, so this returns false at once without waiting for
            // the copy.
            ControlInstallUtils.installMCHControl(context);
            closeTransparentActivity();
            FlagControl.flag = true;
            return false;
        }

        // 用户安装的控件版本号异常或低于要求的版本号, 需要重新安装控件
        if(ControlInstallUtils.isReinstallMCHControl(context)){
            // Uninstall starts only if the user taps the confirm button. A later check then finds
            // the package missing and installs it again.
            DialogUtil.mch_alert_msg(context, "提示", "请重新安装支付控件", context.getApplicationContext(),"确定","取消",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ControlInstallUtils.uninstall(context);
                        }
                    }

            ).show();
            closeTransparentActivity();
            FlagControl.flag = true;
            return false;
        }

        return true;
    }

    private static void closeTransparentActivity() {
        // The guard keeps finish() from being called on an activity that is absent or already
        // finishing.
        if(TransparencyActivity.transparencyActivity != null && !TransparencyActivity.transparencyActivity.isFinishing()){
            TransparencyActivity.transparencyActivity.finish();
        }
    }

    /**
     * 是否需要重新安装mch控件(已安装版本号异常或低于要求的版本号则为true)
     *
     * @param context
     * @return
     */
    private static boolean isReinstallMCHControl(Context context) {
        int controlVersonCode;
        try{
            // Any exception from the version lookup counts as needing a reinstall.
            controlVersonCode = ApkInfo.versionCode(context, payPckName);
        }catch (Exception e){
            // 获取控件版本号失败
            return true;
        }
        // 版本号低于要求的版本号、或者大于1000, 需要重新安装控件
        if(controlVersonCode < controlVersionCode || controlVersonCode > 1000){
            return true;
        }
        return false;
    }

    /**
     * 安装mch控件
     */
    private static void installMCHControl(final Context context) {
        // copyApkFromAssets, and with it startActivity, runs on this worker thread, not on the
        // caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                copyApkFromAssets(context);
            }
        }).start();
    }

    /**
     * 卸载mch支付控件
     *
     * @param context
     */
    private static void uninstall(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DELETE);
        // Opens the system uninstall screen for payPckName with the context as given, and adds no
        // NEW_TASK flag.
        intent.setData(Uri.parse("package:" + payPckName));
        context.startActivity(intent);
    }

    /**
     * 判断是否安装了mch支付控件
     *
     * @param context
     * @return
     */
    private static boolean isInstallMCHControl(Context context) {

        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(payPckName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            // A missing package makes getApplicationInfo throw NameNotFoundException, which the
            // catch turns into false.
            return applicationInfo != null ? true : false;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }
}
