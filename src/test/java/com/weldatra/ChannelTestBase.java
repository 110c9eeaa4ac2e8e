/*
 * Shared Robolectric setup for the channel SDK tests. Before each test it starts a stub server,
 * points the SDK facade at it and creates a host activity, game, with phone-state and storage-read
 * permissions. login() drives startlogin through the TransparencyActivity dialog without waiting.
 * loggedIn() waits for that result, tears the login screen down and returns the server's record of
 * the account. id() turns view id names into ids in the app's package.
 */
package com.weldatra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.elsavo.jzyx.TestUtil;
import com.elsavo.jzyx.server.ChannelApi;
import com.elsavo.jzyx.server.StubServer;
import com.weldatra.defInterface.GPUserResult;
import com.weldatra.defInterface.MCApiFactory;
import com.weldatra.paysdk.activity.TransparencyActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class ChannelTestBase {
    /**
     * The stub server's base address plus the sdk.php path, passed as the last argument of
     * setParams.
     */
    static final String ADDRESS = StubServer.BASE + "/sdk.php/";
    protected StubServer server;
    MCApiFactory mc;
    Activity game;

    @Before
    public void setUp() {
        // A new stub server per test; its channel part records the accounts and orders that tests
        // inspect.
        server = StubServer.start();
        mc = MCApiFactory.getMCApi();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Points the SDK at ADDRESS with the stub server's game id and sign key, ahead of any
        // login or pay call in a test.
        mc.setParams("0", "自然注册", ChannelApi.GAME_ID, "jzyx", "app101", ChannelApi.SIGN_KEY, ADDRESS);
        // Logs out when a session is reported, so that tests which log in start from none.
        if (mc.isLogin()) {
            mc.loginout(game);
        }
    }

    /**
     * Set by login() and used by loggedIn() to take the login screen through the end of its
     * lifecycle.
     */
    ActivityController<TransparencyActivity> screen;

    /** Opens the login screen as startlogin does and fills in the dialog. */
    AtomicReference<GPUserResult> login(String account, String password) {
        // Returned unfilled: the result arrives later through the callback, so callers must wait
        // on it.
        final AtomicReference<GPUserResult> result = new AtomicReference<>();
        mc.startlogin(game, result::set);
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(TransparencyActivity.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(TransparencyActivity.class, next).setup();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(id("edt_mc_platform_login_account"))).setText(account);
        ((EditText) d.findViewById(id("edt_mc_platform_login_password"))).setText(password);
        d.findViewById(id("btn_mc_platform_login")).performClick();
        return result;
    }

    int id(String name) {
        // getIdentifier gives 0 for an unknown name, so a misspelt name finds no view.
        return game.getResources().getIdentifier(name, "id", game.getPackageName());
    }

    ChannelApi.Account loggedIn() throws Exception {
        // Waits for any login result, success or failure, then pauses, stops and destroys the
        // login screen in lifecycle order so that it does not linger into the test.
        AtomicReference<GPUserResult> r = login("player1", "secret1");
        TestUtil.waitFor(() -> r.get() != null);
        screen.pause().stop().destroy();
        return server.channel.accounts.get("player1");
    }
}
