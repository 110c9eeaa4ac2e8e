/*
 * Drives the H5 game shell end to end under Robolectric. Each test builds an H5App and invokes a
 * page method through call, which returns a callback id. It then reads the JSON answer with result
 * or lastCallback, while the server's channel, sj and fuse parts record what reached them. Login
 * and pay tests need the login helper to run first, and the pay test puts back the payer hook it
 * sets because that hook is static. Exit uses confirmation dialogs, notifications use the shadow
 * alarm and notification managers, and caching calls the WebView client's shouldInterceptRequest
 * against a local HTTP server.
 */
package com.mirorix.h5pluseproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import com.elsavo.jzyx.TestUtil;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.mirorix.sj.platform.SJSDK;
import com.norletor.open.NorletorTest;
import com.weldatra.defInterface.MCApiFactory;
import com.weldatra.paysdk.activity.TransparencyActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class H5ShellTest {

    @Test
    public void pageInitGetsTheInitResult() throws Exception {
        H5App app = new H5App();
        // The id returned by call is the key for result, which gives the JSON the page callback
        // received; init takes no arguments, hence null.
        JSONObject r = app.result(app.call("init", null));
        assertEquals(1, r.getInt("code"));
        assertEquals("init success", r.getString("result"));
    }

    @Test
    public void loginWithAnEmptyPasswordIsRefusedBeforeAnyRequest() throws Exception {
        H5App app = new H5App();
        app.call("login", null);
        // Counts the channel requests already sent, so the check below looks only at requests sent
        // after the form is submitted.
        int calls = app.server.channel.calls.size();
        app.fillLogin("player1", "");
        // Runs the queued main-thread work so the toast raised by the submit click exists before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());
        // Gives a background request time to reach the server; without the pause a late login
        // request could arrive after the check.
        Thread.sleep(200);
        List<String> sent = app.server.channel.calls;
        // The new sublist is copied into a separate list so contains works on a snapshot while the
        // server may still append.
        assertFalse(new ArrayList<>(sent.subList(calls, sent.size())).contains("User/login"));
        // No callback id was answered, so the page got no reply to the refused login.
        assertNull(app.lastCallback()[0]);
    }

    @Test
    public void logoutAnswersOnTheLoginCallback() throws Exception {
        H5App app = new H5App();
        // login returns the id of the login call; logout answers on that same id, not on the
        // logout call's own id.
        String login = app.login();
        app.call("logout", null);
        TestUtil.waitFor(() -> new JSONObject(app.lastCallback()[1]).getInt("code") == 10);
        assertEquals(login, app.lastCallback()[0]);
        assertFalse(MCApiFactory.getMCApi().isLogin());
    }

    @Test
    public void loginThroughTheChannelDialogGivesTheTokenAndAStaleSessionIsRefused() throws Exception {
        H5App app = new H5App();
        String login = app.login();
        JSONObject r = app.result(login);
        assertEquals(6, r.getInt("code"));
        JSONObject token = r.getJSONObject("result");
        // The token must be one the sj part issued for channel account player1's user id, which
        // links the channel login to the SJ token.
        assertEquals(app.server.channel.accounts.get("player1").userId, app.server.sj.tokens.get(token.getString("token")));
        // sdkUserID maps to the numeric userID the sj server assigned, which the page receives as
        // userID.
        assertEquals(app.server.sj.userIds.get(token.getString("sdkUserID")).intValue(), token.getInt("userID"));

        // Same uid with a token the sj server never issued: verification fails, and code 7 arrives
        // on the original login callback id.
        SJSDK.getInstance().onLoginResult(3, "{\"uid\":\"" + token.getString("sdkUserID") + "\",\"token\":\"stale\"}");
        TestUtil.waitFor(() -> new JSONObject(app.lastCallback()[1]).getInt("code") == 7);
        assertEquals(login, app.lastCallback()[0]);
    }

    @Test
    public void payAnswersWithTheServersOrder() throws Exception {
        H5App app = new H5App();
        app.server.fuse.h5Pay = false; // the fuse server's orders go to the channel pay (another test may have set the H5 page)
        app.login();
        // price 600 is in hundredths: the checks below expect amount "6" on the sj order and
        // currencyAmount 6.0, i.e. 600 / 100.
        JSONObject order = new JSONObject().put("price", 600).put("productId", "p1").put("productName", "gems")
                .put("productDesc", "60 gems").put("buyNum", 1).put("roleId", "r1").put("roleName", "hero")
                .put("roleLevel", 3).put("serverId", "s1").put("serverName", "one").put("zoneId", "s1")
                .put("extension", "box=7");
        String id = app.call("pay", order);
        // screen builds the TransparencyActivity the pay flow started, and close finishes it once
        // the result has been read.
        ActivityController<TransparencyActivity> screen = NorletorTest.screen(app.activity);
        JSONObject r = app.result(id);
        NorletorTest.close(screen);
        // Without a payer hook the flow may end with 13 or 14, but the order must still exist on
        // the sj server and reach fuse.
        assertTrue(r.toString(), r.getInt("code") == 13 || r.getInt("code") == 14);
        String orderId = r.getJSONObject("result").getString("orderId");
        assertEquals("6", app.server.sj.orders.get(orderId).get("amount"));
        assertEquals(6.0, r.getJSONObject("result").getDouble("currencyAmount"), 0.001);
        assertTrue(reachedFuse(app, orderId));

        // The hook answers respCode "00", which makes the second pay end with code 12.
        IpaynowPlugin.setPayer(o -> {
            ResponseParams paid = new ResponseParams();
            paid.respCode = "00";
            return paid;
        });
        try {
            id = app.call("pay", order);
            screen = NorletorTest.screen(app.activity);
            r = app.result(id);
            NorletorTest.close(screen);
        } finally {
            // Cleared in finally so a failing call leaves no paying hook for later tests.
            IpaynowPlugin.setPayer(null);
        }
        assertEquals(12, r.getInt("code"));
        String paid = r.getJSONObject("result").getString("orderId");
        assertTrue(reachedFuse(app, paid));
        // The payment event reaches the sj analytics server asynchronously, so it is polled on a
        // copy of the events list.
        TestUtil.waitFor(() -> new ArrayList<>(app.server.sj.events).stream()
                .anyMatch(e -> "payment".equals(e.get("event")) && paid.equals(e.get("orderId"))));
    }

    /**
     * True when fuse holds an order whose cp_order_id is the given SJ order id, i.e. the order was
     * passed on.
     */
    private static boolean reachedFuse(H5App app, String orderId) {
        return app.server.fuse.orders.values().stream().anyMatch(o -> orderId.equals(o.get("cp_order_id")));
    }

    @Test
    public void submitExtraDataReachesTheServers() throws Exception {
        H5App app = new H5App();
        app.login();
        // The unique roleID h5r1 lets this test's role log be picked out below among logs from
        // other tests.
        app.call("submitExtraData", new JSONObject().put("dataType", 3).put("roleID", "h5r1").put("roleName", "hero")
                .put("roleLevel", "3").put("serverID", 1).put("serverName", "one").put("vip", "0").put("power", "120")
                .put("partyID", "0").put("partyName", "none").put("professionID", "1").put("professionName", "mage")
                .put("roleCreateTime", 1700000000));
        // Matched by value, since the log's key names are not checked here.
        TestUtil.waitFor(() -> app.server.fuse.roleLogs.stream().anyMatch(l -> l.containsValue("h5r1")));
        Map<String, String> log = app.server.fuse.roleLogs.stream().filter(l -> l.containsValue("h5r1")).findFirst().get();
        assertTrue(log.toString(), log.containsValue("hero"));
    }

    @Test
    public void exitAndCloseGameAskFirst() throws Exception {
        H5App app = new H5App();
        app.call("exit", null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.activity.isFinishing());

        SecurityManager old = System.getSecurityManager();
        // System.exit now throws instead of ending the test JVM; checkPermission allows everything
        // else so Robolectric keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            app.call("CloseGame", null);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // A condition that never holds keeps waiting until the exit's SecurityException ends
            // it; reaching fail means no exit happened.
            TestUtil.waitFor(() -> false);
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so later tests run without the exit trap.
            System.setSecurityManager(old);
        }
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void restartGameReloadsThePage() throws Exception {
        H5App app = new H5App();
        // Another page is loaded first so the reload shows as the last loaded URL changing back to
        // H5App.PAGE.
        app.webView.loadUrl("file:///android_asset/level2.html");
        app.call("RestartGame", null);
        assertEquals(H5App.PAGE, shadowOf(app.webView).getLastLoadedUrl());
    }

    @Test
    public void deviceInfoGoesToThePage() throws Exception {
        H5App app = new H5App();
        JSONObject r = app.result(app.call("deviceInfo2JS", null));
        assertEquals(0, r.getInt("code"));
        JSONObject info = r.getJSONObject("result");
        assertEquals("jzyx_cps", info.getString("channel"));
        assertFalse(info.getString("imei").isEmpty());
        assertEquals("1", info.getString("appVersionCode"));
    }

    @Test
    public void localNotificationsAreScheduledShownAndCancelled() throws Exception {
        H5App app = new H5App();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.activity.getSystemService(Context.ALARM_SERVICE));
        NotificationManager notifications = (NotificationManager) app.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Lower bound for the trigger check: delay is in seconds, so 120 gives at least now +
        // 120000 ms.
        long now = System.currentTimeMillis();
        app.call("addLocalNotification", new JSONObject().put("id", 1).put("title", "game").put("content", "one").put("delay", 60));
        app.call("addLocalNotification", new JSONObject().put("id", 2).put("title", "game").put("content", "two").put("delay", 120));
        app.call("cancelNotificationById", new JSONObject().put("id", 1));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertTrue(alarm.getTriggerAtMs() >= now + 120000);
        // Fires the alarm's PendingIntent by hand, then idles the main looper so notification 2 is
        // posted.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf(notifications).getNotification(2);
        assertEquals("two", shown.extras.getString(Notification.EXTRA_TEXT));

        app.call("addLocalNotification", new JSONObject().put("id", 3).put("title", "game").put("content", "three").put("delay", 60));
        // A pending alarm (id 3) and a shown notification (id 2) are both cleared by this one
        // call.
        app.call("cancelAllLocalNotification", null);
        assertNull(alarms.getNextScheduledAlarm());
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void webViewCachesTheConfiguredExtensions() throws Exception {
        H5App app = new H5App();
        // Counts requests that reach the HTTP server, which tells cache hits from fetches.
        final AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the OS choose a free port, read back below through getAddress.
        HttpServer cdn = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        cdn.createContext("/", ex -> {
            hits.incrementAndGet();
            // The body echoes the request path, so each response shows which URL it answered.
            byte[] body = ex.getRequestURI().getPath().getBytes("UTF-8");
            // no-cache shows that the shell caches by its own extension rule, not by HTTP headers.
            ex.getResponseHeaders().add("Cache-Control", "no-cache");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        cdn.start();
        try {
            String base = "http://localhost:" + cdn.getAddress().getPort();
            WebViewClient client = shadowOf(app.webView).getWebViewClient();
            // Two requests for the same .json resource both get the body, but the server sees only
            // one, so the second came from the cache.
            for (int i = 0; i < 2; i++) {
                WebResourceResponse r = client.shouldInterceptRequest(app.webView, base + "/res/level.json");
                assertEquals("/res/level.json", new String(r.getData().readAllBytes(), "UTF-8"));
                r.getData().close();
            }
            assertEquals(1, hits.get());
            // .mp3 is intercepted too and costs the second hit.
            assertNotNull(client.shouldInterceptRequest(app.webView, base + "/res/music.mp3"));
            // .html is not intercepted: null leaves it to the WebView, so the count stays at 2.
            assertNull(client.shouldInterceptRequest(app.webView, base + "/index.html"));
            assertEquals(2, hits.get());
        } finally {
            // Stopped even when an assertion fails, so the server thread does not outlive the
            // test.
            cdn.stop(0);
        }
    }
}
