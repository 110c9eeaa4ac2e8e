/*
 * Exercises SJSDK against the local server with the user and pay plugins dropped from the plugin
 * config, so SJUser and SJPay go through the built-in channel and its own dialogs. Each test
 * starts the server, signs the Robolectric package, builds a fresh activity and then clears the
 * SDK singletons. Results are read from the Recorder's "name:code" entries and polled with waitFor
 * because they arrive asynchronously. Login must follow init, and pay and the float button need a
 * login first.
 */
package com.mirorix.sj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elsavo.jzyx.TestUtil;
import com.elsavo.jzyx.server.StubServer;
import com.mirorix.sj.bean.SJPayParams;
import com.mirorix.sj.platform.SJSDK;
import com.mirorix.sj.plugin.SJPay;
import com.mirorix.sj.plugin.SJUser;
import com.mirorix.sj.pluginimpl.DrameviaTestLog;
import com.mirorix.sj.pluginimpl.MyWindowManager;
import com.mirorix.sj.utils.ResourceHelper;
import com.mirorix.sj.view.LoadingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

/** SJ's simulated channel (SimpleDefaultSDK), used when SJ_plugin_config.xml names no user or pay plugin. */
@RunWith(RobolectricTestRunner.class)
public class SjSimulatedChannelTest {
    /**
     * Permissions that init asks for; init() grants them to skip the request, while the permission
     * test leaves them out to force it.
     */
    private static final String[] LOCAL = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private StubServer server;
    private Application app;
    private Activity activity;
    /**
     * JUnit makes a new instance for each test, so recorded calls never carry over.
     */
    private final SjTestSupport.Recorder rec = new SjTestSupport.Recorder();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        SjTestSupport.signInstalledApp(app);
        // Changes the PluginFactory instance's list before any SDK call of the test.
        SjTestSupport.withoutUserAndPayPlugins();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // Keeps the next test from reusing this test's initialized SDK, user and window state.
        SjTestSupport.resetSingletons();
    }

    private void init() throws Exception {
        // Granted first so init goes straight to its result instead of asking for permissions.
        shadowOf(app).grantPermissions(LOCAL);
        SJSDK.getInstance().init(activity, 0, "YOUR_APP_KEY", "YOUR_RSA_PRIVATE_KEY", rec);
        TestUtil.waitFor(() -> rec.has("init:1"));
    }

    /**
     * Waits for an alert dialog other than previous, so a dialog left from an earlier step is not
     * taken for the new one.
     */
    private AlertDialog waitForDialog(AlertDialog previous) throws Exception {
        TestUtil.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != previous
                && ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void login(String name, String password, String expect) throws Exception {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        SJUser.getInstance().login();
        AlertDialog dialog = waitForDialog(before);
        ((EditText) dialog.findViewById(ResourceHelper.getId(activity, "sj_username"))).setText(name);
        ((EditText) dialog.findViewById(ResourceHelper.getId(activity, "sj_password"))).setText(password);
        // expect is the recorder entry marking the outcome, e.g. auth:6 for a token or login:4 for
        // a refusal.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestUtil.waitFor(() -> rec.has(expect));
    }

    /**
     * Reads a private field by reflection; used to inspect MyWindowManager's views.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void initLoadsPluginsAndReportsResult() throws Exception {
        init();
        assertTrue(SJPay.getInstance().isSupport("pay"));
        // The net IP is fetched in the background, so it is polled; against the local server it is
        // 127.0.0.1.
        TestUtil.waitFor(() -> "127.0.0.1".equals(SJSDK.getInstance().getNetIP()));
        assertEquals("zw", SJSDK.getInstance().getCurrChannel());
        assertEquals("jzyx_cps", SJSDK.getInstance().getLogicChannel());
        // Only the init result was reported.
        assertEquals(1, rec.calls.size());
    }

    @Test
    public void missingPermissionsAreAskedThenInitGoesOn() throws Exception {
        // Called without granting permissions, so init asks for them with request code 100 and
        // holds back its result.
        SJSDK.getInstance().init(activity, 0, "YOUR_APP_KEY", "YOUR_RSA_PRIVATE_KEY", rec);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(rec.has("init:1"));
        // Even with all three denied, init still completes.
        SJSDK.getInstance().onRequestPermissionResult(100, LOCAL, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        TestUtil.waitFor(() -> rec.has("init:1"));
    }

    @Test
    public void loginDialogGivesTokenAndWrongPasswordIsRefused() throws Exception {
        init();
        login("mei", "pw1", "auth:6");
        // The built-in channel's sdk user id is sj_ followed by the login name.
        assertEquals("sj_mei", rec.token.getSdkUserID());
        assertEquals((int) server.sj.userIds.get("sj_mei"), rec.token.getUserID());
        assertEquals(rec.token.getUserID() + "", SJSDK.getInstance().getSjUserID());
        // Login also shows the float button, held in the private normalView field.
        TestUtil.waitFor(() -> field(MyWindowManager.getInstance(), "normalView") != null);

        // Cleared so the checks below see only the second login's entries.
        rec.calls.clear();
        login("mei", "wrong", "login:4");
        // A wrong password gives login:4 alone: no login success and no new token.
        assertFalse(rec.has("login:3"));
        assertFalse(rec.has("auth:6"));
    }

    private SJPayParams order(float price) {
        SJPayParams p = new SJPayParams();
        p.setProductId("gem60");
        p.setProductName("60 gems");
        p.setProductDesc("a bag of gems");
        p.setPrice(price);
        p.setRoleId("r1");
        p.setRoleName("hero");
        p.setZoneId("1");
        p.setServerId("1");
        p.setServerName("s1");
        p.setExtension("cp-ext");
        return p;
    }

    @Test
    public void payMakesSignedOrderAndPaysItOrCancels() throws Exception {
        init();
        SJPay.getInstance().pay(order(6)); // no user yet: no order
        // pay:13 answers a pay made with no user logged in.
        TestUtil.waitFor(() -> rec.has("pay:13"));
        assertFalse(server.sj.orders.values().stream().anyMatch(o -> "cp-ext".equals(o.get("ext"))));
        login("lan", "pw", "auth:6");
        SJPayParams params = order(6);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        SJPay.getInstance().pay(params);
        // Checked right after pay, before the confirmation dialog appears.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog && d.isShowing()));
        waitForDialog(before).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestUtil.waitFor(() -> rec.has("pay:12"));
        // pay filled the order id into params, which is the key of the server's stored order.
        Map<String, String> stored = server.sj.orders.get(params.getOrderID());
        assertEquals("6", stored.get("amount"));
        // amount is stored as sent ("6"), while paid is recorded as a float ("6.0").
        assertEquals("6.0", stored.get("paid"));
        assertEquals(SJSDK.getInstance().getSjUserID(), stored.get("uid"));

        before = ShadowAlertDialog.getLatestAlertDialog();
        SJPay.getInstance().pay(order(30));
        // Negative cancels the 30-unit order, answered with pay:14.
        waitForDialog(before).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestUtil.waitFor(() -> rec.has("pay:14"));
    }

    @Test
    public void floatButtonOpensUserCentreTestLogAndLogout() throws Exception {
        init();
        login("zhu", "pw", "auth:6");
        MyWindowManager wm = MyWindowManager.getInstance();
        TestUtil.waitFor(() -> field(wm, "normalView") != null);
        View floatView = (View) field(wm, "normalView");
        // A click on sj_float swaps the float button for the user-centre view: controlView is set
        // and normalView cleared.
        floatView.findViewById(ResourceHelper.getId(app, "sj_float")).performClick();
        View centre = (View) field(wm, "controlView");
        assertNotNull(centre);
        assertNull(field(wm, "normalView"));

        centre.findViewById(ResourceHelper.getId(app, "Testlog")).performClick();
        // The Testlog click only records the intent, so the activity is built by hand from that
        // same intent.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DrameviaTestLog.class.getName(), started.getComponent().getClassName());
        DrameviaTestLog log = Robolectric.buildActivity(DrameviaTestLog.class, started).setup().get();
        String life = ((TextView) log.findViewById(ResourceHelper.getId(app, "sj_log_life_"))).getText().toString();
        assertTrue(life, life.contains(" onCreate = true"));
        View lifeRow = log.findViewById(ResourceHelper.getId(app, "sj_log_life"));
        // The lifecycle row's background must be the sj_green colour.
        assertEquals(app.getResources().getColor(ResourceHelper.getColorId(app, "sj_green")),
                ((android.graphics.drawable.ColorDrawable) lifeRow.getBackground()).getColor());
        log.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(log.isFinishing());
        // Read again after the log screen closed; logout reports logout:10 at once, without
        // waiting, and removes the user centre.
        centre = (View) field(wm, "controlView");
        centre.findViewById(ResourceHelper.getId(app, "logout")).performClick();
        assertTrue(rec.has("logout:10"));
        assertNull(field(wm, "controlView"));
    }
}
