package com.mirorix.sj;

import static com.elsavo.jzyx.TestUtil.waitFor;
import static com.norletor.open.NorletorTest.close;
import static com.norletor.open.NorletorTest.fillLogin;
import static com.norletor.open.NorletorTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;

import com.elsavo.jzyx.server.ChannelApi;
import com.elsavo.jzyx.server.StubServer;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.mirorix.sj.bean.SJPayParams;
import com.mirorix.sj.bean.SJUserExtraData;
import com.mirorix.sj.platform.SJApplication;
import com.mirorix.sj.platform.SJSDK;
import com.mirorix.sj.plugin.SJAnalytics;
import com.mirorix.sj.plugin.SJPay;
import com.mirorix.sj.plugin.SJUser;
import com.sj.sdk.ZWPay;
import com.weldatra.defInterface.MCApiFactory;
import com.weldatra.paysdk.activity.TransparencyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.Map;

/** SJSDK as SJSDKPlugin drives it, with the configured plugins ZWUser / ZWPay down the fuse and channel layers. */
@RunWith(RobolectricTestRunner.class)
public class SjZwChainTest {
    private final SjTestSupport.Recorder rec = new SjTestSupport.Recorder();
    private StubServer server;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.fuse.h5Pay = false;
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SJApplication);
        SjTestSupport.signInstalledApp(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        if (MCApiFactory.getMCApi().isLogin()) {
            MCApiFactory.getMCApi().loginout(game);
        }
        int channelInits = server.channel.calls.lastIndexOf("Game/init");
        // SJSDKPlugin.initSDK, then SJSDKPlugin.onCreate
        SJAnalytics.getInstance().init(game);
        SJSDK.getInstance().init(game, 0, "YOUR_APP_KEY", "YOUR_RSA_PRIVATE_KEY", rec);
        SJSDK.getInstance().onCreate(null);
        waitFor(() -> rec.has("init:1") && server.channel.calls.lastIndexOf("Game/init") > channelInits
                && field(SJPay.getInstance(), "payPlugin") != null);
    }

    @After
    public void tearDown() throws Exception {
        IpaynowPlugin.setPayer(null);
        SjTestSupport.resetSingletons();
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private ChannelApi.Account login() throws Exception {
        SJUser.getInstance().login();
        ActivityController<TransparencyActivity> screen = fillLogin(game, "player1", "secret1");
        waitFor(() -> rec.has("auth:6"));
        close(screen);
        return server.channel.accounts.get("player1");
    }

    @Test
    public void initGoesDownToTheChannelWithTheConfiguredPlugins() throws Exception {
        assertTrue(field(SJPay.getInstance(), "payPlugin") instanceof ZWPay);
        assertEquals("[init:1]", rec.calls.toString());
    }

    @Test
    public void loginGivesTheUTokenOfTheVerifiedChannelUserAndAStaleTokenIsRefused() throws Exception {
        ChannelApi.Account account = login();
        String uid = rec.token.getSdkUserID();
        assertEquals(account.userId, uid);
        assertEquals(account.token, server.fuse.verified.get(uid));
        assertEquals(server.sj.userIds.get(uid) + "", SJSDK.getInstance().getSjUserID());

        SJSDK.getInstance().onLoginResult(3, "{\"uid\":\"" + uid + "\",\"token\":\"stale\"}");
        waitFor(() -> rec.has("auth:7"));
    }

    private void pay(String ipaynowAnswer, String expect) throws Exception {
        if (ipaynowAnswer != null) {
            IpaynowPlugin.setPayer(order -> {
                ResponseParams r = new ResponseParams();
                r.respCode = ipaynowAnswer;
                return r;
            });
        }
        SJPayParams p = new SJPayParams();
        p.setProductId("gem60");
        p.setProductName("60 gems");
        p.setProductDesc("a bag of gems");
        p.setPrice(6);
        p.setRoleId("r1");
        p.setRoleName("hero");
        p.setZoneId("1");
        p.setServerId("1");
        p.setServerName("s1");
        p.setExtension("cp-ext");
        SJPay.getInstance().pay(p);
        ActivityController<TransparencyActivity> screen = screen(game);
        waitFor(() -> rec.has(expect));
        close(screen);
        assertTrue(server.sj.orders.containsKey(p.getOrderID()));
        boolean reachedFuse = false;
        for (Map<String, String> o : server.fuse.orders.values()) {
            reachedFuse |= p.getOrderID().equals(o.get("cp_order_id"));
        }
        assertTrue(reachedFuse);
    }

    @Test
    public void payGoesFromTheSjOrderDownToTheChannelAndBack() throws Exception {
        login();
        pay(null, "pay:13");
        pay("00", "pay:12");
    }

    @Test
    public void submitExtraDataReachesFuseAndChannel() throws Exception {
        login();
        int roleLogs = server.fuse.roleLogs.size();
        SJUserExtraData d = new SJUserExtraData();
        d.setDataType(3);
        d.setRoleID("r9");
        d.setRoleName("hero");
        d.setRoleLevel("12");
        d.setServerID(7);
        d.setServerName("Server 7");
        d.setPartyName("guild");
        d.setPartyID("g1");
        d.setVip("2");
        d.setPower("900");
        d.setProfessionID("p1");
        d.setProfessionName("mage");
        d.setRoleCreateTime(1700000000L);
        SJUser.getInstance().submitExtraData(d);
        waitFor(() -> server.fuse.roleLogs.size() > roleLogs && server.channel.calls.contains("Role/submit"));
        Map<String, String> log = server.fuse.roleLogs.get(server.fuse.roleLogs.size() - 1);
        assertTrue(log.toString(), log.containsValue("r9") && log.containsValue("7"));
    }

    @Test
    public void logoutReportsTen() throws Exception {
        login();
        SJUser.getInstance().logout();
        waitFor(() -> rec.has("logout:10"));
        assertFalse(MCApiFactory.getMCApi().isLogin());
    }

    @Test
    public void exitCancelKeepsTheGameAndConfirmFinishesAndExits() throws Exception {
        SJUser.getInstance().exit();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(game.isFinishing());

        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        String exit = null;
        try {
            SJUser.getInstance().exit();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals("exit 0", exit);
        assertTrue(game.isFinishing());
    }
}
