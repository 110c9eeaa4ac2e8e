/*
 * Checks the DataClean.Event cleaners in ModelConstant against one shared body built by body(),
 * which each test extends with its own sections. That body has a junk top-level key, param_data
 * with an empty channel and a data_unix 100 seconds in the past, param_environment, and a two-name
 * event list. Outputs can then be traced to fixed inputs: dropped keys, filled defaults,
 * lowercased values and ids joined with '|'. refusal() runs a cleaner expecting
 * IllegalArgumentException and returns its message, and dataTimeRules switches the default time
 * zone to UTC, restoring it in finally.
 */
package com.quanelin.zenlalin.sdk.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.TimeZone;

import org.junit.Test;

public class EventCleanTest {

    /**
     * Seconds, taken once when the class loads, so the delay and time checks measure against the
     * same instant the bodies were built from.
     */
    private static final long NOW = System.currentTimeMillis() / 1000L;

    private static JSONObject body(String sections) {
        // The sections text goes straight before the closing brace, so it must be empty or start
        // with a comma.
        return JSON.parseObject("{\"junk\":1,\"param_data\":{\"app_id_s\":\"app\",\"channel_s\":\"\",\"region_s\":\"601\","
                + "\"server_s\":\"6011\",\"data_unix\":" + (NOW - 100) + ",\"custom\":{\"tag_s\":\"x\"}},"
                + "\"param_environment\":{\"device_id_s\":\"dev\",\"brand_s\":\"HUAWEI\"},"
                + "\"param_event\":{\"event_s\":[\"login_1\",\"LOGIN\"]}" + sections + "}");
    }

    private static String refusal(DataClean.Event clean, String sections) throws Exception {
        try {
            clean.cleansingBody(body(sections));
        } catch (IllegalArgumentException e) {
            return e.getMessage();
        }
        // Reached only when the cleaner accepted the body; the sections are put in the message to
        // show which input got through.
        throw new AssertionError("not refused: " + sections);
    }

    @Test
    public void roleCleanJoinsIdsOverAllSections() throws Exception {
        JSONObject out = ModelConstant.EVENT_ROLE_CLEAN.cleansingBody(body(",\"param_user\":{\"user_id_s\":\"u1\"},"
                + "\"param_role\":{\"role_id_s\":\"r1\",\"eco_ride_2_a\":[\"1\",\"\"]}"));
        assertFalse(out.containsKey("junk"));
        JSONObject data = out.getJSONObject("param_data");
        // The empty channel_s in the input is replaced by "unknown".
        assertEquals("unknown", data.get("channel_s"));
        // Keys inside param_data's custom object are lifted into param_data itself.
        assertEquals("x", data.get("tag_s"));
        long delay = data.getLongValue("delay_cleaning_begin_sec_l");
        // data_unix is NOW - 100, so the delay is at least 100; the upper bound of 110 leaves up
        // to ten seconds for a slow run.
        assertTrue(delay >= 100 && delay < 110);
        JSONObject env = out.getJSONObject("param_environment");
        assertEquals("app|dev", env.get("app_device_id_s"));
        assertEquals("huawei", env.get("brand_s"));
        assertEquals("LOGIN", out.getJSONObject("param_event").get("t1_s"));
        JSONObject user = out.getJSONObject("param_user");
        // Joins app id, cleaned channel and user id: "app" + "unknown" + "u1" gives
        // "app|unknown|u1".
        assertEquals("app|unknown|u1", user.get("app_uid_s"));
        JSONObject role = out.getJSONObject("param_role");
        // The role id extends the user chain with region 601 and server 6011, then r1.
        assertEquals("app|unknown|u1|601|6011|r1", role.get("app_rid_s"));
        // The declared two-element array is spread into indexed keys; the empty second element
        // gets no key, and the array key itself is removed.
        assertEquals("1", role.get("eco_ride_2_a_0_s"));
        assertFalse(role.containsKey("eco_ride_2_a_1_s") || role.containsKey("eco_ride_2_a"));
        String shortKey = role.getString("app_rid_short_s");
        // The short key has 8 characters, differs from the user's, and comes out the same for a
        // role without the array, so only the id chain feeds it.
        assertEquals(8, shortKey.length());
        assertFalse(shortKey.equals(user.get("app_uid_short_s")));
        assertEquals(shortKey, ModelConstant.EVENT_ROLE_CLEAN.cleansingBody(body(",\"param_user\":{\"user_id_s\":\"u1\"},"
                + "\"param_role\":{\"role_id_s\":\"r1\"}")).getJSONObject("param_role").get("app_rid_short_s"));
    }

    @Test
    public void guildCleanJoinsGuildId() throws Exception {
        JSONObject guild = ModelConstant.EVENT_GUILD_CLEAN.cleansingBody(
                body(",\"param_guild\":{\"guild_id_s\":\"g1\",\"guild_name_s\":\"n\"}")).getJSONObject("param_guild");
        // gid_s joins region, server and guild id without the app id; app_gid_s adds "app" in
        // front.
        assertEquals("601|6011|g1", guild.get("gid_s"));
        assertEquals("app|601|6011|g1", guild.get("app_gid_s"));
    }

    @Test
    public void appAndCustomCleanOnlyTheCommonSections() throws Exception {
        for (DataClean.Event clean : new DataClean.Event[] {ModelConstant.EVENT_APP_CLEAN, ModelConstant.EVENT_CUSTOM_CLEAN}) {
            // The empty x_s must come back unchanged, which shows these two cleaners leave
            // param_user as it is.
            JSONObject in = body(",\"param_user\":{\"x_s\":\"\"}");
            in.put("param_event", JSON.parseObject("{\"event_s\":[\"activity_4\",\"a\",\"b\",\"c\",\"d\"]}"));
            JSONObject out = clean.cleansingBody(in);
            assertEquals("", out.getJSONObject("param_user").get("x_s"));
            // From the names after activity_4, "a", "b" and "c" are joined with '>' and "d" is
            // left out.
            assertEquals("a>b>c", out.getJSONObject("param_event").get("t3_unique_s"));
            // The output's event_s must equal this exact text of all five input names.
            assertEquals("[activity_4, a, b, c, d]", out.getJSONObject("param_event").get("event_s"));
            assertEquals("unknown", out.getJSONObject("param_data").get("channel_s"));
        }
    }

    @Test
    public void missingFieldsAndBadArraysAreRefused() throws Exception {
        assertEquals("user_id_s must be not null", refusal(ModelConstant.EVENT_USER_CLEAN, ",\"param_user\":{\"a_s\":\"1\"}"));
        assertEquals("role_id_s must be not null", refusal(ModelConstant.EVENT_ROLE_CLEAN,
                ",\"param_user\":{\"user_id_s\":\"u1\"},\"param_role\":{\"a_s\":\"1\"}"));
        assertEquals("guild_name_s must be not null", refusal(ModelConstant.EVENT_GUILD_CLEAN, ",\"param_guild\":{\"guild_id_s\":\"g\"}"));
        // The key declares three elements but holds two, and the message starts with that key's
        // name.
        assertTrue(refusal(ModelConstant.EVENT_USER_CLEAN, ",\"param_user\":{\"user_id_s\":\"u1\",\"b_3_a\":[1,2]}")
                .startsWith("b_3_a:"));
        JSONObject noTime = body("");
        noTime.getJSONObject("param_data").remove("data_unix");
        try {
            ModelConstant.EVENT_APP_CLEAN.cleansingBody(noTime);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("data_unix must NotNullOrEmpty", e.getMessage());
        }
    }

    @Test
    public void emptySectionsGetTheirOwnObject() throws Exception {
        // An empty param_guild must pass without the guild_name_s refusal seen above.
        ModelConstant.EVENT_GUILD_CLEAN.cleansingBody(body(",\"param_guild\":{}"));
        JSONObject in = body("");
        in.put("param_event", new JSONObject());
        assertTrue(ModelConstant.EVENT_APP_CLEAN.cleansingBody(in).getJSONObject("param_event").isEmpty());
        // The shared EMPTY_JSON_OBJECT must still be empty afterwards, so cleaning an empty
        // section did not write into it.
        assertTrue(ModelConstant.EMPTY_JSON_OBJECT.isEmpty());
    }

    @Test
    public void dataTimeRules() throws Exception {
        TimeZone saved = TimeZone.getDefault();
        // With UTC as default, the plain result's hour is the UTC hour, which the offset check
        // below relies on.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            JSONObject old = ModelConstant.PARAM_DATA_CLEAN.cleansingBody(JSON.parseObject("{\"data_unix\":1526303523}"));
            // The input timestamp is kept in data_abnaormal_unix, and data_unix is replaced by a
            // time no earlier than NOW.
            assertEquals(1526303523L, old.getLongValue("data_abnaormal_unix"));
            assertTrue(old.getLongValue("data_unix") >= NOW);
            JSONObject utc = ModelConstant.PARAM_DATA_CLEAN.cleansingBody(JSON.parseObject("{\"data_unix\":" + NOW + "}"));
            JSONObject tokyo = ModelConstant.PARAM_DATA_CLEAN.cleansingBody(
                    JSON.parseObject("{\"data_unix\":" + NOW + ",\"app_id_s\":\"h5_11japan\"}"));
            // The h5_11japan app id shifts the hour by nine: 20 UTC gives (20 + 9) % 24 = 5.
            assertEquals((utc.getLongValue("data_iso_h_l") + 9) % 24, tokyo.getLongValue("data_iso_h_l"));
            assertTrue(tokyo.getString("data_iso_local_date").endsWith("+09"));
            // A current timestamp is not marked abnormal.
            assertFalse(utc.containsKey("data_abnaormal_unix"));
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
