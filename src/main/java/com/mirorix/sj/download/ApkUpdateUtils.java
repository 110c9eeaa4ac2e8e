/*
 * Drives an in-app APK self-update from version check to installer. After init supplies the
 * activity, ids and callback, checkUpdate sends a signed version request, compares the server
 * version code with the installed one and reports the result to UpdateCallback. When an update is
 * found it posts to mHandler, which shows the update dialog. Accepting passes through a storage
 * permission check and a check that the system downloads provider is enabled, then reaches
 * download(), which reuses, resumes or restarts a download whose id is kept in SpUtils. The
 * download listener drives a progress dialog and posts success or failure back to mHandler, and
 * updateStatistics separately reports once to a given URL after the installed version code rises.
 */
package com.mirorix.sj.download;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.widget.Toast;

import com.mirorix.sj.RetrofitManager.KTBaseResponseModel;
import com.mirorix.sj.RetrofitManager.KTCSNetResponse;
import com.mirorix.sj.RetrofitManager.KTCSNetWorkManager;
import com.mirorix.sj.RetrofitManager.SJCSConstantsUtil;
import com.mirorix.sj.callinterfaceimpl.ActivityCallbackAdapter;
import com.mirorix.sj.download.provider.UpdateProvider;
import com.mirorix.sj.log.Log;
import com.mirorix.sj.platform.SJSDK;
import com.mirorix.sj.utils.EncryptUtils;
import com.mirorix.sj.utils.ResourceHelper;
import com.mirorix.sj.utils.SJHttpUtils;
import com.dramevia.checkpermission.CheckPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 更新工具类
 */
public class ApkUpdateUtils {

    private final String TAG = ApkUpdateUtils.class.getSimpleName();

    /**
     * Set by init; told true when checkUpdate finds a newer version and false on every other
     * checkUpdate outcome or when the user cancels an optional update.
     */
    private UpdateCallback mUpdateCallback;

    /**
     * Holds the vstr from the last update response so updateStatistics can send it back later.
     */
    private static final String KEY_VSTR = "sj_vstr";
    public static final String KEY_UPDATE_URL = "sj_sdk_update_url";
    public static final String KEY_UPDATE_LOG_URL = "sj_sdk_update_log_url";
    /**
     * Id of the last download started by start(); download() reads it with a default of -1 meaning
     * no download was ever started.
     */
    private static final String KEY_DOWNLOAD_ID = "sj_download_id";
    /**
     * Last version code seen by updateStatistics, kept as a decimal string.
     */
    private static final String KEY_OLD_APPVER = "sj_old_appver";

    /**
     * Distinct message codes handled by mHandler.
     */
    private final int SHOW_UPDATE_INFO = 2;
    private final int SHOW_DOWNLOADED_INFO = 4;
    private final int SHOW_DOWNLOAD_FAILED_INFO = 8;

    /**
     * Filled from app_update_url in checkUpdate and read when the download actually starts, so
     * checkUpdate must have succeeded first.
     */
    private String mApkUrl = null;
    private Activity mActivity = null;

    /**
     * Shared between start/startContinue, which create and show it, and the download listener,
     * which updates and dismisses it.
     */
    private ProgressDialog mProgressDialog = null;

    private String mAppid = null;
    private String mPchannel = null;

    private String appName = null;

    private static ApkUpdateUtils mInstance;

    private ApkUpdateUtils(){
    }

    /**
     * Lazy singleton; synchronized so concurrent first calls still get one instance, and creating
     * that instance also creates mHandler.
     */
    public static synchronized ApkUpdateUtils getInstance(){
        if(mInstance == null){
            mInstance = new ApkUpdateUtils();
        }
        return mInstance;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            // Cast runs for every message, but only the two download cases use it; for
            // SHOW_UPDATE_INFO obj is left null, which casts without error.
            final DownloadInfo info = (DownloadInfo) msg.obj;

            switch (msg.what) {
                case SHOW_UPDATE_INFO:
                    // The flag comes from the Bundle that checkUpdate attaches to the message.
                    boolean isForceUpdate = msg.getData().getBoolean("isForceUpdate");
                    showUpdateInfo(isForceUpdate);

                    break;

                case SHOW_DOWNLOADED_INFO:
                    if (info == null) {
                        Log.i(TAG, "DownloadInfo is null!   SHOW_DOWNLOADED_INFO");
                        return;
                    }

                    AlertDialog altDialog = createNormalAlertDialog(
                            getStringFromXML(
                                    ResourceHelper.getStringId(mActivity, "sj_update_title"))
                            , getStringFromXML(
                                    ResourceHelper.getStringId(mActivity, "sj_update_downloaded")));
                    altDialog.setButton(AlertDialog.BUTTON_POSITIVE
                            , getStringFromXML(
                                    ResourceHelper.getStringId(mActivity, "sj_update_alert_btn_install"))
                            , new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Path and URI are looked up again by download id at click
                                    // time; a null path shows the install-failed toast instead of
                                    // calling startInstall.
                                    String filepath = FileDownloadManager.getInstance(mActivity).getDownloadPath(info.getDmID());
                                    Uri uri = FileDownloadManager.getInstance(mActivity).getDownloadUri(info.getDmID());
                                    if (filepath != null) {
                                        startInstall(mActivity, filepath, uri);
                                    } else {
                                        Toast.makeText(mActivity
                                                , getStringFromXML(
                                                        ResourceHelper.getStringId(mActivity, "sj_update_error_install_failed"))
                                                , Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                    altDialog.show();
                    break;

                case SHOW_DOWNLOAD_FAILED_INFO:
                    if (info == null) {
                        Log.i(TAG, "DownloadInfo is null!   SHOW_DOWNLOAD_FAILED_INFO");
                        return;
                    }

                    // getFailedReason gives the text for the DownloadManager error code; the only
                    // button kills the process and the dialog is not cancelable, so a failed
                    // download ends the app.
                    String msgStr = getFailedReason(info.getErrorCode());
                    AlertDialog failedDialog = createNormalAlertDialog(
                            getStringFromXML(
                                    ResourceHelper.getStringId(mActivity, "sj_update_title")),
                            msgStr + getStringFromXML(
                                    ResourceHelper.getStringId(mActivity, "sj_update_notice_close_app")));
                    failedDialog.setButton(AlertDialog.BUTTON_POSITIVE
                            , getStringFromXML(
                                    ResourceHelper.getStringId(mActivity, "sj_enter"))
                            , new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    closeApp();
                                }
                            });

                    failedDialog.show();
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * 检查版本更新
     */
    public void checkUpdate(final String url) {

        // Runs the request off the calling thread on AsyncTask's shared executor.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                // Request fields are appid, pchannel, timestamp and sign.
                Map map = new HashMap<>(4);
                map.put("appid", mAppid);
                map.put("pchannel", mPchannel);

                // Timestamp in whole seconds, used both as a field and inside the signature.
                long timestamp = System.currentTimeMillis()/1000;
                map.put("timestamp", timestamp + "");

                // Signature input is the plain concatenation, e.g. appid a1, pchannel p and
                // timestamp 100 give a1p100, which is then MD5-hashed.
                String md5 = mAppid + mPchannel + timestamp;

                try{
                    md5 = EncryptUtils.md5(md5.getBytes("UTF-8"));
                } catch (Exception e){
                    e.printStackTrace();
                    // If encoding or hashing throws, the request is still sent with a null sign.
                    md5 = null;
                }

                map.put("sign", md5);

                KTCSNetWorkManager.getnet().sendRequests(SJCSConstantsUtil.URL_CHECK_UPDATE,map, new KTCSNetResponse() {
                    @Override
                    public void onNetResponse(KTBaseResponseModel model) {
                        String data = model.getData();
                        int state = model.getState();

                        // Only state 1 is treated as a usable answer; anything else reports no
                        // update.
                        if(state == 1){
                            try {
                                JSONObject jsObj = new JSONObject(data);

                                // getInt and getString throw JSONException when a key is missing
                                // or of the wrong type, which the catch below turns into a false
                                // callback.
                                int appVer = jsObj.getInt("app_version");
                                String updateSwitch = jsObj.getString("update_switch");
                                mApkUrl = jsObj.getString("app_update_url");
                                String vstr = jsObj.getString("vstr");

                                // 取得本地版本号
                                PackageInfo pi = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
                                int localVersion = pi.versionCode;

                                boolean forceUpdate = false;
                                // update_switch 1 ends the check with false whatever the versions
                                // are; 3 makes the dialog forced with no cancel button; any other
                                // value gives an optional update.
                                switch (updateSwitch){
                                    case "1":
                                        mUpdateCallback.onUpdateCallback(false);
                                        return;

                                    case "3":
                                        // 强制更新
                                        forceUpdate = true;
                                        break;

                                    default:
                                        // 不强制更新
                                        break;
                                }

                                // Strictly lower only: local 10 with server 11 shows the dialog,
                                // while 11 against 11 reports false.
                                if (localVersion < appVer) {
                                    // The callback hears true before the dialog appears, on
                                    // whatever thread delivers the network response.
                                    mUpdateCallback.onUpdateCallback(true);
                                    // 保存sdk返回的vstr值
                                    SpUtils.getInstance(mActivity).putString(KEY_VSTR, vstr);

                                    Message msg = new Message();
                                    msg.what = SHOW_UPDATE_INFO;

                                    Bundle b = new Bundle();

                                    // 是否强制更新
                                    b.putBoolean("isForceUpdate", forceUpdate);
                                    msg.setData(b);
                                    // The dialog is built in mHandler so it runs on the handler's
                                    // thread rather than the response thread.
                                    mHandler.sendMessage(msg);

                                } else {
                                    mUpdateCallback.onUpdateCallback(false);
                                }
                            }
                            catch (Exception e){
                                e.printStackTrace();
                                mUpdateCallback.onUpdateCallback(false);
                            }
                        }
                        else {
                            // A non-1 state is logged and reported as no update.
                            Log.d("SJSDK", "auth failed. the state is " + state);
                            mUpdateCallback.onUpdateCallback(false);
                        }
                    }

                    @Override
                    public void onNetResponseErr(String errStr) {
                        // Transport or request errors are also reported as no update.
                        Log.d("SJSDK", "auth failed. the error is "+errStr);
                        mUpdateCallback.onUpdateCallback(false);
                    }
                });
            }
        });
    }

    /**
     * 创建一个不可取消的简单对话框对象
     * @param title  对话框标题
     * @param message  对话框提示
     */
    public AlertDialog createNormalAlertDialog(String title, String message) {
        // Built on mActivity, so init must have run; the back key cannot dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(title);
        builder.setMessage(message);
        //不可取消
        builder.setCancelable(false);

        return builder.create();
    }

    /**
     * 创建一个不可取消的进度对话框对象
     * @param title  对话框标题
     * @param description  对话框提示
     * @param max  最大进度值
     */
    public ProgressDialog createNormalProgressDialog(String title, String description, int max) {
        Log.i(TAG, "createNormalProgressDialog  title:" + title
                + "  description:" + description + "   max:" + max);

        // Callers here pass max 100 because progress is fed as a percentage; neither back nor
        // outside touches close it.
        ProgressDialog pd = new ProgressDialog(mActivity);
        pd.setTitle(title);
        pd.setMessage(description);
        pd.setMax(max);
        pd.setProgress(0);
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);

        return pd;
    }

    /**
     * 获取apk的信息
     */
    public PackageInfo getApkInfo(Context context, String apkPath){
        PackageManager pm = context.getPackageManager();
        // Returns the archive's package info, or null when PackageManager cannot parse the file at
        // apkPath.
        PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            return packageInfo;
        }
        return null;
    }

    /**
     * 本地安装包是否为当前应用的更高版本
     */
    private boolean compare(PackageInfo packageInfo , Context context){
        // True only for an archive of this same package with a strictly higher versionCode, e.g.
        // archive 12 over installed 11; 11 over 11 or a different package gives false.
        if(packageInfo == null){
            return false;
        }
        String packageName = context.getPackageName();
        if(packageInfo.packageName.equals(packageName)){
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
                if(packageInfo.versionCode > pi.versionCode){
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 判断安装包文件是否有效
     * @return true or false
     */
    private boolean isAPKFileValid(Context context, String filePath){
        try {
            PackageManager pm = context.getPackageManager();
            // A file counts as valid when PackageManager can parse it as a package archive; any
            // exception counts as invalid.
            PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath, 0);

            if (packageInfo != null) {
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 安装
     */
    public void startInstall(Context context, String filepath, Uri uri){

        if(filepath.startsWith("file://")){
            filepath = filepath.replace("file://", "");
        }

        Intent intent;

        File apkFile = new File(filepath);
        Log.d(TAG, "apkFile:" + apkFile.exists());
        // A missing or unparsable file makes the method return without starting any activity.
        if(!apkFile.exists() || !isAPKFileValid(context, filepath)){
            Log.d(TAG, "The APK file is not exists or is invalide!");
            return;
        }

        // Below Android N the URI supplied by the caller is handed straight to the installer.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        }else {
            Uri pUri = UpdateProvider.getUriForFile(mActivity, mActivity.getPackageName()+ ".SjUpdateProvider", apkFile);

            intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Grants the installer temporary read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(pUri, "application/vnd.android.package-archive");
            context.startActivity(intent);

        }
    }

    /**
     * 判断是否有能处理该intent的Activity
     */
    private boolean intentAvailable(Intent intent) {
        PackageManager packageManager = mActivity.getPackageManager();
        // True when at least one activity matches the intent with MATCH_DEFAULT_ONLY, so
        // startActivity is not called with nothing to handle it.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * 开始下载
     */
    private void start(Context context, String appUrl, String appName){

        // Max is 100 because the listener feeds whole percentages from DownloadInfo.
        mProgressDialog = createNormalProgressDialog(getStringFromXML(
                ResourceHelper.getStringId(context, "sj_update_title"))
                , getStringFromXML(ResourceHelper.getStringId(context, "sj_update_download_progress"))
                , 100);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.show();

        // The listener created here reports progress and the final status for this download.
        long dmId = FileDownloadManager.getInstance(context).startDownload(appUrl, appName, "install after downloaded", createDownloadListener());

        // Persisting the id lets a later download() call resume, reuse or replace this download.
        SpUtils.getInstance(context).putLong(KEY_DOWNLOAD_ID, dmId);
        Log.d(TAG, "apk start download " + dmId);
    }

    /**
     * 继续下载
     */
    private void startContinue(Context context, long dmId){
        // Sizes are read first so the bar starts at the current position instead of zero.
        long curSize = FileDownloadManager.getInstance(context).getDownloadCurSize(dmId);
        long allSize = FileDownloadManager.getInstance(context).getDownloadAllSize(dmId);
        mProgressDialog = createNormalProgressDialog(getStringFromXML(
                ResourceHelper.getStringId(context, "sj_update_title"))
                , getStringFromXML(ResourceHelper.getStringId(context, "sj_update_download_progress"))
                , 100);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // e.g. 30 of 120 bytes gives 25; an unknown or zero total shows 0 rather than dividing by
        // zero.
        mProgressDialog.setProgress(allSize > 0 ? (int) (curSize*100/allSize) : 0);
        mProgressDialog.show();
        // The resumed download reports to a new listener bound to this new progress dialog.
        FileDownloadManager.getInstance(context).startContinueDownload(dmId, createDownloadListener());
    }

    /**
     * 下载进度监听：更新进度条，下载成功或失败时关闭进度条并通知 mHandler
     */
    private DownloadManagerListner createDownloadListener(){
        // A new listener per download, each writing to whatever mProgressDialog currently holds.
        return new DownloadManagerListner() {
            @Override
            public void onListner(DownloadInfo downloadInfo) {
                int status = downloadInfo.getStatus();
                // Every callback moves the bar, including the final one.
                mProgressDialog.setProgress(downloadInfo.getDownloadPercent());
                // Only a successful or failed status closes the bar and notifies the user; running
                // or paused statuses just update progress.
                if(status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED){
                    mProgressDialog.dismiss();
                    Message msg = new Message();
                    // The DownloadInfo rides in msg.obj so the handler can read its id or error
                    // code.
                    msg.what = status == DownloadManager.STATUS_SUCCESSFUL ? SHOW_DOWNLOADED_INFO : SHOW_DOWNLOAD_FAILED_INFO;
                    msg.obj = downloadInfo;
                    mHandler.sendMessage(msg);
                }
            }
        };
    }

    /**
     * 下载
     */
    private void download(Context context, String appUrl, String appName) {
        //判断状态
        long dmid = SpUtils.getInstance(context).getLong(KEY_DOWNLOAD_ID, -1L);
        //如果找到DownFileId，说明不是第一次下载，进行检测状态
        if(dmid != -1){
            // A saved id means an earlier download exists, so its status decides between resuming,
            // installing and restarting.
            FileDownloadManager dm = FileDownloadManager.getInstance(context);
            int status = dm.getDownloadStatus(dmid);

            //判断下载状态
            if(status == DownloadManager.STATUS_RUNNING){
                // A download still running is resumed with a progress dialog, not started twice.
                startContinue(context, dmid);
                return;
            }else if(status == DownloadManager.STATUS_SUCCESSFUL){
                //如果下载状态已成功，则找到安装包路径
                String path = dm.getDownloadPath(dmid);
                // The downloaded file's URI, used by startInstall before Android N.
                Uri uri = dm.getDownloadUri(dmid);

                PackageInfo packageInfo = null;
                if(path != null){
                    packageInfo = getApkInfo(context, path);
                    // The finished file is installed only if it is a newer build of this same app.
                    if(compare(packageInfo, context)){
                        startInstall(context, path, uri);
                        return;
                    }else{
                        //version is low
                        dm.getmDownloadManager().remove(dmid);
                        start(context, appUrl, appName);
                    }
                }else{
                    //apk is delete;
                    start(context, appUrl, appName);
                }
            }else if(status == DownloadManager.STATUS_FAILED){
                // A failed download is started again without removing the old entry.
                start(context, appUrl, appName);
            }else{
                Log.d(TAG, "apk is already downloading");
                // Any other status, such as pending or paused, is removed and the download
                // restarted.
                dm.getmDownloadManager().remove(dmid);
                start(context, appUrl, appName);
            }
        }else{
            // No saved id, so this is the first download.
            start(context, appUrl, appName);
        }
    }


    /**
     * 初始化
     */
    public void init(Activity activity, String appid, String pchannel, UpdateCallback callback){
        // Must run before checkUpdate, updateStatistics or any dialog, since they all use
        // mActivity, the ids and the callback.
        mActivity = activity;
        appName = getAppName(mActivity);
        mAppid = appid;
        mPchannel = pchannel;
        setmUpdateCallback(callback);
    }

    /**
     * 检查下载环境
     */
    private void checkDownloadEnvironment(){
        // When the downloads provider is disabled, its settings page opens and nothing is
        // downloaded; the user has to tap update again afterwards.
        if(!canDownloadState()){
            showDownloadSetting();
        }else{
            download(mActivity, mApkUrl, appName);
        }
    }

    /**
     * 检查权限
     */
    private void checkPermission(String[] permissions){
        Log.d("sjsdk", "we need check permissions :" + Arrays.asList(permissions));
        // Below Android M storage permissions are granted at install, so the check is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            checkDownloadEnvironment();
            return;
        }
        if(CheckPermission.checkPermissions( mActivity, permissions)){
            checkDownloadEnvironment();

        }else{
            // When permissions are missing, the result arrives later through this activity
            // callback registered with SJSDK.
            SJSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter(){
                @Override
                public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                    // Only results for CheckPermission's request code with at least one entry are
                    // handled.
                    if (requestCode == CheckPermission.MY_PERMISSIONS_REQUEST_CODE && grantResults.length > 0) {
                        List<String> permissionList = new ArrayList<>();
                        List<String> grantedPermission = new ArrayList<>();

                        for (int i = 0; i < grantResults.length; i++) {
                            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                permissionList.add(permissions[i]);
                            }else{
                                grantedPermission.add(permissions[i]);
                            }
                        }
                        // Downloading continues only when every requested permission was granted.
                        if (permissionList.isEmpty()) {
                            //All permission is granted

                            checkDownloadEnvironment();

                        } else {
                            // Otherwise the hint dialog is shown with the denied permissions only.
                            CheckPermission.showHintDialog(mActivity, permissionList);
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取需要的权限
     */
    private String[] getPermissions(){
        // External storage write and read access, checked before downloading.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        return permissions;
    }

    /**
     * 获取app名称
     */
    private String getAppName(Context context){
        // The display name comes from the app_name string resource and is passed as the download
        // title.
        return getStringFromXML(
                ResourceHelper.getStringId(context, "app_name"));
    }

    /**
     * 显示版本更新提示
     */
    public void showUpdateInfo(boolean isForceUpdate){

        // The dialog is non-cancelable, so it closes only through one of its buttons.
        AlertDialog alertDialog = createNormalAlertDialog(getStringFromXML(
                ResourceHelper.getStringId(mActivity, "sj_update_title")),
                getStringFromXML(ResourceHelper.getStringId(mActivity, "sj_update_msg"))
        );
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        // Update starts the permission check, which leads to the download.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE
                , getStringFromXML(ResourceHelper.getStringId(mActivity, "sj_update_alert_btn_update"))
                , new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        checkPermission(getPermissions());
                    }
                });

        // A forced update gets no cancel button, so update is the only way to close the dialog.
        if(!isForceUpdate) {
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE
                    , getStringFromXML(ResourceHelper.getStringId(mActivity, "sj_cancle"))
                    , new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling tells the callback no update will happen.
                            mUpdateCallback.onUpdateCallback(false);
                        }
                    });
        }

        alertDialog.show();
    }

    private void closeApp() {
        // Ends this app's process at once.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 检查系统下载组件是否可用
     */
    private boolean canDownloadState() {
        try {
            // Reads the enabled setting of the system downloads provider package.
            int state = mActivity.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            // Any of the three disabled states blocks downloading; default and enabled states
            // pass.
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception, such as the package not being installed, also counts as unavailable.
            return false;
        }
        return true;
    }

    /**
     * 到系统设置中开启下载动作
     */
    private void showDownloadSetting() {
        String packageName = "com.android.providers.downloads";
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + packageName));
        // The details page opens only if some activity can show it; otherwise nothing happens.
        if (intentAvailable(intent)) {
            mActivity.startActivity(intent);
        }
    }

    /**
     * 从xml里取出string
     */
    private String getStringFromXML(int stringRID){
        // Resolves the string on mActivity, so init must have run; the id comes from
        // ResourceHelper by resource name.
        return mActivity.getResources().getString(stringRID);
    }

    /**
     * 将原因转化为字符串
     */
    private String getFailedReason(int reasonCode){
        String reason = null;
        // Several DownloadManager errors share one text; any code not listed returns null.
        switch(reasonCode){
            case DownloadManager.ERROR_UNKNOWN:
            case DownloadManager.ERROR_FILE_ERROR:
            case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
            case DownloadManager.ERROR_CANNOT_RESUME:
                reason = getStringFromXML(ResourceHelper.getStringId(mActivity, "sj_update_error_unkown"));
                break;

            case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
            case DownloadManager.ERROR_HTTP_DATA_ERROR:
                reason = getStringFromXML(ResourceHelper.getStringId(mActivity, "sj_update_error_network"));
                break;

            case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                reason = getStringFromXML(ResourceHelper.getStringId(mActivity, "sj_update_error_insufficient_space"));
                break;

            case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                reason = getStringFromXML(ResourceHelper.getStringId(mActivity, "sj_update_error_no_sdcard"));
                break;

            case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                reason = getStringFromXML(ResourceHelper.getStringId(mActivity, "sj_update_error_file_already_exists"));
                break;

            default:
                reason = null;
                break;
        }
        return reason;
    }

    /**
     * 获取update回调接口
     */
    public UpdateCallback getmUpdateCallback() {
        return mUpdateCallback;
    }

    /**
     * 设置update回调接口
     */
    private void setmUpdateCallback(UpdateCallback mUpdateCallback) {
        // Private, so the callback can only be set through init.
        this.mUpdateCallback = mUpdateCallback;
    }

    public void updateStatistics(final String url) {
        // Runs synchronously up to the version comparison; only the HTTP post goes to a background
        // thread.
        final SpUtils sp = SpUtils.getInstance(mActivity);
        // The default 1 marks that no version has been stored yet.
        final String lastAppVer = sp.getString(KEY_OLD_APPVER, "1");

        try {

            final String localAppVersion = String.valueOf(mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionCode);

            // On the first run the current version is stored, but lastAppVer keeps 1 for the
            // comparison below.
            if (lastAppVer.equals("1")) {
                sp.putString(KEY_OLD_APPVER, localAppVersion);
            }

            // e.g. stored 5 and installed 6 gives a positive result and a report; 6 against 6
            // gives 0 and returns.
            int compare = Integer.valueOf(localAppVersion).compareTo(Integer.valueOf(lastAppVer));

            Log.i(TAG, "updateStatistics  localAppVersion:" + localAppVersion + "    lastAppVer:" + lastAppVer);

            // Same or lower version means nothing is reported.
            if (compare <= 0) {
                return;
            }

            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {

                    long timestamp = System.currentTimeMillis() / 1000;

                    String md5 = mAppid + mPchannel + timestamp;
                    try {
                        md5 = EncryptUtils.md5(md5.getBytes("UTF-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        md5 = null;
                    }
                    // Sends back the vstr saved when checkUpdate found the update, or an empty
                    // string if none was saved.
                    String vstr = sp.getString(KEY_VSTR, "");

                    Map map = new HashMap<>();
                    map.put("appid", mAppid);
                    map.put("pchannel", mPchannel);
                    map.put("timestamp", timestamp + "");
                    map.put("sign", md5);
                    map.put("app_version", localAppVersion);
                    map.put("last_version", lastAppVer);
                    map.put("vstr", vstr);

                    // The response is only logged; its content does not affect any state.
                    String json = SJHttpUtils.httpPost(url, map);

                    Log.i(TAG, "updateStatistics:" + json);
                }
            });

            // Stored as soon as the post is scheduled, so each version rise is reported at most
            // once whatever the post's outcome.
            sp.putString(KEY_OLD_APPVER, localAppVersion);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
