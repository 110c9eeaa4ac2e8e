/*
 * Drives BaseChannel's own login dialog and the PayView pay page under Robolectric, against a
 * StubServer started for each test instance. login() opens the dialog on a new BaseChannel, types
 * a uid and token, clicks OK and blocks until a listener event arrives. Tests then read the stored
 * UserInfo back from the "ttsdksp" preferences. The pay test logs in, switches the server to H5
 * pay, and replays the intent that pay starts into a real PayView. tearDown resets the server
 * flags that tests change.
 */
package com.tt19.fuse;

import static com.elsavo.jzyx.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elsavo.jzyx.server.StubServer;
import com.norletor.open.NorletorTest;
import com.tt19.fuse.base.BaseChannel;
import com.tt19.fuse.base.PayView;
import com.tt19.fuse.listener.IPayListener;
import com.tt19.fuse.listener.IloginListener;
import com.tt19.fuse.modle.FusePayParams;
import com.tt19.fuse.modle.UserInfo;
import com.tt19.fuse.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The fuse SDK's own login view (the path BaseChannel takes without a channel) and its H5 pay page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TTApplication.class)
public class FuseNoChannelTest {
    private final StubServer server = StubServer.start();
    /**
     * Each listener callback appends one string, and tests compare toString() with lists such as
     * "[login u100 login]"; login() never clears it, so callers clear it between logins or waitFor
     * returns at once.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The key passed is the one the server holds for app "1001", so the SDK and the server
        // share the same key.
        TTSdk.getInstance().init(activity, "1001", "jzyx", server.fuse.appKeys.get("1001"));
    }

    @After
    public void tearDown() {
        server.fuse.h5Pay = false;
        server.fuse.verifyAnswer = null;
    }

    /**
     * Reads the newest AlertDialog, so it must be the one this call just opened; fields are found
     * by position, child 0 for the uid and child 1 for the token.
     */
    private void login(String uid, String token) throws Exception {
        BaseChannel channel = new BaseChannel();
        channel.onCreate(activity);
        channel.login(activity, "login", new IloginListener() {
            @Override
            public void onLoginSuccess(UserInfo userInfo, Object customParams) {
                events.add("login " + userInfo.getUid() + " " + customParams);
            }

            @Override
            public void onLoginFail(String err, Object customParams) {
                events.add("fail " + err);
            }
        });
        // If the dialog did not open, getLatestAlertDialog has nothing new and the field lookups
        // below act on an older dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout fields = (LinearLayout) shadowOf(dialog).getView();
        ((EditText) fields.getChildAt(0)).setText(uid);
        ((EditText) fields.getChildAt(1)).setText(token);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !events.isEmpty());
    }

    /**
     * After a failed login the tests expect a UserInfo object whose uid is null, not a missing
     * object.
     */
    private UserInfo storedUser() {
        return (UserInfo) SharedPreferencesUtil.getInstance(activity, "ttsdksp").readObject("ttsdkuserinfo");
    }

    /**
     * Static so TTSdkTest reuses the same order; each name becomes a setter call by reflection
     * with the lower-cased name as its value, e.g. setCallbackinfo("callbackinfo"), and a missing
     * setter fails the test with AssertionError.
     */
    static FusePayParams payParams() {
        FusePayParams params = new FusePayParams();
        for (String s : new String[]{"Ext", "Roleid", "Rolename", "Zoneid", "ZoneName", "Callbackinfo", "Describe",
                "Viplevel", "Partyname"}) {
            try {
                FusePayParams.class.getMethod("set" + s, String.class).invoke(params, s.toLowerCase());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        params.setRolelevel("3");
        params.setBalance("0");
        params.setCallbackurl("");
        params.setAmount("9.9");
        params.setCount("1");
        params.setCp_order_id("cp-1");
        params.setPname("60 gems");
        params.setProduct_id("p1");
        return params;
    }

    @Test
    public void loginDialogVerifiesTheSessionAndStoresTheUser() throws Exception {
        // Only tok100 is valid for u100; any other token gets "session invalid" and leaves no
        // stored uid.
        server.fuse.sessions.put("u100", "tok100");
        login("u100", "wrong");
        assertEquals("[fail session invalid]", events.toString());
        assertNull(storedUser().getUid());

        events.clear();
        // An empty token gives the SDK's empty-uid-or-token message instead of the server's
        // answer.
        login("u100", "");
        assertEquals("[fail 用户ID或Token为空]", events.toString());

        events.clear();
        login("u100", "tok100");
        assertEquals("[login u100 login]", events.toString());
        assertEquals("tok100", storedUser().getToken());
        assertEquals("u100", storedUser().getUid());

        events.clear();
        // Makes the server reply with HTML instead of JSON, so parsing throws and the failure text
        // starts with the JSONException class name.
        server.fuse.verifyAnswer = "<html>busy</html>";
        login("u100", "tok100");
        assertTrue(events.toString(), events.get(0).startsWith("fail org.json.JSONException"));
    }

    @Test
    public void orderWithUrlOpensThePayPageWhoseToPayLoadsTheReturnedPage() throws Exception {
        server.fuse.sessions.put("u200", "tok200");
        login("u200", "tok200");
        // With h5Pay on, the order answer carries a URL, and pay opens PayView with it.
        server.fuse.h5Pay = true;
        FusePayParams params = payParams();
        TTSdk.getInstance().pay(activity, params, new IPayListener() {
            @Override
            public void onSuccess(String orderId, String info, String orginalInfo) {
                events.add("paid");
            }

            @Override
            public void onFailed(String orderId, String message) {
                events.add("failed " + message);
            }

            @Override
            public void onCancel(String orderId) {
                events.add("cancel");
            }
        });
        // The ORDERID extra is the key under which the server recorded the order, so the test can
        // check that order's cp_order_id and uid.
        Intent intent = NorletorTest.started(activity, PayView.class);
        String orderId = intent.getStringExtra(PayView.ORDERID);
        Map<String, String> order = server.fuse.orders.get(orderId);
        assertEquals("cp-1", order.get("cp_order_id"));
        assertEquals("u200", order.get("uid"));

        PayView page = Robolectric.buildActivity(PayView.class, intent).setup().get();
        // The webview id is looked up by name at runtime, not through a compile-time R field.
        WebView webView = (WebView) page.findViewById(page.getResources().getIdentifier("webview", "id", page.getPackageName()));
        assertEquals(intent.getStringExtra(PayView.URL), shadowOf(webView).getLastLoadedUrl());
        // Plays the page's "pay" action with "AWork" for this order; the server then records
        // pay_type "8", and the WebView loads a URL containing pay_type=8.
        page.clickAction("pay", "AWork", orderId);
        waitFor(() -> order.containsKey("pay_type"));
        assertEquals("8", order.get("pay_type"));
        waitFor(() -> shadowOf(webView).getLastLoadedUrl().contains("pay_type=8"));
        // Strips the login event and separators, so "[login u200 login]" becomes "[]"; the check
        // passes only if no pay callback fired.
        assertEquals("[]", events.toString().replace("login u200 login", "").replace(", ", ""));
    }
}
