package com.mirorix.h5pluseproject;

import static org.junit.Assert.assertEquals;

import com.elsavo.jzyx.TestUtil;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SJAnalyticsH5BridgeTest {

    @Test
    public void eachPageEventReachesTheAnalyticsServer() throws Exception {
        H5App app = new H5App();
        final List<Map<String, String>> events = app.server.sj.events;
        events.clear();
        String f = "SJAnalyticsH5Bridge";
        app.exec(f, "setEvent", new JSONArray().put("open_shop").put("{\"tab\":2}"));
        app.exec(f, "setLoginSuccess", new JSONArray().put("u7"));
        app.exec(f, "setOrder", new JSONArray().put("o1").put("6.0").put("CNY"));
        app.exec(f, "setPayment", new JSONArray().put("o1").put("alipay").put("CNY").put("6.0").put("g1").put("jzyx")
                .put("gems").put("6.0").put("1").put("sdk-o1").put("s1").put("go1"));
        app.exec(f, "setRegister", new JSONArray().put("u7").put("phone").put(true));
        app.exec(f, "setAdjustPayEvent", new JSONArray().put("buy").put(6.0).put("CNY"));
        TestUtil.waitFor(() -> events.size() >= 7);
        Map<String, Map<String, String>> byName = new HashMap<>();
        for (Map<String, String> e : events) {
            byName.put(e.get("event"), e);
        }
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
