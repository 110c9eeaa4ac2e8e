/*
 * Part of the server stand-in (see StubServer): the fuse server (com.tt19.fuse: /tySdk/*, /api/new_*, /api/toPay), with its in-memory store.
 * Requests are checked as the fuse server would: the app's sign (MD5 over the sorted parameters and the app key of
 * the request's aid), the channel's session for verifysession (ChannelApi's logged-in accounts), the verified
 * session for order.
 */
package com.elsavo.jzyx.server;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class FuseApi {
    /** App keys by aid (the SJ params' ZW_appID / ZW_appKey). */
    public final Map<String, String> appKeys = new ConcurrentHashMap<>();
    /** Channel configuration by channel_id: game_id, app_id, app_key of the channel's game. */
    public final Map<String, Map<String, String>> channels = new ConcurrentHashMap<>();
    /** Sessions the fuse server accepts besides the channel server's logged-in accounts: user_id -> token. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** User ids the fuse server refuses (banned). */
    public final Set<String> banned = ConcurrentHashMap.newKeySet();
    /** Sessions verified through verifysession: uid -> token. */
    public final Map<String, String> verified = new ConcurrentHashMap<>();
    /** Orders by order_id: the order's parameters, plus pay_type once toPay chose one. */
    public final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    public final List<Map<String, String>> activateLogs = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> roleLogs = new CopyOnWriteArrayList<>();
    /** When true, order answers with the H5 pay page's url (the fuse server's own cashier). */
    public volatile boolean h5Pay;
    /** When set, verifysession answers with this body instead (a server answering out of turn, e.g. an error page). */
    public volatile String verifyAnswer;
    private StubServer server;
    private final AtomicInteger orderSeq = new AtomicInteger(1000);

    public FuseApi() {
        appKeys.put("1001", "3f1c9a27d4e85b6c0a9d2e7f41b3c5d8");
        Map<String, String> conf = new TreeMap<>();
        conf.put("game_id", ChannelApi.GAME_ID);
        conf.put("app_id", "app101");
        conf.put("app_key", ChannelApi.SIGN_KEY);
        channels.put("1", conf);
    }

    void register(StubServer server) {
        this.server = server;
        server.route("/tySdk/getChannelConf", req -> {
            Map<String, String> p = json(req.body);
            if (!signed(p)) {
                return result(1, "sign error", null);
            }
            Map<String, String> conf = channels.get(String.valueOf(p.get("channel_id")));
            return conf == null ? result(2, "unknown channel", null) : result(0, "ok", new JSONObject(conf));
        });
        server.route("/tySdk/verifysession", req -> {
            if (verifyAnswer != null) {
                return verifyAnswer;
            }
            Map<String, String> p = json(req.query.get("data"));
            String uid = p.get("user_id");
            String token = p.get("token");
            if (uid == null || token == null || banned.contains(uid)
                    || !token.equals(sessions.get(uid)) && server.channel.session(uid, token) == null) {
                return result(1, "session invalid", null);
            }
            verified.put(uid, token);
            return result(0, "ok", new JSONObject().put("uid", uid).put("token", token));
        });
        server.route("/tySdk/order", req -> {
            Map<String, String> p = json(req.body);
            String error = !signed(p) ? "sign error"
                    : p.get("token") == null || !p.get("token").equals(verified.get(p.get("uid"))) ? "not logged in"
                    : !(parse(p.get("amount")) > 0) ? "bad amount" : null;
            if (error != null) {
                return new JSONObject().put("result", "1")
                        .put("data", new JSONObject().put("msg", error).put("errorcode", "1001").toString()).toString();
            }
            String orderId = "F" + orderSeq.incrementAndGet();
            p.put("order_id", orderId);
            orders.put(orderId, p);
            String url = h5Pay ? StubServer.BASE + "/api/cashier?order_id=" + orderId : "";
            return new JSONObject().put("result", "0")
                    .put("data", new JSONObject().put("order_id", orderId).put("url", url).toString()).toString();
        });
        server.route("/tySdk/payback", req -> {
            Map<String, String> p = json(req.body);
            Map<String, String> order = orders.get(String.valueOf(p.get("order_id")));
            boolean paid = order != null && order.get("cp_order_id").equals(p.get("cp_order_id"))
                    && "paid".equals(order.get("status"));
            return new JSONObject().put("result", paid ? "0" : "1").toString();
        });
        server.route("/api/new_activate_log", req -> log(activateLogs, json(req.body)));
        server.route("/api/new_login_log", req -> log(roleLogs, json(req.body)));
        server.route("/api/toPay", req -> {
            Map<String, String> p = new TreeMap<>(req.form);
            Map<String, String> order = orders.get(String.valueOf(p.get("order_id")));
            if (!p.getOrDefault("sign", "").equals(signB(p, appKeys.get(p.get("aid"))))) {
                return result(1, "sign error", null);
            }
            if (order == null || p.get("pay_type").isEmpty()) {
                return result(2, order == null ? "unknown order" : "unknown pay type", null);
            }
            order.put("pay_type", p.get("pay_type"));
            String url = StubServer.BASE + "/api/cashier?order_id=" + p.get("order_id") + "&pay_type=" + p.get("pay_type");
            return result(0, "ok", new JSONObject().put("url", url));
        });
        server.route("/api/cashier", req -> {
            Map<String, String> order = orders.get(String.valueOf(req.query.get("order_id")));
            if (order == null) {
                throw new IllegalArgumentException("unknown order");
            }
            String id = order.get("order_id");
            return req.query.containsKey("pay_type")
                    ? "<html><body>order " + id + ": " + order.get("amount") + ", pay type " + req.query.get("pay_type")
                    + ", " + order.getOrDefault("status", "unpaid") + "</body></html>"
                    : "<html><body>order " + id + ": " + order.get("amount")
                    + "<button onclick=\"callbackObject.clickAction('pay','WWork','" + id + "')\">WeChat</button>"
                    + "<button onclick=\"callbackObject.clickAction('pay','AWork','" + id + "')\">Alipay</button>"
                    + "</body></html>";
        });
    }

    private String log(List<Map<String, String>> logs, Map<String, String> p) throws Exception {
        if (!signed(p)) {
            return result(1, "sign error", null);
        }
        logs.add(p);
        return result(0, "ok", null);
    }

    private static String result(int result, String message, JSONObject data) throws Exception {
        JSONObject o = new JSONObject().put("result", result).put("message", message);
        return (data == null ? o : o.put("data", data)).toString();
    }

    private static Map<String, String> json(String body) throws Exception {
        JSONObject o = new JSONObject(body == null || body.isEmpty() ? "{}" : body);
        Map<String, String> map = new TreeMap<>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            map.put(k, o.getString(k));
        }
        return map;
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Sign of the JSON calls: the channel server's sign (sorted "k=v" joined by "&", then the app key; MD5), upper case. */
    private boolean signed(Map<String, String> p) throws Exception {
        String key = appKeys.get(p.get("aid"));
        return key != null && ChannelApi.sign(p, key).toUpperCase().equals(p.get("sign"));
    }

    /** Sign of toPay: key + "SDK" + non-empty sorted "k=v" joined by "&", URL-encoded; MD5, upper case. */
    private static String signB(Map<String, String> p, String key) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (!e.getKey().equals("sign") && !e.getValue().isEmpty()) {
                sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return md5(URLEncoder.encode(key + "SDK" + sb, "UTF-8"));
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
