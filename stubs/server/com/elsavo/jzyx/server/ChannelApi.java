/*
 * Part of the server stand-in (see StubServer): the channel server (com.weldatra: /sdk.php/...), with its in-memory store.
 * Every request carries game_id and sign = md5(sorted "key=value" pairs joined by "&" + the game's sign key);
 * a wrong sign is refused. User requests carry user_id and token from the login.
 */
package com.elsavo.jzyx.server;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class ChannelApi {
    public static final String GAME_ID = "101";
    public static final String SIGN_KEY = "weldatra-key-101";

    /** A channel account. */
    public static final class Account {
        public final String userId;
        public final String account;
        public final String password;
        public volatile String token = "";
        public volatile int regType = 1;
        public volatile String realName = "";
        public volatile String idcard = "";
        /** Online from the anti-addiction request to the offline report (seconds of the last report). */
        public volatile boolean online;
        public volatile long offlineAt;
        /** Role data by field, as the game last reported it (submit, level, name, exit time). */
        public final Map<String, String> role = new ConcurrentHashMap<>();
        /** The last role submit of each type (e.g. 3 enter server, 5 role data). */
        public final Map<String, Map<String, String>> submits = new ConcurrentHashMap<>();

        Account(String userId, String account, String password) {
            this.userId = userId;
            this.account = account;
            this.password = password;
        }
    }

    /** Sign keys by game id. */
    public final Map<String, String> signKeys = new ConcurrentHashMap<>();
    /** Advert settings by game id (JSON text), given at init as data.advert_id. */
    public final Map<String, String> adverts = new ConcurrentHashMap<>();
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** Customer-service contacts: kefu_wechat, kefu_hotline, kefu_qq, kefu_email. */
    public final Map<String, String> kefu = new ConcurrentHashMap<>();
    /** Pay orders in the order made: order_no, user_id, goods_name, goods_price (yuan), pay_type, ..., status. */
    public final List<Map<String, String>> orders = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** Paths of the requests answered, in order. */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public ChannelApi() {
        signKeys.put(GAME_ID, SIGN_KEY);
        adverts.put(GAME_ID, "{\"appid\":164890,\"app_name\":\"jzyx\",\"channel_name\":\"weldatra\"}");
        addAccount("player1", "secret1");
        kefu.put("kefu_wechat", "jzyx_kefu");
        kefu.put("kefu_hotline", "400-800-1234");
        kefu.put("kefu_qq", "80012345");
        kefu.put("kefu_email", "kefu@jzyx.example");
    }

    public Account addAccount(String account, String password) {
        Account a = new Account(String.valueOf(10000 + accounts.size()), account, password);
        accounts.put(account, a);
        return a;
    }

    void register(StubServer server) {
        server.route("/sdk.php/", req -> {
            String path = req.path.substring("/sdk.php/".length());
            calls.add(path);
            String answer = answer(path, req);
            return "Pay/xzzf_pay".equals(path)
                    ? Base64.getEncoder().encodeToString(answer.getBytes(StandardCharsets.UTF_8)) : answer;
        });
    }

    private String answer(String path, StubServer.Request req) throws Exception {
        String key = signKeys.get(req.param("game_id"));
        if (key == null || !sign(req.form, key).equals(req.param("sign"))) {
            return fail("签名错误");
        }
        if ("Game/init".equals(path)) {
            JSONObject data = new JSONObject().put("advert_id", adverts.getOrDefault(req.param("game_id"), ""));
            return ok("初始化成功").put("data", data).toString();
        }
        if ("User/login".equals(path)) {
            Account a = accounts.get(req.param("account"));
            if (a == null || !a.password.equals(req.param("password"))) {
                return fail("账号或密码错误");
            }
            a.token = UUID.randomUUID().toString().replace("-", "");
            return ok("登录成功").put("user_id", a.userId).put("account", a.account).put("token", a.token)
                    .put("reg_type", a.regType).toString();
        }
        Account a = session(req.param("user_id"), req.param("token"));
        if (a == null) {
            return fail("登录已失效，请重新登录");
        }
        switch (path) {
            case "User/offline":
                a.online = false;
                a.offlineAt = System.currentTimeMillis() / 1000;
                return ok("下线成功").toString();
            case "User/anti_addiction":
                a.online = true;
                return ok("").put("data", new JSONObject().put("real_name", a.idcard.isEmpty() ? 0 : 1)).toString();
            case "Role/submit":
                Map<String, String> submit = new LinkedHashMap<>();
                for (String f : new String[]{"type", "server_id", "server_name", "role_id", "role_name", "role_level",
                        "vip_level", "role_total_pay", "role_game_money", "guild_name"}) {
                    submit.put(f, req.param(f));
                }
                a.role.putAll(submit);
                a.submits.put(submit.get("type"), submit);
                return ok("提交成功").toString();
            case "Role/change_level":
                a.role.put("role_level", req.param("role_level"));
                return ok("修改成功").toString();
            case "Role/change_name":
                a.role.put("role_name", req.param("role_name"));
                return ok("修改成功").toString();
            case "Role/exit_time":
                if (!String.valueOf(req.param("role_id")).equals(a.role.get("role_id"))) {
                    return fail("角色不存在");
                }
                a.role.put("exit_time", String.valueOf(System.currentTimeMillis() / 1000));
                return ok("更新成功").toString();
            case "Game/kefu_info":
                JSONObject k = ok("");
                for (Map.Entry<String, String> e : kefu.entrySet()) {
                    k.put(e.getKey(), e.getValue());
                }
                return k.toString();
            case "User/certificate":
                if (req.param("real_name").isEmpty() || !validIdcard(req.param("idcard"))) {
                    return fail("身份证号码或姓名错误");
                }
                a.realName = req.param("real_name");
                a.idcard = req.param("idcard");
                return ok("认证成功").toString();
            case "Pay/xzzf_pay":
                return order(a, req);
            default:
                throw new IllegalArgumentException("no channel path " + path);
        }
    }

    private String order(Account a, StubServer.Request req) throws Exception {
        BigDecimal yuan;
        try {
            yuan = new BigDecimal(req.param("goods_price"));
        } catch (NumberFormatException e) {
            return fail("金额错误");
        }
        if (yuan.signum() <= 0) {
            return fail("金额错误");
        }
        Map<String, String> o = new LinkedHashMap<>();
        o.put("order_no", "PF" + System.nanoTime());
        o.put("user_id", a.userId);
        for (String f : new String[]{"goods_name", "goods_price", "remark", "pay_type", "extend", "server_id",
                "server_name", "role_id", "role_name", "pay_tag"}) {
            o.put(f, req.param(f));
        }
        o.put("status", "unpaid");
        orders.add(o);
        String payData = "mhtOrderNo=" + o.get("order_no") + "&mhtOrderAmt=" + yuan.movePointRight(2).intValue()
                + "&mhtOrderName=" + o.get("goods_name") + "&payChannelType=" + o.get("pay_tag");
        return ok("下单成功").put("data", payData).toString();
    }

    /** The logged-in account with this user id and token, or null. */
    Account session(String userId, String token) {
        for (Account a : accounts.values()) {
            if (a.userId.equals(userId) && !a.token.isEmpty() && a.token.equals(token)) {
                return a;
            }
        }
        return null;
    }

    /** Mainland id card: 17 digits, then a check digit (ISO 7064 MOD 11-2). */
    static boolean validIdcard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    static String sign(Map<String, String> form, String key) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(form).entrySet()) {
            if (!"sign".equals(e.getKey())) {
                sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        byte[] d = MessageDigest.getInstance("MD5").digest((sb + key).getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    private static JSONObject ok(String msg) throws Exception {
        return new JSONObject().put("status", 1).put("return_msg", msg);
    }

    private static String fail(String msg) throws Exception {
        return new JSONObject().put("status", 0).put("return_msg", msg).toString();
    }
}
