package com.weldatra.paysdk.http;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.weldatra.defInterface.MCApiFactory;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * What the channel requests share: the URL under paysdk_address, the signed parameters, the answer's text.
 */
public class RequestUtil {

    /** The answer's body; "" when there is none. */
    public static String getResponse(ResponseInfo<String> responseInfo) {
        if (responseInfo == null || responseInfo.result == null) {
            return "";
        }
        return responseInfo.result.trim();
    }

    /** A channel server path (e.g. "User/login") under the address given to MCApiFactory.setParams. */
    public static String url(String path) {
        String address = MCApiFactory.getMCApi().getMap().get("paysdk_address");
        if (address == null || address.isEmpty()) {
            return "";
        }
        return (address.endsWith("/") ? address : address + "/") + path;
    }

    /**
     * The game's parameters (game id, app id, promote id and account) plus the given ones, and "sign":
     * md5 of the sorted "key=value" pairs joined by "&amp;", followed by paysdk_signkey.
     */
    public static RequestParams params(Map<String, String> values) {
        Map<String, String> sdk = MCApiFactory.getMCApi().getMap();
        TreeMap<String, String> all = new TreeMap<>();
        all.put("game_id", nonNull(sdk.get("paysdk_gameid")));
        all.put("game_appid", nonNull(sdk.get("paysdk_gameappid")));
        all.put("promote_id", nonNull(sdk.get("paysdk_promoteid")));
        all.put("promote_account", nonNull(sdk.get("paysdk_promotename")));
        for (Map.Entry<String, String> e : values.entrySet()) {
            all.put(e.getKey(), nonNull(e.getValue()));
        }
        StringBuilder sb = new StringBuilder();
        RequestParams params = new RequestParams();
        for (Map.Entry<String, String> e : all.entrySet()) {
            params.addBodyParameter(e.getKey(), e.getValue());
            sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        params.addBodyParameter("sign", md5(sb + nonNull(sdk.get("paysdk_signkey"))));
        return params;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
