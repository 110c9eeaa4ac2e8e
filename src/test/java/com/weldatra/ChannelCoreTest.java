/*
 * Calls mc, set up by ChannelTestBase, directly: init, permission requests, account login, logout,
 * the exit dialog, role reports and the anti-addiction session, each checked against server.
 * Results that come back asynchronously are awaited with TestUtil.waitFor. After a dialog click
 * the main looper is idled so posted callbacks run. answerPermissions completes a permission
 * request the way the system screen would. logins() counts User/login calls so a test can show
 * that nothing was sent.
 */
package com.weldatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.app.AlertDialog;
import android.os.Looper;

import com.elsavo.jzyx.TestUtil;
import com.elsavo.jzyx.server.ChannelApi;
import com.weldatra.defInterface.GPUserResult;
import com.weldatra.defInterface.InitListener;
import com.weldatra.paysdk.bean.ChannelAndGameInfo;
import com.weldatra.paysdk.bean.FlagControl;
import com.weldatra.paysdk.bean.OffLineAnnounceModel;
import com.weldatra.paysdk.activity.TransparencyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelCoreTest extends ChannelTestBase {
    @Test
    public void initReportsTheServersAnswer() throws Exception {
        // The first init waits for ok, and the second, with a wrong key, waits for fail.
        final AtomicReference<String> ok = new AtomicReference<>(), fail = new AtomicReference<>();
        InitListener l = new InitListener() {
            public void onsuccess(String s) { ok.set(s); }
            public void onfail(String s) { fail.set(s); }
        };
        mc.init(game, l);
        TestUtil.waitFor(() -> ok.get() != null);
        // A successful init leaves game info read into ChannelAndGameInfo, including advert data
        // with the appid the server returned.
        assertTrue(ChannelAndGameInfo.getInstance().haveReadGameInfo());
        assertEquals(164890, ChannelAndGameInfo.getInstance().getAdvertData().getInt("appid"));

        // Same parameters except the key "wrong-key", so the server answers with a failure whose
        // text contains its signature-error message.
        mc.setParams("0", "自然注册", ChannelApi.GAME_ID, "jzyx", "app101", "wrong-key", ADDRESS);
        mc.init(game, l);
        TestUtil.waitFor(() -> fail.get() != null);
        assertTrue(fail.get(), fail.get().contains("签名错误"));
    }

    @Test
    public void initWithoutPermissionsAsksForThem() throws Exception {
        // With READ_PHONE_STATE denied, init first shows a dialog, and its positive button leads
        // to the system permission request.
        shadowOf(game.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        final AtomicReference<String> result = new AtomicReference<>();
        InitListener l = new InitListener() {
            public void onsuccess(String s) { result.set("ok"); }
            public void onfail(String s) { result.set(s); }
        };
        mc.init(game, l);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answerPermissions(PackageManager.PERMISSION_DENIED);
        // No waitFor here: the denial is already reported once answerPermissions has idled the
        // main looper.
        assertEquals("未获取到授权，初始化失败", result.get());

        result.set(null);
        mc.init(game, l);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once granted, init goes on to the server, so this result arrives asynchronously.
        answerPermissions(PackageManager.PERMISSION_GRANTED);
        TestUtil.waitFor(() -> result.get() != null);
        assertEquals("ok", result.get());
    }

    /** Answers the permission request that the game screen made, as the system's permission screen does. */
    void answerPermissions(int grant) {
        ShadowActivity.IntentForResult asked = shadowOf(game).getNextStartedActivityForResult();
        String[] names = asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        java.util.Arrays.fill(results, grant);
        if (grant == PackageManager.PERMISSION_GRANTED) {
            shadowOf(game.getApplication()).grantPermissions(names);
        }
        Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadowOf(game).receiveResult(asked.intent, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginWithAccountAndPassword() throws Exception {
        AtomicReference<GPUserResult> r = login("player1", "secret1");
        TestUtil.waitFor(() -> r.get() != null);
        ChannelApi.Account a = server.channel.accounts.get("player1");
        // Success carries error code 1, with the account number and token of the server's player1
        // account.
        assertEquals(1, r.get().getmErrCode());
        assertEquals("player1", r.get().getAccount());
        assertEquals(a.userId, r.get().getAccountNo());
        assertEquals(a.token, r.get().getToken());
        assertTrue(mc.isLogin());
        // The static transparent screen must be gone or finishing after login.
        assertTrue(TransparencyActivity.transparencyActivity == null
                || TransparencyActivity.transparencyActivity.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefusedAndEmptyFieldSendsNothing() throws Exception {
        // A wrong password only shows the toast; no result is delivered until the dialog is
        // closed.
        AtomicReference<GPUserResult> r = login("player1", "bad");
        TestUtil.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(r.get());
        assertFalse(mc.isLogin());
        // Closing the login dialog delivers error code -1 and finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(id("btn_mc_platform_close")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, r.get().getmErrCode());
        assertTrue(screen.get().isFinishing());

        // The empty password is caught before any request: the empty-fields toast shows, and after
        // a short sleep the User/login count is unchanged.
        int logins = logins();
        login("player1", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        assertEquals(logins, logins());
    }

    /** Login requests the channel stand-in answered (other paths, e.g. an earlier test's offline report, not counted). */
    private int logins() {
        // Counts only exact "User/login" entries, holding the list's own lock while counting.
        synchronized (server.channel.calls) {
            return java.util.Collections.frequency(server.channel.calls, "User/login");
        }
    }

    @Test
    public void logoutSendsTheOfflineReportAndForgetsTheUser() throws Exception {
        ChannelApi.Account a = loggedIn();
        // Reset to 0 so the check below proves this logout sent an offline report.
        a.offlineAt = 0;
        final AtomicReference<String> ok = new AtomicReference<>();
        mc.logout(game, new OffLineAnnounceModel.OffLineListener() {
            public void onSuccess(String m) { ok.set(m); }
            public void onFail(String e) { ok.set("fail " + e); }
        });
        // isLogin is already false right after the call, before the server's answer arrives.
        assertFalse(mc.isLogin());
        TestUtil.waitFor(() -> ok.get() != null);
        assertEquals("下线成功", ok.get());
        assertTrue(a.offlineAt > 0);
    }

    @Test
    public void exitDialogReportsExitAndCancel() {
        final AtomicReference<Integer> code = new AtomicReference<>();
        // The callback records mResultCode: the positive button gives -2 and the negative gives
        // -3.
        mc.exitDialog(game, r -> code.set(r.mResultCode));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-2, (int) code.get());
        mc.exitDialog(game, r -> code.set(r.mResultCode));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-3, (int) code.get());
    }

    @Test
    public void roleDataReachesTheServer() throws Exception {
        ChannelApi.Account a = loggedIn();
        final AtomicReference<String> submit = new AtomicReference<>(), level = new AtomicReference<>(),
                name = new AtomicReference<>(), exit = new AtomicReference<>();
        // Every callback is expected to get "1", so the four results concatenate to "1111".
        mc.submitGameInfo(1, "s1", "Server 1", "r9", "Hero", "10", "2", "600", "50", "Guild", submit::set);
        TestUtil.waitFor(() -> submit.get() != null);
        mc.changePlayerLevel("11", level::set);
        mc.changeRoleName("Hero2", name::set);
        mc.updateExitGameTime("s1", "r9", exit::set);
        TestUtil.waitFor(() -> level.get() != null && name.get() != null && exit.get() != null);
        assertEquals("1" + "1" + "1" + "1", submit.get() + level.get() + name.get() + exit.get());
        // The server account's role map reflects each call: server name, new level, new name and
        // an exit time.
        assertEquals("Server 1", a.role.get("server_name"));
        assertEquals("11", a.role.get("role_level"));
        assertEquals("Hero2", a.role.get("role_name"));
        assertNotNull(a.role.get("exit_time"));

        // An exit-time update for a role the account does not have gets "0".
        mc.updateExitGameTime("s1", "other-role", exit::set);
        TestUtil.waitFor(() -> "0".equals(exit.get()));
    }

    @Test
    public void antiAddictionStartsTheSessionAndOfflineEndsIt() throws Exception {
        ChannelApi.Account a = loggedIn();
        // loggedIn must leave FlagControl.isLogin set before the session is requested.
        assertTrue(FlagControl.isLogin);
        mc.requestAntiAddiction();
        TestUtil.waitFor(() -> FlagControl.isStart);
        assertTrue(a.online);
        // onStop ends the session: the flag clears and the server marks the account offline.
        mc.onStop(game);
        TestUtil.waitFor(() -> !FlagControl.isStart);
        assertFalse(a.online);

        mc.loginout(game);
        final AtomicReference<String> fail = new AtomicReference<>();
        mc.offLineAnnounce(game, new OffLineAnnounceModel.OffLineListener() {
            public void onSuccess(String m) { }
            public void onFail(String e) { fail.set(e); }
        });
        // After loginout, offLineAnnounce fails at once with the not-logged-in-or-offline message,
        // with no wait needed.
        assertEquals("用户未登录或已下线", fail.get());
    }
}
