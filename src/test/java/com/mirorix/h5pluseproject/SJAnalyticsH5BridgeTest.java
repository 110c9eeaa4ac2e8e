/*
 * Checks that analytics calls made from the page through the SJAnalyticsH5Bridge feature reach the
 * SJ analytics server exactly once each, although the app's start loads the analytics plugins
 * twice. Six bridge calls are made, and setPayment yields two events (payment and game_payment),
 * so seven are expected. Events are filtered with ours and keyed by their event name, so a name
 * seen twice fails the test.
 */
package com.mirorix.h5pluseproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elsavo.jzyx.TestUtil;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SJAnalyticsH5BridgeTest {

    /** This test's events: the ids it sends (other tests' late requests may reach the server too). */
    private static boolean ours(Map<String, String> e) {
        return "o1".equals(e.get("orderId")) || "u7".equals(e.get("userId")) || "open_shop".equals(e.get("eventName"))
                || "buy".equals(e.get("eventName"));
    }

    @Test
    public void eachPageEventReachesTheAnalyticsServerOnce() throws Exception {
        H5App app = new H5App(); // its start loads the analytics plugins twice (SJSDKPlugin.initSDK, then SJSDK's init)
        final List<Map<String, String>> events = app.server.sj.events;
        String f = "SJAnalyticsH5Bridge";
        // exec runs the named bridge action with a JSON array of arguments, as a page call passes
        // them; the event content is itself a JSON string.
        app.exec(f, "setEvent", new JSONArray().put("open_shop").put("{\"tab\":2}"));
        app.exec(f, "setLoginSuccess", new JSONArray().put("u7"));
        app.exec(f, "setOrder", new JSONArray().put("o1").put("6.0").put("CNY"));
        // Twelve positional arguments; the checks below show that the last is gameOrder go1, s1
        // the osid, sdk-o1 the sdkot and "1" the paycount.
        app.exec(f, "setPayment", new JSONArray().put("o1").put("alipay").put("CNY").put("6.0").put("g1").put("jzyx")
                .put("gems").put("6.0").put("1").put("sdk-o1").put("s1").put("go1"));
        app.exec(f, "setRegister", new JSONArray().put("u7").put("phone").put(true));
        app.exec(f, "setAdjustPayEvent", new JSONArray().put("buy").put(6.0).put("CNY"));
        // Waits for at least seven of this test's events, working on a copy since the server
        // thread appends to the list.
        TestUtil.waitFor(() -> new ArrayList<>(events).stream().filter(SJAnalyticsH5BridgeTest::ours).count() >= 7);
        // An extra pause so a second copy sent by the twice-loaded plugins would also have arrived
        // and be caught below.
        Thread.sleep(300);
        Map<String, Map<String, String>> byName = new HashMap<>();
        for (Map<String, String> e : new ArrayList<>(events)) {
            if (ours(e)) {
                // put returns the earlier event with the same name, so a non-null value means that
                // event was sent twice.
                assertNull(e.get("event") + " twice", byName.put(e.get("event"), e));
                assertEquals("kt1001 jzyx_cps", e.get("appid") + " " + e.get("channel"));
            }
        }
        // Seven distinct names: one for each of the six calls, plus game_payment from setPayment.
        assertEquals(7, byName.size());
        assertEquals("open_shop {\"tab\":2}", byName.get("event").get("eventName") + " " + byName.get("event").get("eventContent"));
        assertEquals("u7", byName.get("login").get("userId"));
        assertEquals("o1 CNY 6.0", byName.get("order").get("orderId") + " " + byName.get("order").get("currencyType")
                + " " + byName.get("order").get("currencyAmount"));
        assertEquals("alipay 6.0", byName.get("payment").get("paymentType") + " " + byName.get("payment").get("currencyAmount"));
        assertEquals("go1 s1 sdk-o1 1", byName.get("game_payment").get("gameOrder") + " " + byName.get("game_payment").get("osid")
                + " " + byName.get("game_payment").get("sdkot") + " " + byName.get("game_payment").get("paycount"));
        assertEquals("u7 phone true", byName.get("register").get("userId") + " " + byName.get("register").get("method")
                + " " + byName.get("register").get("isSuccess"));
        assertEquals("buy 6.0 CNY", byName.get("adjust_pay").get("eventName") + " " + byName.get("adjust_pay").get("price")
                + " " + byName.get("adjust_pay").get("currency"));
    }
}
