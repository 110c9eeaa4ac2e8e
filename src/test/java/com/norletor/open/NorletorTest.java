/*
 * Runs NORLETOR's init, login, pay, role-data, logout, exit and lifecycle calls inside Robolectric
 * against a StubServer started for each test, and records every SDKListener callback as a short
 * string in one shared list. Every test first calls the private init helper, some twice, and most
 * then log in, because pay, submitExtraData and logout act on an account whose record the test
 * reads back from server.channel. The static helpers find the TransparencyActivity the SDK starts,
 * build it, work its latest dialog and finish it, so each channel screen goes through started,
 * setup, interact, close. Assertions compare the list's toString, so each step clears the list
 * first.
 */
package com.norletor.open;

import static com.elsavo.jzyx.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.elsavo.jzyx.server.ChannelApi;
import com.elsavo.jzyx.server.StubServer;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.norletor.plugin.PluginCenter;
import com.norletor.plugin.toutiao.TouTiaoAdvert;
import com.ss.android.common.applog.TeaAgent;
import com.weldatra.ChannelExtrasTest;
import com.weldatra.defInterface.MCApiFactory;
import com.weldatra.paysdk.activity.TransparencyActivity;
import com.weldatra.paysdk.bean.FlagControl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** NORLETOR as ThirdChannel drives it, against the channel server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NorletorTest {
    /**
     * A CopyOnWriteArrayList lets callbacks add entries while waitFor conditions on the test
     * thread read the list, with no extra locking.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private StubServer server;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test, so the accounts, orders and role records read later start
        // empty.
        server = StubServer.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // The permissions are granted up front, so calls that check these two permissions go ahead
        // without waiting on a grant.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // If an earlier test left the MCApi logged in, logging out here makes login() start from
        // the login dialog again.
        if (MCApiFactory.getMCApi().isLogin()) {
            MCApiFactory.getMCApi().loginout(game);
        }
        // Login puts the user id and token into the event text, so login() can match them exactly
        // against the server's account record.
        NORLETOR.setSDKCallback(new SDKListener() {
            public void onInitSuccess(String msg) { events.add("init " + msg); }
            public void onInitFail(String error) { events.add("initFail " + error); }
            public void onLoginSuccess(SDKUser user) { events.add("login " + user.getUserID() + " " + user.getToken()); }
            public void onLoginFail(String error) { events.add("loginFail"); }
            public void onLoginCancel() { events.add("loginCancel"); }
            public void onPaySuccess() { events.add("paySuccess"); }
            public void onPayFail(String error) { events.add("payFail"); }
            public void onPayCancel() { events.add("payCancel"); }
            public void onLogoutSuccess() { events.add("logout"); }
            public void onLogoutFail(String error) { events.add("logoutFail " + error); }
            public void onExitSuccess() { events.add("exit"); }
            public void onExitFail() { events.add("exitFail"); }
            public void onExitCancel() { events.add("exitCancel"); }
        });
    }

    @After
    public void tearDown() {
        // Puts IpaynowPlugin's payer back to null after each test, so no payer set during one test
        // remains for the next.
        IpaynowPlugin.setPayer(null);
    }

    /**
     * Clears, calls init, waits for the first callback and requires it to be the single success
     * event, then clears again so callers see only their own events.
     */
    private void init() throws Exception {
        events.clear();
        NORLETOR.init(game, ChannelApi.GAME_ID, "dgfgfdg", "app101", ChannelApi.SIGN_KEY);
        waitFor(() -> !events.isEmpty());
        assertEquals("[init 初始化成功]", events.toString());
        events.clear();
    }

    /** Waits for the next activity of this class that the given activity starts (others, e.g. permission requests, skipped). */
    public static Intent started(Activity from, Class<?> cls) throws Exception {
        // A one-element array because the lambda can only capture effectively final locals; it
        // also keeps the match across repeated polls.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Each poll drains started intents until one matches; intents without a component or
            // for another class are dropped, and the loop stops at the match so later intents stay
            // queued.
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                }
            }
            // True only once a matching intent has been seen, so waitFor keeps polling until the
            // SDK has started the activity.
            return found[0] != null;
        });
        return found[0];
    }

    /** The channel's see-through screen (login or pay) that the activity starts, brought up. */
    public static ActivityController<TransparencyActivity> screen(Activity from) throws Exception {
        // Building with the captured intent gives the screen the SDK's extras, and setup runs
        // create, start and resume so its dialog is showing on return.
        return Robolectric.buildActivity(TransparencyActivity.class, started(from, TransparencyActivity.class)).setup();
    }

    /** Closes the screen as Android does once it has finished. */
    public static void close(ActivityController<TransparencyActivity> screen) {
        // The finishing check proves the screen closed itself; pause, stop and destroy then drive
        // the remaining lifecycle steps by hand.
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    /** Answers the channel's login dialog; returns its screen. */
    public static ActivityController<TransparencyActivity> fillLogin(Activity from, String account, String password)
            throws Exception {
        ActivityController<TransparencyActivity> screen = screen(from);
        // The newest dialog is taken to be the one the screen showed during setup.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(id(from, "edt_mc_platform_login_account"))).setText(account);
        ((EditText) d.findViewById(id(from, "edt_mc_platform_login_password"))).setText(password);
        // The click only submits; the outcome arrives later as a callback, so callers wait on
        // events before closing the screen.
        d.findViewById(id(from, "btn_mc_platform_login")).performClick();
        return screen;
    }

    public static int id(Activity a, String name) {
        // Looks the view id up by name in the activity's package resources at run time;
        // getIdentifier returns 0 when no such id exists.
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    /**
     * Logs in as player1 and checks the callback carries the very userId and token the server
     * stored for that account.
     */
    private ChannelApi.Account login() throws Exception {
        NORLETOR.login(game);
        ActivityController<TransparencyActivity> screen = fillLogin(game, "player1", "secret1");
        waitFor(() -> !events.isEmpty());
        // Closed only after the callback, since close asserts the screen is already finishing.
        close(screen);
        ChannelApi.Account a = server.channel.accounts.get("player1");
        assertEquals("[login " + a.userId + " " + a.token + "]", events.toString());
        events.clear();
        return a;
    }

    @Test
    public void initReportsSuccessAndLoadsTheAnalyticsPluginsOnceTheChannelGaveAdvertData() throws Exception {
        // NORLETOR.init starts the plugins from the advert data that an earlier init's answer gave
        init();
        init();
        // instanceof is false for null, so this checks both that the plugin is registered and that
        // it is a TouTiaoAdvert.
        assertTrue(PluginCenter.pluginWithName("toutiao") instanceof TouTiaoAdvert);
    }

    @Test
    public void loginGivesTheChannelUserAndClosingTheDialogCancels() throws Exception {
        init();
        login();
        // Logging out through MCApi rather than NORLETOR adds no logout event, so only the cancel
        // is left in the list.
        MCApiFactory.getMCApi().loginout(game);
        NORLETOR.login(game);
        ActivityController<TransparencyActivity> screen = screen(game);
        ShadowDialog.getLatestDialog().findViewById(id(game, "btn_mc_platform_close")).performClick();
        // Runs what the close click posted on the main looper before the screen is checked for
        // finishing.
        shadowOf(Looper.getMainLooper()).idle();
        close(screen);
        assertEquals("[loginCancel]", events.toString());
    }

    /**
     * A null answer leaves the payment to fail, "02" makes it cancel and "00" makes it succeed, as
     * the test's assertions show.
     */
    private void pay(String ipaynowAnswer) throws Exception {
        if (ipaynowAnswer != null) {
            ChannelExtrasTest.answer(ipaynowAnswer);
        }
        PayParams p = new PayParams();
        p.setProductId("p6");
        p.setProductName("60 gems");
        p.setProductDesc("gems");
        // The server records this as goods_price "9.90", that is 990 / 100 with two decimals.
        p.setPrice(990);
        p.setExtension("F1001");
        p.setServerId("s1");
        p.setServerName("Server 1");
        p.setRoleId("r9");
        p.setRoleName("Hero");
        NORLETOR.pay(game, p);
        ActivityController<TransparencyActivity> screen = screen(game);
        // Waits for the pay callback before closing, since close requires the screen to be
        // finishing.
        waitFor(() -> !events.isEmpty());
        close(screen);
    }

    @Test
    public void payReportsTheChannelsAnswerAndThePurchaseEvent() throws Exception {
        init();
        init();
        login();
        pay(null);
        assertEquals("[payFail]", events.toString());
        // The newest server order is the one this pay just created.
        assertEquals("9.90", server.channel.orders.get(server.channel.orders.size() - 1).get("goods_price"));
        events.clear();
        pay("02");
        assertEquals("[payCancel]", events.toString());
        events.clear();
        pay("00");
        assertEquals("[paySuccess]", events.toString());
        // Substring checks let the purchase event's JSON list its keys in any order.
        String last = TeaAgent.EVENTS.get(TeaAgent.EVENTS.size() - 1);
        assertTrue(last, last.startsWith("purchase ") && last.contains("\"is_success\":true")
                && last.contains("\"currency_amount\":9") && last.contains("\"aid\":164890"));
    }

    /**
     * Same server and role for every type, so only the type field tells the submits apart in the
     * server record.
     */
    private static UserExtraData role(int type) {
        UserExtraData d = new UserExtraData();
        d.setDataType(type);
        d.setServerID("s1");
        d.setServerName("Server 1");
        d.setRoleID("r9");
        d.setRoleLevel("12");
        d.setRoleName("Hero");
        d.setGuild("Guild");
        d.setVipLevel("2");
        return d;
    }

    @Test
    public void submittedRoleDataReachesTheChannelAndLevelUpFiresTheTouTiaoEvent() throws Exception {
        init();
        init();
        ChannelApi.Account a = login();
        // one at a time: the channel stand-in keeps one record per account, and concurrent submits land in any order
        a.role.clear();
        NORLETOR.submitExtraData(role(3));
        waitFor(() -> "3".equals(a.role.get("type")));
        NORLETOR.submitExtraData(role(5));
        waitFor(() -> "5".equals(a.role.get("type")));
        assertEquals("5", a.role.get("type"));
        assertEquals("12", a.role.get("role_level"));
        assertEquals("Guild", a.role.get("guild_name"));
        // The role level given as "12" must reach the update_level event as the number 12.
        assertTrue(TeaAgent.EVENTS.toString(), TeaAgent.EVENTS.get(TeaAgent.EVENTS.size() - 1)
                .startsWith("update_level {\"level\":12"));
        // a role login (2) is no role creation (1)
        NORLETOR.submitExtraData(role(2));
        waitFor(() -> "2".equals(a.role.get("type")));
        // Only the newest TeaAgent event is checked, so this proves the type 2 submit fired no
        // create_gamerole.
        assertFalse(TeaAgent.EVENTS.get(TeaAgent.EVENTS.size() - 1).startsWith("create_gamerole"));
        NORLETOR.submitExtraData(role(1));
        waitFor(() -> "1".equals(a.role.get("type")));
        assertTrue(TeaAgent.EVENTS.get(TeaAgent.EVENTS.size() - 1).startsWith("create_gamerole"));
    }

    @Test
    public void logoutReportsOfflineAndGameExitSendsTheExitTime() throws Exception {
        init();
        ChannelApi.Account a = login();
        // Zeroed first, so a value above zero afterwards proves the logout set it.
        a.offlineAt = 0;
        NORLETOR.logout(game);
        waitFor(() -> !events.isEmpty());
        assertEquals("[logout]", events.toString());
        assertTrue(a.offlineAt > 0);
        assertFalse(NORLETOR.isLogin());

        events.clear();
        login();
        a.role.clear();
        // The role record is refilled first; the exit later shows up as exit_time added to the
        // same a.role map.
        NORLETOR.submitExtraData(role(5));
        waitFor(() -> "5".equals(a.role.get("type")));
        NORLETOR.gameExit(game);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[exitCancel]", events.toString());
        events.clear();
        NORLETOR.gameExit(game);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> a.role.containsKey("exit_time"));
        assertEquals("[exit]", events.toString());
    }

    @Test
    public void stopEndsTheChannelSessionAndDestroyReleasesTheAnalytics() throws Exception {
        init();
        init();
        ChannelApi.Account a = login();
        // Starts the anti-addiction check and waits until FlagControl.isStart reports it running
        // before the lifecycle calls.
        MCApiFactory.getMCApi().requestAntiAddiction();
        waitFor(() -> FlagControl.isStart);
        NORLETOR.onPause(game);
        NORLETOR.onResume(game);
        NORLETOR.onStop(game);
        // onStop is expected to mark the account offline on the server, which happens after the
        // call returns, hence the wait.
        waitFor(() -> !a.online);
        NORLETOR.onDestroy(game);
        // onDestroy must drop the AnalyticsManager singleton while the toutiao plugin stays
        // registered in PluginCenter.
        assertEquals(null, com.norletor.manager.AnalyticsManager.mInstance);
        assertNotNull(PluginCenter.pluginWithName("toutiao"));
    }
}
