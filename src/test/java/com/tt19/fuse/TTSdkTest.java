/*
 * Drives TTSdk end to end through the channel API from MCApiFactory, against a StubServer created
 * in setUp. setUp ends any channel login left by an earlier test, then runs init and onCreate. It
 * waits until the server has seen a new Game/init call and a new activation log, so each test
 * starts initialised and logged out. login() and pay() fill the channel's TransparencyActivity
 * screens, block until a listener event arrives, then close the screen. Tests check the events,
 * the UserInfo in the "ttsdksp" preferences and what the server recorded.
 */
package com.tt19.fuse;

import static com.elsavo.jzyx.TestUtil.waitFor;
import static com.norletor.open.NorletorTest.close;
import static com.norletor.open.NorletorTest.fillLogin;
import static com.norletor.open.NorletorTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Looper;

import com.elsavo.jzyx.server.ChannelApi;
import com.elsavo.jzyx.server.StubServer;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.tt19.fuse.base.InitConfig;
import com.tt19.fuse.listener.IExitListener;
import com.tt19.fuse.listener.ILogoutListener;
import com.tt19.fuse.listener.IPayListener;
import com.tt19.fuse.listener.IloginListener;
import com.tt19.fuse.modle.AppInfo;
import com.tt19.fuse.modle.GameRoleInfo;
import com.tt19.fuse.modle.UserInfo;
import com.tt19.fuse.receiver.NetworkChangeReceiver;
import com.tt19.fuse.util.SharedPreferencesUtil;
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
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The fuse SDK as ZWSDK calls it (TTSdk -> SdkManager -> ThirdChannel -> NORLETOR), against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TTApplication.class)
public class TTSdkTest {
    /**
     * A CopyOnWriteArrayList lets listener callbacks add while the test thread's waitFor reads the
     * list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private StubServer server;
    private Activity game;
    /**
     * Index of the last Game/init call before this test's init; -1 when there is none, so any new
     * call makes lastIndexOf larger.
     */
    private int initCalls;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.fuse.h5Pay = false;
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Granted up front so the channel's init goes straight on without asking for permissions,
        // unlike ChannelCoreTest's denied case.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The channel API may still hold a login from an earlier test; ending it makes login() go
        // through the login screen.
        if (MCApiFactory.getMCApi().isLogin()) {
            MCApiFactory.getMCApi().loginout(game);
        }
        // Counts taken before init let waitFor tell this test's init call and activation log from
        // earlier ones.
        int activations = server.fuse.activateLogs.size();
        initCalls = server.channel.calls.lastIndexOf("Game/init");
        TTSdk.getInstance().init(game, "1001", "jzyx", server.fuse.appKeys.get("1001"));
        TTSdk.getInstance().onCreate(game);
        waitFor(() -> server.channel.calls.lastIndexOf("Game/init") > initCalls
                && server.fuse.activateLogs.size() > activations);
    }

    @After
    public void tearDown() {
        // Clears the pay plugin's payer and the server's banned set so neither carries into later
        // tests.
        IpaynowPlugin.setPayer(null);
        server.fuse.banned.clear();
    }

    private UserInfo storedUser() {
        return (UserInfo) SharedPreferencesUtil.getInstance(game, "ttsdksp").readObject("ttsdkuserinfo");
    }

    private ChannelApi.Account login() throws Exception {
        return login("login");
    }

    /**
     * Clears events first so waitFor returns only on this login's result. fillLogin types
     * player1/secret1, and the returned server account is what the success event should echo
     * (userId and token).
     */
    private ChannelApi.Account login(Object customParams) throws Exception {
        events.clear();
        TTSdk.getInstance().login(game, customParams, new IloginListener() {
            public void onLoginSuccess(UserInfo userInfo, Object customParams) {
                events.add("login " + userInfo.getUid() + " " + userInfo.getToken() + " " + customParams);
            }

            public void onLoginFail(String err, Object customParams) {
                events.add("loginFail " + err + " " + customParams);
            }
        });
        ActivityController<TransparencyActivity> screen = fillLogin(game, "player1", "secret1");
        waitFor(() -> !events.isEmpty());
        close(screen);
        return server.channel.accounts.get("player1");
    }

    @Test
    public void onCreateFetchesTheChannelConfAndInitsTheChannelWithIt() throws Exception {
        // getMap is the live parameter map: after it is cleared, paysdk_address reappears only
        // when onCreate refills it from the fetched channel configuration.
        Map<String, String> params = MCApiFactory.getMCApi().getMap();
        params.clear();
        int calls = server.channel.calls.size();
        TTSdk.getInstance().onCreate(game);
        // Both conditions are needed: the map refilled and a Game/init call at or after the count
        // taken above.
        waitFor(() -> params.containsKey("paysdk_address") && server.channel.calls.lastIndexOf("Game/init") >= calls);
        assertEquals(ChannelApi.GAME_ID, params.get("paysdk_gameid"));
        assertEquals("app101", params.get("paysdk_gameappid"));
        assertEquals(ChannelApi.SIGN_KEY, params.get("paysdk_signkey"));
        assertEquals(StubServer.BASE + "/sdk.php/", params.get("paysdk_address"));
        // The newest activation log must carry this init's aid and mark.
        Map<String, String> activation = server.fuse.activateLogs.get(server.fuse.activateLogs.size() - 1);
        assertEquals("1001", activation.get("aid"));
        assertEquals("jzyx", activation.get("mark"));
        // onCreate also registers a NetworkChangeReceiver, found through the application shadow's
        // receiver list.
        assertTrue(shadowOf(game.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof NetworkChangeReceiver));
    }

    @Test
    public void aMissingChannelFileLeavesDebugOff() {
        // The flag is cleared before the call and restored after it, together with a second
        // initSdkConfig on the game's own assets, so the global AppInfo state is back as other
        // tests expect.
        boolean init = AppInfo.isSdkInit;
        AppInfo.isSdkInit = false;
        // the framework's assets, which have no channel.properties
        InitConfig.initSdkConfig(new ContextWrapper(game) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        });
        assertFalse(AppInfo.isDebug);
        InitConfig.initSdkConfig(game);
        AppInfo.isSdkInit = init;
    }

    @Test
    public void preferencesOfAnotherNameGoToThatFile() {
        // storedUser() first creates the "ttsdksp" instance; getInstance with another name must
        // still save to that other file, checked through the platform SharedPreferences.
        storedUser();
        SharedPreferencesUtil.getInstance(game, "ttsdk_other").save("k", "v");
        assertEquals("v", game.getSharedPreferences("ttsdk_other", Context.MODE_PRIVATE).getString("k", null));
    }

    @Test
    public void loginStoresTheVerifiedUserAndARefusedSessionFails() throws Exception {
        ChannelApi.Account a = login();
        assertEquals("[login " + a.userId + " " + a.token + " login]", events.toString());
        assertEquals(a.userId, storedUser().getUid());
        assertEquals(a.token, storedUser().getToken());

        // Banning the uid makes the server refuse the session, though the channel login on the
        // screen still succeeds.
        server.fuse.banned.add(a.userId);
        // Both the channel and TTSdk are logged out so the next login() fills the screen again.
        MCApiFactory.getMCApi().loginout(game);
        TTSdk.getInstance().logout(game, new ILogoutListener() {
            public void onSuccess() { }
            public void onFailed(String error) { }
        });
        // A null customParams appears in the events as "null".
        login(null);
        assertEquals("[loginFail session invalid null]", events.toString());
        // A refused session also leaves the stored UserInfo's uid null.
        assertNull(storedUser().getUid());

        server.fuse.banned.clear();
        MCApiFactory.getMCApi().loginout(game);
        // With the ban lifted, the same account logs in again with the same uid and token.
        login(null);
        assertEquals("[login " + a.userId + " " + a.token + " null]", events.toString());
    }

    /**
     * A non-null answer goes to ChannelExtrasTest.answer before paying; with null none is set, and
     * the test expects a failure then. Each callback records the orderId it was given.
     */
    private void pay(String ipaynowAnswer) throws Exception {
        if (ipaynowAnswer != null) {
            ChannelExtrasTest.answer(ipaynowAnswer);
        }
        events.clear();
        TTSdk.getInstance().pay(game, FuseNoChannelTest.payParams(), new IPayListener() {
            public void onSuccess(String orderId, String info, String orginalInfo) {
                events.add("success " + orderId + " " + info + " " + orginalInfo);
            }

            public void onFailed(String orderId, String message) {
                events.add("failed " + orderId);
            }

            public void onCancel(String orderId) {
                events.add("cancel " + orderId);
            }
        });
        // screen(game) returns the channel pay screen, which is closed only after a result
        // arrives.
        ActivityController<TransparencyActivity> screen = screen(game);
        waitFor(() -> !events.isEmpty());
        close(screen);
    }

    @Test
    public void channelPayResultReachesThePayListener() throws Exception {
        login();
        pay(null);
        // Failure and cancel report "cp-1", the game's cp_order_id.
        assertEquals("[failed cp-1]", events.toString());
        // The channel order's price is "9.9" formatted as "9.90", and its extend field is the fuse
        // order id the server recorded.
        Map<String, String> order = server.channel.orders.get(server.channel.orders.size() - 1);
        assertEquals("9.90", order.get("goods_price"));
        assertTrue(server.fuse.orders.containsKey(order.get("extend")));
        pay("02");
        assertEquals("[cancel cp-1]", events.toString());
        pay("00");
        String fuseOrder = server.channel.orders.get(server.channel.orders.size() - 1).get("extend");
        // Success reports the fuse order id taken from extend, then "cp-1", then "callbackinfo"
        // set by payParams.
        assertEquals("[success " + fuseOrder + " cp-1 callbackinfo]", events.toString());
    }

    /**
     * The id names the event, such as "enterServer" or "levelUp"; each listed optional setter gets
     * "-" by reflection, and a missing setter fails the test.
     */
    private static GameRoleInfo role(String id, String level) {
        GameRoleInfo info = new GameRoleInfo();
        info.setId(id);
        info.setRoleId("r9");
        info.setRoleName("Hero");
        info.setRoleLevel(level);
        info.setZoneiId("s1");
        info.setZoneName("Server 1");
        info.setBalance("0");
        info.setVip("2");
        info.setPartyName("Guild");
        for (String s : new String[]{"Extra", "RoleCreateTime", "GameRoleGender", "GameRolePower", "PartyRoleId",
                "PartyId", "PartyRoleName", "ProfessionId", "Profession", "Chapter", "FriendList"}) {
            try {
                GameRoleInfo.class.getMethod("set" + s, String.class).invoke(info, "-");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        return info;
    }

    @Test
    public void enterServerSendsTheRoleLogAndTheChannelGetsTheRole() throws Exception {
        ChannelApi.Account a = login();
        int logs = server.fuse.roleLogs.size();
        a.submits.clear();
        TTSdk.getInstance().setGameRoleInfo(game, role("enterServer", "12"));
        // the channel gets the server (type 3) and the role (type 5); the two requests run concurrently
        waitFor(() -> server.fuse.roleLogs.size() > logs && a.submits.containsKey("3") && a.submits.containsKey("5"));
        // The first log added after the saved count holds this role's uid, role id and level.
        Map<String, String> log = server.fuse.roleLogs.get(logs);
        assertEquals(a.userId, log.get("uid"));
        assertEquals("r9", log.get("roleid"));
        assertEquals("12", log.get("level"));
        assertEquals("Server 1", a.submits.get("3").get("server_name"));
        assertEquals("12", a.submits.get("5").get("role_level"));

        Map<String, String> entered = a.submits.get("3");
        // A levelUp with an empty balance still reaches the channel: a new type 3 map replaces the
        // old one and type 5 shows level 13.
        GameRoleInfo levelUp = role("levelUp", "13");
        levelUp.setBalance("");
        TTSdk.getInstance().setGameRoleInfo(game, levelUp);
        // Compares by reference, so it passes once the server has stored a new map under "3".
        waitFor(() -> a.submits.get("3") != entered && "13".equals(a.submits.get("5").get("role_level")));
        // The sleep and main-looper idle give a late role-log request time to arrive; the count
        // must still be one above the start, so levelUp sends no role log.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(logs + 1, server.fuse.roleLogs.size());
    }

    @Test
    public void logoutClearsTheUserAndEndsTheChannelLogin() throws Exception {
        ChannelApi.Account a = login();
        // Reset so waitFor can see the offline report this logout sends.
        a.offlineAt = 0;
        events.clear();
        TTSdk.getInstance().logout(game, new ILogoutListener() {
            public void onSuccess() { events.add("logout"); }
            public void onFailed(String error) { events.add("logoutFail " + error); }
        });
        // The listener is expected to fire twice, both as onSuccess, giving "[logout, logout]".
        waitFor(() -> a.offlineAt > 0 && events.size() == 2);
        assertEquals("[logout, logout]", events.toString());
        assertNull(storedUser().getUid());
        assertFalse(MCApiFactory.getMCApi().isLogin());
    }

    @Test
    public void exitAsksTheChannelAndReportsTheAnswer() throws Exception {
        IExitListener listener = new IExitListener() {
            public void onNoExitProvide() { events.add("noExit"); }
            public void onSdkExit(boolean isExit) { events.add("exit " + isExit); }
        };
        TTSdk.getInstance().exit(game, listener);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TTSdk.getInstance().exit(game, listener);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[exit false, exit true]", events.toString());
    }

    @Test
    public void lifecycleReachesTheChannelAndDestroyUnregistersTheReceiver() throws Exception {
        ChannelApi.Account a = login();
        // A session is started first so that onStop has one to end; waitFor on !a.online checks
        // that the server saw it go offline.
        MCApiFactory.getMCApi().requestAntiAddiction();
        waitFor(() -> FlagControl.isStart);
        TTSdk.getInstance().onStart(game);
        TTSdk.getInstance().onResume(game);
        TTSdk.getInstance().onPause(game);
        TTSdk.getInstance().onStop(game);
        waitFor(() -> !a.online);
        // onDestroy must unregister the NetworkChangeReceiver that onCreate registered.
        TTSdk.getInstance().onDestroy(game);
        assertFalse(shadowOf(game.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof NetworkChangeReceiver));
    }

    @Test
    public void aSecondActivityThenTheFirstsDestroyLeaveNoReceiverOnTheFirst() {
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        // The second activity's onCreate runs before the first is destroyed; the first's
        // registration must still be gone afterwards.
        TTSdk.getInstance().onCreate(second);
        TTSdk.getInstance().onDestroy(game);
        // Robolectric keeps an activity's registrations under its base context
        assertFalse(shadowOf(game.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(w -> w.context == game.getBaseContext() && w.broadcastReceiver instanceof NetworkChangeReceiver));
    }
}
