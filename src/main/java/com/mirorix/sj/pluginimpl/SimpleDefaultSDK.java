/*
 * Simulates an SDK for testing: it shows dialogs in place of real login and payment, checks the
 * entered values through SJVerify on a background thread, and reports outcomes through SJSDK
 * callbacks. A single lazily created instance holds the activity given to init and a Testbean. The
 * bean's flags record which steps ran and which lifecycle callbacks arrived, and DrameviaTestLog
 * reads that same bean to build its report. Calls must follow an order: login only shows a toast
 * until init has finished, and pay does the same until login has been called.
 */
package com.mirorix.sj.pluginimpl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mirorix.sj.bean.SJPayParams;
import com.mirorix.sj.bean.SJUserExtraData;
import com.mirorix.sj.callinterface.IActivityCallback;
import com.mirorix.sj.log.Log;
import com.mirorix.sj.platform.SJSDK;
import com.mirorix.sj.utils.ResourceHelper;
import com.mirorix.sj.verify.SJVerify;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleDefaultSDK {

    /**
     * Text of the last submitted extra data and pay parameters, kept for display on the test log;
     * both stay null until submitExtraData or pay runs.
     */
    private String subStr;
    private String payStr;
    /**
     * Activity passed to init; it parents every dialog and inflated view, so login and pay rely on
     * init having run first.
     */
    private Activity context = null;
    private Testbean bean = new Testbean();
    /**
     * Raw response of the last login check, written from the background task.
     */
    private String loginresult = "";

    private static SimpleDefaultSDK instance;


    private SimpleDefaultSDK() {

    }

    /**
     * Builds a login JSON where the token repeats the user id and the SDK user id adds a prefix:
     * userId "42" gives sdkUserID "sj_42". If a put fails, the exception is printed and the object
     * built so far is returned.
     */
    private String encodeLoginResult(String userId, String ext) {
        JSONObject loginMessage = new JSONObject();
        try {
            loginMessage.put("userID", userId);
            loginMessage.put("sdkUserID", "sj_" + userId);
            loginMessage.put("token", userId);
            loginMessage.put("extension", ext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loginMessage.toString();
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances, each with its own
     * bean.
     */
    public static synchronized SimpleDefaultSDK getInstance() {
        if (instance == null)
            instance = new SimpleDefaultSDK();
        return instance;
    }

    /**
     * Runs the network check off the main thread and reports through onLoginResult. A null
     * response or one that fails to parse gives 4, a state other than 1 gives 4 with the state,
     * and state 1 gives 3 with the data object as a string.
     */
    private void verifyLogin(final String username, final String password) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                loginresult = SJVerify.authSimpleLogin(username, password);
                if (loginresult != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(loginresult);
                        int state = jsonObject.getInt("state");
                        if (state != 1) {
                            Log.d("SJSDK", "auth failed. the state is " + state);
                            SJSDK.getInstance().onLoginResult(4, "login fail ,state =" + state);
                            return;
                        } else {
                            Log.i("SJSDK", "JSONObject==========================================2");
                            // A response like {"state":1} with no data object throws here, so the
                            // catch below reports 4 instead of 3.
                            JSONObject jsonData = jsonObject.getJSONObject("data");
                            Log.i("SJSDK", "jsonData====1==========" + jsonData);
                            SJSDK.getInstance().onLoginResult(3, jsonData.toString());
                            // Window views must be changed on the UI thread, so creating the
                            // normal view is posted to the SDK activity after the success
                            // callback.
                            SJSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MyWindowManager.getInstance().createNormalView(SJSDK.getInstance().getApplication());
                                }
                            });

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        SJSDK.getInstance().onLoginResult(4, "login fail ");
                    }
                } else {
                    SJSDK.getInstance().onLoginResult(4, "login fail ");
                }

            }
        });
    }

    /**
     * Checks the order on a background thread. msg_code 200 sends 12 through both onResult and
     * onPayResult, any other code sends 13, and a null response sends 15. A response that is not
     * JSON or lacks msg_code is only printed, so no pay result is sent for it.
     */
    private void verifyPay(final String orderid, final String money) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                String payResult = SJVerify.authSimplePay(orderid, money);
                if (payResult != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(payResult);
                        int msg_code = jsonObject.getInt("msg_code");
                        // When msg_content is absent, the message ends with an empty string
                        // instead of the parse failing.
                        String msg_content = jsonObject.optString("msg_content");

                        if (msg_code == 200) {
                            SJSDK.getInstance().onResult(12, "模拟支付成功");
                            SJSDK.getInstance().onPayResult(12, "Pay Success! msg_content=" + msg_content);
                        } else {
                            SJSDK.getInstance().onPayResult(13, "Pay Fail! " + msg_content);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    SJSDK.getInstance().onPayResult(15, "Pay Unknow Error! ");
                }
            }
        });
    }

    /**
     * Posts the toast through SJSDK's main-thread runner, so it can be called from any thread.
     */
    private void tip(final String msg) {
        SJSDK.getInstance().runOnMainThread(
                new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SJSDK.getInstance().getContext(), msg, Toast.LENGTH_LONG).show();
                    }
                }
        );
    }

    public Testbean getBean() {
        return bean;
    }

    public String getPayStr() {
        return payStr;
    }

    public String getSubStr() {
        return subStr;
    }

    /**
     * onCreate is marked here directly, because the registered callback's own onCreate records
     * nothing. The anonymous callback reads the bean field on each call, so a bean swapped in
     * later by setBean receives the flags. isInited is set last, after the init result is
     * reported.
     */
    public void init(Activity activity) {
        context = activity;
        bean.setOnCreate(true);
        SJSDK.getInstance().setActivityCallback(new IActivityCallback() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
            }

            @Override
            public void attachBaseContext(Context newBase) {
            }

            @Override
            public void onCreate(Bundle savedInstanceState) {

            }

            @Override
            public void onRestart() {
                bean.setOnRestart(true);
            }

            @Override
            public void onStart() {
                bean.setOnStart(true);
            }

            @Override
            public void onResume() {
                bean.setOnResume(true);
            }

            @Override
            public void onPause() {
                bean.setOnPause(true);
            }

            @Override
            public void onStop() {
                bean.setOnStop(true);
            }

            @Override
            public void onDestroy() {
                bean.setOnDestroy(true);
            }

            @Override
            public void onNewIntent(Intent intent) {
                bean.setOnNewIntent(true);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                bean.setOnActivityResult(true);
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {
                bean.setOnSaveInstanceState(true);
            }

            @Override
            public void onBackPressed() {
                bean.setOnBackPressed(true);
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                bean.setOnConfigurationChanged(true);
            }

            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                bean.setOnRequestPermissionResult(true);
            }

        });

        tip("初始化成功！");
        SJSDK.getInstance().onInitResult(1, "init success");
        bean.setInited(true);
    }

    public void login() {
        // isLogined is set as soon as the dialog is shown, before the user confirms or
        // verification answers, and that flag alone lets pay proceed.
        if (bean.isInited()) {
            bean.setLogined(true);
            View v = View.inflate(context, ResourceHelper.getLayoutId(context, "sj_dialog_login"), null);
            final EditText username = (EditText) v.findViewById(ResourceHelper.getId(context, "sj_username"));
            final EditText password = (EditText) v.findViewById(ResourceHelper.getId(context, "sj_password"));

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(v);
            builder.setTitle(ResourceHelper.getStringId(context, "sj_loginAlert_title"));
            builder.setPositiveButton(ResourceHelper.getStringId(context, "sj_loginAlert_num1"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    Log.i("SJSDK", "username=" + username.getText().toString());
                    // The entered text is passed as is, so empty fields still go to verification.
                    verifyLogin(username.getText().toString(), password.getText().toString());
                }
            });
            // Set the negative button
            builder.setNegativeButton(ResourceHelper.getStringId(context, "sj_loginAlert_num2"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    SJSDK.getInstance().onLoginResult(5, "取消登陆回调");
                }
            });
            builder.show();

        } else {
            tip("初始化未成功，请检查是否初始化接口是否接入");
        }
    }

    /**
     * Only isLogouted is set; isLogined stays true, so pay is still accepted after logout.
     */
    public void logout() {
        SJSDK.getInstance().onLogout(10);
        MyWindowManager.getInstance().removeNormalView(context);
        bean.setLogouted(true);
    }

    public void pay(final SJPayParams param) {
        // payStr is filled from the params before the dialog appears, so the test log shows the
        // request even if the user cancels.
        if (bean.isLogined()) {
            bean.setPayed(true);
            setPayStr(param.toString());


            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setMessage(payStr);
            builder.setTitle(ResourceHelper.getStringId(context, "sj_payAlert_title"));
            builder.setPositiveButton(ResourceHelper.getStringId(context, "sj_payAlert_success"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // The price is turned into text by string concatenation before verification.
                    verifyPay(param.getOrderID(), param.getPrice() + "");
                }
            });
            builder.setNegativeButton(ResourceHelper.getStringId(context, "sj_payAlert_cancal"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    SJSDK.getInstance().onPayResult(14, "Pay cancal!");
                }
            });
            builder.show();
        } else {
            tip("支付前请先登录");
        }

    }

    /**
     * Replacing the bean redirects all later flag writes, including those from the lifecycle
     * callback registered in init.
     */
    public void setBean(Testbean bean) {
        this.bean = bean;
    }

    public void setPayStr(String payStr) {
        this.payStr = payStr;
    }

    public void setSubStr(String subStr) {
        this.subStr = subStr;
    }

    public void submitExtraData(SJUserExtraData data) {
        setSubStr(data.toString());
        tip("提交数据内容：" + getSubStr());

        bean.setIssubed(true);
    }

    /**
     * Marks the switch flag first, then runs logout and login in that order; the new login dialog
     * appears only if init has completed.
     */
    public void switchLogin() {
        bean.setIsswitchLogined(true);
        logout();
        login();
    }
}
