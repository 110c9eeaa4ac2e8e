/*
 * Shows an on-screen report of which simulated SDK steps and host-activity lifecycle callbacks
 * have run. On creation it inflates its layout and looks up paired label and value views. It then
 * reads the shared Testbean held by the SimpleDefaultSDK singleton, tinting each label green and
 * filling its value when the matching flag is set. Pressing back recreates the floating control
 * view through MyWindowManager before closing.
 */
package com.mirorix.sj.pluginimpl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.mirorix.sj.platform.SJSDK;
import com.mirorix.sj.utils.ResourceHelper;

/**
 * 显示测试结果
 */
public class DrameviaTestLog extends Activity {
    /**
     * Views come in pairs: the plain name is the label that turns green, and the name ending in d
     * or ed receives the result text.
     */
    TextView tv_swlogin;
    TextView tv_swlogined;

    TextView tv_logout;
    TextView tv_logouted;

    TextView tv_sub;
    TextView tv_subed;

    TextView tv_pay;
    TextView tv_payed;

    TextView tv_life;
    TextView tv_lifed;

    /**
     * Read once in initView, so flags set later do not appear until the activity is created again.
     */
    Testbean bean;
    MyWindowManager myWindowManager;

    Context context;

    /**
     * The SDK context is captured at construction, before onCreate, and is used for every
     * ResourceHelper id lookup below.
     */
    public DrameviaTestLog() {
        context = SJSDK.getInstance().getContext();
    }

    private void initView() {
        // Each value view's id is its label's id with a trailing underscore, for example
        // sj_log_pay and sj_log_pay_.
        tv_logout = (TextView) findViewById(ResourceHelper.getId(context, "sj_log_logout"));
        tv_logouted = (TextView) findViewById(ResourceHelper.getId(context, "sj_log_logout_"));

        tv_swlogin = (TextView) findViewById(ResourceHelper.getId(context, "sj_log_swlogin"));
        tv_swlogined = (TextView) findViewById(ResourceHelper.getId(context, "sj_log_swlogin_"));

        tv_sub = (TextView) findViewById(ResourceHelper.getId(context, "sj_log_sub"));
        tv_subed = (TextView) findViewById(ResourceHelper.getId(context, "sj_log_sub_"));

        tv_pay = (TextView) findViewById(ResourceHelper.getId(context, "sj_log_pay"));
        tv_payed = (TextView) findViewById(ResourceHelper.getId(context, "sj_log_pay_"));

        tv_life = (TextView) findViewById(ResourceHelper.getId(context, "sj_log_life"));
        tv_lifed = (TextView) findViewById(ResourceHelper.getId(context, "sj_log_life_"));

        // This is the same object SimpleDefaultSDK writes into, so the screen reflects its state
        // at this moment.
        bean = SimpleDefaultSDK.getInstance().getBean();
        myWindowManager = MyWindowManager.getInstance();


        showView();
    }


    /**
     * Sections whose flag is false keep their layout defaults; only the lifecycle section is
     * tinted unconditionally.
     */
    private void showView() {
        int green = getResources().getColor(ResourceHelper.getColorId(context, "sj_green"));
        if (bean.isLogouted()) {
            tv_logout.setBackgroundColor(green);
            tv_logouted.setText(getResources().getString(ResourceHelper.getStringId(context, "sj_test_ok")));
        }
        if (bean.isIssubed()) {
            tv_sub.setBackgroundColor(green);
            tv_subed.setText(SimpleDefaultSDK.getInstance().getSubStr());
        }
        if (bean.isPayed()) {
            String payStr = SimpleDefaultSDK.getInstance().getPayStr();
            tv_pay.setBackgroundColor(green);
            tv_payed.setText(payStr);
        }
        if (bean.isIsswitchLogined()) {
            tv_swlogin.setBackgroundColor(green);
            tv_swlogined.setText(getResources().getString(ResourceHelper.getStringId(context, "sj_test_ok")));
        }

        // Produces one line per callback, e.g. "onActivityResult = false" followed by " onCreate =
        // true", with each later line starting with a space.
        String lifecycle = "onActivityResult = " + bean.isOnActivityResult() + "\n" +
                " onCreate = " + bean.isOnCreate() + "\n" +
                " onStart = " + bean.isOnStart() + "\n" +
                " onPause = " + bean.isOnPause() + "\n" +
                " onResume = " + bean.isOnResume() + "\n" +
                " onNewIntent = " + bean.isOnNewIntent() + "\n" +
                " onStop = " + bean.isOnStop() + "\n" +
                " onDestroy = " + bean.isOnDestroy() + "\n" +
                " onRestart = " + bean.isOnRestart() + "\n" +
                " onBackPressed = " + bean.isOnBackPressed() + "\n" +
                " onConfigurationChanged = " + bean.isOnConfigurationChanged() + "\n" +
                " onRequestPermissionResult = " + bean.isOnRequestPermissionResult() + "\n" +
                " onSaveInstanceState(Bundle outState) = " + bean.isOnSaveInstanceState();
        tv_life.setBackgroundColor(green);
        tv_lifed.setText(lifecycle);


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id is resolved by name in this activity's own package rather than through
        // ResourceHelper.
        setContentView(getResources().getIdentifier("sj_test_view", "layout",
                getPackageName()));
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Runs before finish so the control view is back on screen once this report closes.
            myWindowManager.createControlView(SJSDK.getInstance().getApplication());
            finish();
        }
        //让Activity执行系统默认的动作 即按下不是back 还是back
        return false;
    }

}
