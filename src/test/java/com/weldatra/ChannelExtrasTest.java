package com.weldatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elsavo.jzyx.TestUtil;
import com.elsavo.jzyx.server.ChannelApi;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.weldatra.defInterface.InitListener;
import com.weldatra.defInterface.OrderInfo;
import com.weldatra.paysdk.activity.DLCertificateDialogActivity;
import com.weldatra.paysdk.activity.DLGotoCertificateDialogActivity;
import com.weldatra.paysdk.activity.DLKefuActivity;
import com.weldatra.paysdk.activity.TransparencyActivity;
import com.weldatra.paysdk.bean.ControlInstallUtils;
import com.weldatra.paysdk.bean.PersonalCenterModel;
import com.weldatra.paysdk.bean.pay.XzzfPay;
import com.weldatra.paysdk.dialog.CertificateDialog;
import com.weldatra.paysdk.dialog.GotoCertificateDialog;
import com.weldatra.paysdk.server.MCHFloatService;
import com.weldatra.paysdk.utils.PreSharedManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelExtrasTest extends ChannelTestBase {

    @After
    public void tearDown() {
        IpaynowPlugin.setPayer(null);
    }

    /** Has the pay plugin stand-in answer every payment with this respCode (as the user would). */
    public static void answer(final String respCode) {
        // The lambda ignores the order string and fills in only respCode, so errorCode and respMsg
        // stay null.
        IpaynowPlugin.setPayer(order -> {
            ResponseParams r = new ResponseParams();
            r.respCode = respCode;
            return r;
        });
    }

    /**
     * Buys a fixed order of the given amount in cents and returns the status string the SDK hands
     * to the pay callback. The tests show "-1" for the default unpaid answer, "-2" for respCode
     * "02" and "0" for "00".
     */
    String pay(int cents) throws Exception {
        OrderInfo order = new OrderInfo();
        order.setProductID("p6");
        order.setProductName("60 gems");
        order.setProductDesc("gems");
        order.setAmount(cents);
        // The extend info is what the server-side order carries back as its extend field, as the
        // first test checks.
        order.setExtendInfo("cp-order-1");
        order.setGameServerId("s1");
        order.setGameServerName("Server 1");
        order.setRoleId("r9");
        order.setRoleName("Hero");
        // Stays null until the SDK calls back, which is what the wait below polls for.
        final AtomicReference<String> state = new AtomicReference<>();
        mc.pay(game, order, state::set);
        // getNextStartedActivity also removes the intent from the shadow's queue, so each later
        // pay sees only the intent it started itself.
        Intent next = shadowOf(game).getNextStartedActivity();
        // Robolectric does not launch started activities by itself, so the test builds
        // TransparencyActivity from the intent mc.pay started and runs its lifecycle with setup().
        Robolectric.buildActivity(TransparencyActivity.class, next).setup();
        TestUtil.waitFor(() -> state.get() != null);
        // TransparencyActivity keeps its latest instance in a static field; by the time the result
        // is in, that screen must have called finish.
        assertTrue(TransparencyActivity.transparencyActivity.isFinishing());
        return state.get();
    }

    @Test
    public void payGoesToTheChannelOrderAndThePlugin() throws Exception {
        loggedIn();
        // Counting the orders before paying makes get(orders) the order that this pay created,
        // whatever the server held before.
        int orders = server.channel.orders.size();
        assertEquals("-1", pay(600));
        Map<String, String> o = server.channel.orders.get(orders);
        // 600 cents reach the server as the price text "6.00". Purchases through mc.pay send
        // pay_type "1", while the coin purchase in the next test sends "0".
        assertEquals("6.00", o.get("goods_price"));
        assertEquals("1", o.get("pay_type"));
        assertEquals("cp-order-1", o.get("extend"));
        // With no payer installed, the first pay ended "-1". respCode "02" now gives "-2" and "00"
        // gives "0", and each of these creates a new order.
        answer("02");
        assertEquals("-2", pay(600));
        answer("00");
        assertEquals("0", pay(600));
    }

    @Test
    public void serverErrorOnPayIsReportedAsFailure() throws Exception {
        loggedIn();
        answer("00");
        int orders = server.channel.orders.size();
        // A zero amount is reported as "-1" even though the installed payer would answer paid, and
        // the order list does not grow.
        assertEquals("-1", pay(0));
        assertEquals(orders, server.channel.orders.size());
    }

    @Test
    public void platformCoinsAreBoughtThroughThePlugin() throws Exception {
        loggedIn();
        answer("00");
        final AtomicReference<Boolean> bought = new AtomicReference<>();
        // The price text is sent unchanged as goods_price, as the last order checked below shows.
        // The callback gets true once the payer's "00" answer comes back.
        new XzzfPay(game, XzzfPay.TAG_ZFB).xzzfPayPTBProcess("100 coins", "10.00", "coins", bought::set);
        TestUtil.waitFor(() -> bought.get() != null);
        assertTrue(bought.get());
        // The newest order on the server is this purchase, since the test makes no other.
        Map<String, String> o = server.channel.orders.get(server.channel.orders.size() - 1);
        assertEquals("0", o.get("pay_type"));
        assertEquals("10.00", o.get("goods_price"));
    }

    @Test
    public void kefuScreenLogsInFirstAndShowsTheServersContacts() throws Exception {
        // No login runs first (setUp logs out), so opening the customer service screen shows the
        // platform login dialog, which the test fills in the same way login() does.
        DLKefuActivity kefu = Robolectric.buildActivity(DLKefuActivity.class).setup().get();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(id("edt_mc_platform_login_account"))).setText("player1");
        ((EditText) d.findViewById(id("edt_mc_platform_login_password"))).setText("secret1");
        d.findViewById(id("btn_mc_platform_login")).performClick();
        final TextView wechat = kefu.findViewById(id("txt_dl_kefu_wechat"));
        // The contact fields fill in only after the login and a server reply, so the test waits on
        // the WeChat field and then reads the other fields directly.
        TestUtil.waitFor(() -> "jzyx_kefu".equals(wechat.getText().toString()));
        assertEquals("400-800-1234", ((TextView) kefu.findViewById(id("txt_dl_kefu_hotline"))).getText().toString());
        assertEquals("80012345", ((TextView) kefu.findViewById(id("txt_dl_kefu_qq"))).getText().toString());
        assertEquals("kefu@jzyx.example", ((TextView) kefu.findViewById(id("txt_dl_kefu_email"))).getText().toString());
    }

    @Test
    public void certificateSendsNameAndIdCard() throws Exception {
        // The returned account is the stub server's record, which must hold the ID number once
        // certification succeeds.
        ChannelApi.Account a = loggedIn();
        // init() ends on either listener outcome, so this test does not depend on init succeeding.
        init();
        final AtomicReference<Integer> done = new AtomicReference<>();
        // The handler records the what code that the certification flow reports; 0 is expected on
        // success.
        DLCertificateDialogActivity cert = new DLCertificateDialogActivity(game, new Handler(Looper.getMainLooper()) {
            public void handleMessage(android.os.Message m) { done.set(m.what); }
        });
        cert.showLoginDialog(true);
        // The dialog is shown through the main looper, so the looper must run before
        // getLatestDialog can find it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText name = d.findViewById(id("edt_dl_certificate_username"));
        EditText idcard = d.findViewById(id("edt_dl_certificate_idcard"));
        name.setText("张三");
        // This number is refused with a toast; the second one, which differs only in its last
        // digit, is accepted.
        idcard.setText("110101199003071235");
        d.findViewById(id("btn_dl_certificate_ok")).performClick();
        TestUtil.waitFor(() -> "身份证号码或姓名错误".equals(ShadowToast.getTextOfLatestToast()));
        idcard.setText("110101199003071233");
        d.findViewById(id("btn_dl_certificate_ok")).performClick();
        TestUtil.waitFor(() -> done.get() != null);
        assertEquals(0, (int) done.get());
        // Success must update both the server's account and the local PersonalCenterModel copy.
        assertEquals("110101199003071233", a.idcard);
        assertEquals("110101199003071233", PersonalCenterModel.getInstance().channelAndGame.getIdcard());
    }

    @Test
    public void floatingButtonStartsAndStops() {
        // On a Xiaomi device without overlay permission, startFloating shows an alert and also
        // starts the service, as the assertions below check.
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowSettings.setCanDrawOverlays(false);
        // Stopping first and draining the stopped-service queue clears anything left over, so the
        // final assertion sees only the stop this test makes.
        mc.stopFloating(game);
        shadowOf(game).getNextStoppedService();
        mc.startFloating(game);
        Intent started = shadowOf(game).getNextStartedService();
        assertEquals(MCHFloatService.class.getName(), started.getComponent().getClassName());
        assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
        // Robolectric does not run started services, so the test creates MCHFloatService from the
        // intent itself. After create, the last view the window manager holds is the one with the
        // customer service item.
        MCHFloatService service = Robolectric.buildService(MCHFloatService.class, started).create().get();
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE))).getViews();
        views.get(views.size() - 1).findViewById(id("ll_mch_floating_kefu")).performClick();
        assertEquals(DLKefuActivity.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());
        mc.stopFloating(game);
        assertEquals(MCHFloatService.class.getName(), shadowOf(game).getNextStoppedService().getComponent().getClassName());
        // onDestroy is called by hand because the service was only created, never driven through
        // the controller's destroy.
        service.onDestroy();
    }

    /**
     * Both listener methods set the flag, so the wait also ends when init fails, and the outcome
     * is never checked.
     */
    private void init() throws Exception {
        final AtomicReference<Boolean> inited = new AtomicReference<>();
        mc.init(game, new InitListener() {
            public void onsuccess(String s) { inited.set(true); }
            public void onfail(String s) { inited.set(false); }
        });
        TestUtil.waitFor(() -> inited.get() != null);
    }

    /** Shows a real-name dialog on its own screen; back (down and up) reopens it once; a recreated screen restores it. */
    @Test
    public void realNameDialogsReopenOnceOnBackAndSurviveRecreation() throws Exception {
        init();
        // The saved account, with savepwd "1", is what the certificate dialog pre-fills as its
        // user name, as the first assertion below shows.
        PreSharedManager.setString("account", "player1", game);
        PreSharedManager.setString("password", "secret1", game);
        PreSharedManager.setString("savepwd", "1", game);
        // A fresh plain Activity hosts the dialogs. This local screen hides the inherited field,
        // so recreate() acts on this controller and not on the login screen.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // The dialogs live as fragments in this activity's FragmentManager, which is what shown()
        // counts.
        new DLCertificateDialogActivity(screen.get(), new Handler(Looper.getMainLooper())).showLoginDialog(true);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("player1", ((EditText) d.findViewById(id("edt_dl_certificate_username"))).getText().toString());
        assertEquals("", ((EditText) d.findViewById(id("edt_dl_certificate_idcard"))).getText().toString());
        pressBack(d, screen, CertificateDialog.class);
        // After recreation, the fragment manager must restore exactly one copy of the dialog.
        screen.recreate();
        assertEquals(1, shown(screen, CertificateDialog.class));

        screen = Robolectric.buildActivity(Activity.class).setup();
        new DLGotoCertificateDialogActivity(screen.get(), new Handler(Looper.getMainLooper())).showLoginDialog();
        shadowOf(Looper.getMainLooper()).idle();
        pressBack(ShadowDialog.getLatestDialog(), screen, GotoCertificateDialog.class);
        screen.recreate();
        assertEquals(1, shown(screen, GotoCertificateDialog.class));
    }

    private void pressBack(Dialog d, ActivityController<Activity> screen, Class<?> type) {
        // Both halves of the key press are sent. After the looper runs, exactly one instance of
        // the type must remain: neither closed nor duplicated.
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shown(screen, type));
    }

    private static long shown(ActivityController<Activity> screen, Class<?> type) {
        // Counts the fragments in the screen's framework FragmentManager that are instances of the
        // given type; 0 would mean the dialog closed, and 2 would mean it was duplicated.
        return screen.get().getFragmentManager().getFragments().stream().filter(type::isInstance).count();
    }

    @Test
    public void companionControlIsCheckedForPresenceAndVersion() throws Exception {
        // Only this test grants write access to storage; setUp grants only phone state and read
        // access.
        shadowOf(game.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With no companion package installed, the check returns false and starts an install. That
        // activity start comes later, so the test waits until one is queued.
        assertFalse(ControlInstallUtils.checkMCHControlIsCurrent(game));
        TestUtil.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent install = shadowOf(game).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // the package is written to the app's own folder, out of other apps' reach, and handed on by content URI
        assertEquals("content", install.getData().getScheme());
        assertTrue(new java.io.File(game.getFilesDir(), "jzwxcontrol.apk").length() > 0);

        // Installing version 2 under payPckName makes the check return false again, now with an
        // alert whose positive button starts an uninstall.
        PackageInfo info = new PackageInfo();
        info.packageName = ControlInstallUtils.payPckName;
        info.versionCode = 2;
        shadowOf(game.getPackageManager()).installPackage(info);
        assertFalse(ControlInstallUtils.checkMCHControlIsCurrent(game));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_DELETE, shadowOf(game).getNextStartedActivity().getAction());

        // Version 5 counts as current, so the check now returns true and shows nothing more.
        info.versionCode = 5;
        shadowOf(game.getPackageManager()).installPackage(info);
        assertTrue(ControlInstallUtils.checkMCHControlIsCurrent(game));
    }
}
