/*
 * Part of the server stand-in (see StubServer): the SJ platform server (com.mirorix.sj), with its in-memory store.
 * Paths: /v1_0/app/gameinit, /v1_0/dramevia/getrealip, /v1_0/sdkversion/check and /v1_0/sdkversion/log (app update),
 * /v1_0/dramevia/login (simulated channel login), /user/getToken (a simulated login, or a channel login the fuse
 * server verified), /pay/getOrderId (RSA sign checked with the app's
 * public key), /pay/psujie/paycallback (simulated channel pay), /v1_0/analytics/report (analytics events).
 * Replies are {"state":..,"data":"<json text>"} as KTBaseResponseModel reads them.
 */
package com.elsavo.jzyx.server;

import org.json.JSONObject;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class SjApi {
    /** The registered app: its id, its md5 sign key, the public half of the key pair it signs pay orders with. */
    public static final String APP_ID = "1001";
    public static final String APP_KEY = "6ae8db09aa79c1e3877515471b1106ea";
    public static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA1nTlGURvsELuQx65X4YycCS2Iavf/iEg9MFPq0hkPPz41qC/GyyztNoV1QQpBQaPK1oVIZA81+rjF5ChTqD9+aMXKOGC1tAfAQjQFchLiffO/XHgkTJyUpfI1DFKJR7s30m+GfeOAuM0N0uUazwBcz9XBEXSeY7iy++NaucqWaUsd7qkSlRE3c2PPzC71DUu//HWDxvzfTLG48ZX8mutipXQQe3u+yUInsLv9DXiu/PlDqLy12UNy2kzYsNLXxxJQAlnFL1GSnnniJVIp4wri3bqWm8G5/Jy5cDRs5mYQtbwWk2bb0/ZrCV8jDZUqk9ZZqBkbQVlCn7m2e0YFtBtoQIDAQAB";

    /** Simulated channel accounts: name -> password (an unknown name is registered at its first login). */
    public final Map<String, String> simpleAccounts = new ConcurrentHashMap<>();
    /** Simulated channel sessions: token -> account name. */
    public final Map<String, String> simpleTokens = new ConcurrentHashMap<>();
    /** SJ users: channel user id -> SJ user id. */
    public final Map<String, Integer> userIds = new ConcurrentHashMap<>();
    /** SJ tokens handed out by /user/getToken: token -> channel user id. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Orders made by /pay/getOrderId: order id -> request parameters (+ "paid" once the simulated pay went through). */
    public final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    /** Analytics events as received. */
    public final List<Map<String, String>> events = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** Requests refused, by path (a wrong sign, an unknown login or order). */
    public final List<String> refused = Collections.synchronizedList(new ArrayList<String>());

    private final AtomicInteger nextUserId = new AtomicInteger(10000);
    private final AtomicInteger nextOrderId = new AtomicInteger(1);

    void register(StubServer server) {
        server.route("/v1_0/app/gameinit", r -> {
            if (!md5(r.param("appid") + APP_KEY + r.param("timestamp")).equals(r.param("sign"))) {
                return refuse(r, "sign error");
            }
            return ok(new JSONObject().put("sj_channel", r.param("pchannel")).put("channel_flag", ""));
        });
        server.route("/v1_0/dramevia/getrealip", r -> r.remoteAddress);
        registerUpdate(server);
        server.route("/v1_0/dramevia/login", r -> {
            if (!hashSign(r).equals(r.param("sign"))) {
                return refuse(r, "sign error");
            }
            String name = r.param("username");
            String password = r.param("password");
            if (name == null || name.isEmpty() || password == null || password.isEmpty()) {
                return refuseObject(r, 2);
            }
            String known = simpleAccounts.putIfAbsent(name, password);
            if (known != null && !known.equals(password)) {
                return refuseObject(r, 3);
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            simpleTokens.put(token, name);
            JSONObject data = new JSONObject().put("userID", name).put("sdkUserID", "sj_" + name)
                    .put("username", name).put("token", token);
            return new JSONObject().put("state", 1).put("data", data).toString();
        });
        server.route("/user/getToken", r -> {
            String ext = r.param("extension");
            if (!md5("pchannel=" + r.param("pchannel") + "extension=" + ext + r.param("appid") + APP_KEY).equals(r.param("sign"))) {
                return refuse(r, "sign error");
            }
            JSONObject login = new JSONObject(ext);
            String sdkUserId;
            String name;
            if (login.has("uid")) { // a channel login through the fuse layer: the session its server verified
                sdkUserId = login.getString("uid");
                name = sdkUserId;
                if (!login.optString("token").equals(server.fuse.verified.get(sdkUserId))) {
                    return refuse(r, "login not verified");
                }
            } else { // a login of the simulated channel
                name = simpleTokens.get(login.optString("token"));
                if (name == null || !("sj_" + name).equals(login.optString("sdkUserID"))) {
                    return refuse(r, "login not verified");
                }
                sdkUserId = login.getString("sdkUserID");
            }
            int userId = userIds.computeIfAbsent(sdkUserId, k -> nextUserId.incrementAndGet());
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, sdkUserId);
            return ok(new JSONObject().put("userID", userId).put("sdkUserID", sdkUserId).put("username", name)
                    .put("sdkUsername", name).put("token", token).put("extension", ext));
        });
        server.route("/pay/getOrderId", r -> {
            TreeMap<String, String> signed = new TreeMap<>(r.form);
            for (String k : new String[]{"sign", "version", "device", "real_device", "userip"}) {
                signed.remove(k);
            }
            StringBuilder content = new StringBuilder();
            for (Map.Entry<String, String> e : signed.entrySet()) {
                if (!e.getValue().isEmpty() && !e.getValue().equals("0")) {
                    content.append(content.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
                }
            }
            if (!APP_ID.equals(r.param("appid")) || !verifyRsa(content + APP_KEY, r.param("sign"))) {
                return refuse(r, "sign error");
            }
            if (!userIds.containsKey(String.valueOf(r.param("sdkuid")))
                    || !String.valueOf(userIds.get(r.param("sdkuid"))).equals(r.param("uid"))) {
                return refuse(r, "unknown user");
            }
            String orderId = String.valueOf(System.currentTimeMillis() / 1000) + nextOrderId.getAndIncrement();
            orders.put(orderId, new ConcurrentHashMap<>(r.form));
            return ok(new JSONObject().put("orderID", orderId).put("extension", md5(orderId + APP_KEY)));
        });
        server.route("/pay/psujie/paycallback", r -> {
            if (!hashSign(r).equals(r.param("sign"))) {
                return refuse(r, "sign error");
            }
            Map<String, String> order = orders.get(r.param("order_id"));
            if (order == null || (int) Float.parseFloat(r.param("money")) != Integer.parseInt(order.get("amount"))) {
                refused.add(r.path);
                return new JSONObject().put("msg_code", 404).put("msg_content", "no such order").toString();
            }
            order.put("paid", r.param("money"));
            return new JSONObject().put("msg_code", 200).put("msg_content", "order " + r.param("order_id") + " paid").toString();
        });
        server.route("/v1_0/analytics/report", r -> {
            events.add(new TreeMap<>(r.form));
            return new JSONObject().put("state", 1).toString();
        });
    }

    // update: the newer app version the server offers (none while newVersion is 0) and the update logs it took
    public volatile int newVersion;
    /** "1" no update, "3" forced, anything else optional. */
    public volatile String updateSwitch = "2";
    public volatile String updateUrl = StubServer.BASE + "/apk/jzyx.apk";
    public volatile String vstr = "v2-release";
    public final List<Map<String, String>> updateLogs = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private void registerUpdate(StubServer server) {
        server.route("/v1_0/sdkversion/check", r -> {
            if (!md5(r.param("appid") + r.param("pchannel") + r.param("timestamp")).equals(r.param("sign"))) {
                return refuse(r, "sign error");
            }
            boolean offer = newVersion > 0;
            return ok(new JSONObject().put("app_version", newVersion).put("update_switch", offer ? updateSwitch : "1")
                    .put("app_update_url", offer ? updateUrl : "").put("vstr", offer ? vstr : ""));
        });
        server.route("/v1_0/sdkversion/log", r -> {
            if (!md5(r.param("appid") + r.param("pchannel") + r.param("timestamp")).equals(r.param("sign"))) {
                return refuse(r, "sign error");
            }
            updateLogs.add(new TreeMap<>(r.form));
            return new JSONObject().put("state", 1).toString();
        });
    }
    // /update

    private String ok(JSONObject data) throws Exception {
        return new JSONObject().put("state", 1).put("data", data.toString()).toString();
    }

    private String refuse(StubServer.Request r, String why) throws Exception {
        refused.add(r.path);
        return new JSONObject().put("state", 0).put("data", why).toString();
    }

    private String refuseObject(StubServer.Request r, int state) throws Exception {
        refused.add(r.path);
        return new JSONObject().put("state", state).put("data", new JSONObject()).toString();
    }

    /** The simulated channel's sign: md5 of the sorted k=v joined by '#', then the app key. */
    private static String hashSign(StubServer.Request r) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(r.form).entrySet()) {
            if (!e.getKey().equals("sign")) {
                sb.append(sb.length() == 0 ? "" : "#").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return md5(sb + APP_KEY);
    }

    private static boolean verifyRsa(String content, String sign) {
        try {
            Signature s = Signature.getInstance("SHA1WithRSA");
            s.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY))));
            s.update(content.getBytes("UTF-8"));
            return sign != null && s.verify(Base64.getDecoder().decode(sign));
        } catch (Exception e) {
            return false;
        }
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
