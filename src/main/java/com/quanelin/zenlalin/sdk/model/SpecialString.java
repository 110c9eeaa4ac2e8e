/*
 * Static string helpers for the event model: one rewrites separator characters and caps the
 * length, and two flatten a list into a flat string map keyed by position. eventChainAnalyzier
 * reads a header at index 0 made of a first part, an interval and zero or more names, and spreads
 * the list into t-prefixed keys. arrayChainAnalyzier keys each non-empty entry by field name and
 * index. Both reject a null or empty list with IllegalArgumentException. main runs sample data
 * through these helpers and a shared role cleaner.
 */
package com.quanelin.zenlalin.sdk.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quanelin.zenlalin.sdk.data.DataSuffix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class SpecialString {

  /**
   * Holds only static members; the constructor throws, so even reflection cannot create an
   * instance.
   */
  private SpecialString() { throw new Error("private tools");  }

  /**
   * The single character each separator becomes; it also begins the overflow marker.
   */
  public static final String REPLACEMENT = "%";
  private static final int CONSTRAINT_LENGTH = 50;
  /**
   * Character class matching '/', '|', '.' and ':' (the repeated '|' is literal inside brackets);
   * a chain header containing any of them is rejected.
   */
  private static final Pattern SEPARATOR_REGEX = Pattern.compile("[/|.|:]");

  private static String replaceSeparator(String originalStr) {
    // Each separator is replaced one-for-one, so the length is unchanged: "a.b/c" becomes "a%b%c".
    // A null argument throws NullPointerException from matcher.
    return SEPARATOR_REGEX.matcher(originalStr).replaceAll(REPLACEMENT);
  }

  /**
   * 特殊字符替换，限制字符串长度, 超过会有 %ltConstraintLength
   */
  public static String replaceSeparatorConstraintLength(String originalStr) {
    String replaced = replaceSeparator(originalStr);
    // Over 50 characters, keeps the first 50 and appends "%ltConstraintLength", giving 69
    // characters; exactly 50 is returned unchanged.
    return replaced.length() > CONSTRAINT_LENGTH ?
      replaced.substring(0, CONSTRAINT_LENGTH) + REPLACEMENT+"ltConstraintLength" :
      replaced;
  }

  private static final String EVENT_CHAIN_PREFIX = "t";
  private static final String EVENT_CHAIN_STRING = "_";

  /**
   * 解析 event_s 范围在 t0 - tx
   */
  public static Map<String, String> eventChainAnalyzier(List<Object> eventChainList) throws Exception {
    if (eventChainList == null || eventChainList.isEmpty()){
      throw new IllegalArgumentException("ParamEvent#event_s must be not empty");
    }

    int eventChainListSize = eventChainList.size();
    int eventTypeMapSize = 0;

    // Header entry; a null first element throws NullPointerException here.
    String eventTypeAndIntervalS = eventChainList.get(0).toString();
    if (SEPARATOR_REGEX.matcher(eventTypeAndIntervalS).find()) {
      throw new IllegalArgumentException("eventType contains separator str");
    }
    // split drops trailing empty parts, so "login_1_" gives two parts. A header without "_" fails
    // on index 1, and a non-numeric second part throws NumberFormatException.
    String[] eventTypeArray = eventTypeAndIntervalS.split(EVENT_CHAIN_STRING);
    int interval = Integer.parseInt(eventTypeArray[1]);
    // Keeps every index used below inside the list; the largest is interval plus parts minus 2,
    // which this bound limits to size minus 1.
    if (interval < 0 || interval > eventChainListSize - eventTypeArray.length + 1) {
      throw new IllegalArgumentException(String.format("ParamEvent#event_s parse error , event_s = %s", eventChainList));
    }
    // Number of entries produced: "a_3_x_y" gives 3 + 4 - 1 = 6.
    eventTypeMapSize = interval + eventTypeArray.length - 1;

    // An interval below 3 needs the list size to match exactly; from 3 up, entries past the
    // computed size are ignored.
    if (interval < 3 && eventTypeMapSize != eventChainListSize) {
      throw new IllegalArgumentException(String.format("ParamEvent#event_s parse error , event_s = %s", eventChainList));
    }

    Map<String, String> eventTypeMap = new HashMap<>(eventTypeMapSize);
    String key;
    // Walks parts from last down to the second, putting named part i at index i + interval - 1.
    // For "a_3_x_y", y gets key t5_y from list[5] and x gets t4_x from list[4].
    for (int i = eventTypeArray.length - 1; i >= 0; i--) {
      if (i != 1) {
        key = EVENT_CHAIN_PREFIX + (i + interval - 1) + EVENT_CHAIN_STRING + eventTypeArray[i];
        eventTypeMap.put(key, eventChainList.get(i + interval - 1).toString());
      }else{
        // Reaching part 1 fills positions 0 to interval, header included, with keys built from t,
        // the index and the DataSuffix._S field name, then returns the map. The ranges never
        // overlap the named keys, which start at interval + 1.
        for (int j = 0; j <= interval; j++) {
          key = EVENT_CHAIN_PREFIX + j + DataSuffix._S.fieldName();
          eventTypeMap.put(key, eventChainList.get(j).toString());
        }
        return eventTypeMap;
      }
    }
    return eventTypeMap;
  }

  /**
   * 解析数组字段
   */
  public static Map<String, String> arrayChainAnalyzier(String fieldName, List<Object> arrayList) throws Exception {
    if (arrayList == null || arrayList.isEmpty()){
      throw new IllegalArgumentException("ParamEvent#event_s must be not empty");
    }

    int arrayListSize = arrayList.size();
    Map<String, String> arrayMap = new HashMap<>(arrayListSize);

    String key;
    // The index advances past null and empty entries too, so keys keep original positions. For
    // main's ten-entry sample, entries 4 to 6 are skipped and keys cover 0 to 3 and 7 to 9.
    for (int i = 0; i < arrayListSize; i++) {
      Object object = arrayList.get(i);
      if (object != null) {
        String value = object.toString();
        if (!"".equals(value)) {
          // Key is the field name, "_", the position and the DataSuffix._S field name, such as
          // echo_1_3_a, "_", 7 and that suffix.
          key = fieldName + EVENT_CHAIN_STRING + i + DataSuffix._S.fieldName();
          arrayMap.put(key, value);
        }
      }
    }
    return arrayMap;
  }


  /**
   * Manual demo that prints results to standard output; exceptions are printed, not rethrown.
   */
  public static void main(String[] args) {
    List<Object> list = new ArrayList<>();
    list.add("1");
    list.add("null");
    list.add("2");

    // Hands the same ten-entry array text to DataSuffix._A's iValidator under the name
    // eco_zb_17_10_a.
    DataSuffix._A.iValidator("eco_zb_17_10_a", "[\n" +
      "      \"78\",\n" +
      "      \"45\",\n" +
      "      \"47\",\n" +
      "      \"92\",\n" +
      "      \"\",\n" +
      "      \"\",\n" +
      "      \"\",\n" +
      "      \"12\",\n" +
      "      \"88\",\n" +
      "      \"22\"\n" +
      "    ]");

    // JSONArray is a List<Object>, so it can be passed straight to arrayChainAnalyzier.
    JSONArray array = JSON.parseArray("[\n" +
      "      \"78\",\n" +
      "      \"45\",\n" +
      "      \"47\",\n" +
      "      \"92\",\n" +
      "      \"\",\n" +
      "      \"\",\n" +
      "      \"\",\n" +
      "      \"12\",\n" +
      "      \"88\",\n" +
      "      \"22\"\n" +
      "    ]");

    try {
      System.out.println(arrayChainAnalyzier("echo_1_3_a", array));
    } catch (Exception e) {
      e.printStackTrace();
    }



    try {
      // Runs the shared role cleaner on a sample body. Its event_s header "login_1" has interval 1
      // and two parts, so under eventChainAnalyzier's rules it needs exactly two entries and
      // yields t0 and t1.
      JSONObject jsonObject = ModelConstant.EVENT_ROLE_CLEAN.cleansingBody(JSON.parseObject("{\n" +
        "  \"param_data\": {\n" +
        "    \"app_id_s\": \"sbk_wzgl_test\",\n" +
        "    \"app_version_name_s\": \"2.0.1.0\",\n" +
        "    \"category_s\": \"event_role\",\n" +
        "    \"channel_s\": \"\",\n" +
        "    \"data_unix\": 1526303523,\n" +
        "    \"platform_s\": \"IOS\",\n" +
        "    \"region_s\": \"601\",\n" +
        "    \"server_s\": \"6011\"\n" +
        "  },\n" +
        "  \"param_environment\": {\n" +
        "    \"device_id_s\": \"\",\n" +
        "    \"ip_s\": \"10.3.3.220\"\n" +
        "  },\n" +
        "  \"param_event\": {\n" +
        "    \"event_s\": [\n" +
        "      \"login_1\",\n" +
        "      \"LOGIN\"\n" +
        "    ]\n" +
        "  },\n" +
        "  \"param_role\": {\n" +
        "    \"role_id_s\": \"12\",\n" +
        "    \"role_name_s\": \"测试角色\",\n" +
        "    \"role_class_s\": \"1\",\n" +
        "    \"sex_s\": \"M\",\n" +
        "    \"fighting_l\": \"14548\",\n" +
        "    \"level_i\": \"60\",\n" +
        "    \"map_s\": \"1828729344\",\n" +
        "    \"vip_level_i\": \"2\",\n" +
        "    \"rebirth_level_i\": \"0\",\n" +
        "    \"eco_equip_0_9119030_4_a\": [\n" +
        "      \"1\",\n" +
        "      \"0\",\n" +
        "      \"2\",\n" +
        "      \"0\"\n" +
        "    ],\n" +
        "    \"eco_equip_1_9122030_4_a\": [\n" +
        "      \"1\",\n" +
        "      \"0\",\n" +
        "      \"1\",\n" +
        "      \"0\"\n" +
        "    ],\n" +
        "    \"eco_equip_2_9031030_4_a\": [\n" +
        "      \"1\",\n" +
        "      \"0\",\n" +
        "      \"0\",\n" +
        "      \"0\"\n" +
        "    ],\n" +
        "    \"eco_equip_3_9162030_4_a\": [\n" +
        "      \"1\",\n" +
        "      \"0\",\n" +
        "      \"1\",\n" +
        "      \"0\"\n" +
        "    ],\n" +
        "    \"eco_equip_4_9539101_4_a\": [\n" +
        "      \"3\",\n" +
        "      \"0\",\n" +
        "      \"0\",\n" +
        "      \"0\"\n" +
        "    ],\n" +
        "    \"eco_equip_5_9152001_4_a\": [\n" +
        "      \"1\",\n" +
        "      \"0\",\n" +
        "      \"0\",\n" +
        "      \"0\"\n" +
        "    ],\n" +
        "    \"eco_equip_6_9152020_4_a\": [\n" +
        "      \"1\",\n" +
        "      \"0\",\n" +
        "      \"1\",\n" +
        "      \"0\"\n" +
        "    ],\n" +
        "    \"eco_equip_7_9142030_4_a\": [\n" +
        "      \"1\",\n" +
        "      \"0\",\n" +
        "      \"1\",\n" +
        "      \"0\"\n" +
        "    ],\n" +
        "    \"eco_equip_8_9182030_4_a\": [\n" +
        "      \"1\",\n" +
        "      \"0\",\n" +
        "      \"1\",\n" +
        "      \"0\"\n" +
        "    ],\n" +
        "    \"eco_equip_9_9172010_4_a\": [\n" +
        "      \"1\",\n" +
        "      \"0\",\n" +
        "      \"0\",\n" +
        "      \"0\"\n" +
        "    ],\n" +
        "    \"eco_equip_10_9172010_4_a\": [\n" +
        "      \"1\",\n" +
        "      \"0\",\n" +
        "      \"0\",\n" +
        "      \"0\"\n" +
        "    ],\n" +
        "    \"eco_ride_2_a\": [\n" +
        "      \"1\",\n" +
        "      \"0\"\n" +
        "    ],\n" +
        "    \"eco_hero_3_a\": [\n" +
        "      \"6\",\n" +
        "      \"2090101\"\n" +
        "    ]\n" +
        "  },\n" +
        "  \"param_user\": {\n" +
        "    \"user_id_s\": \"123\",\n" +
        "    \"account_id_s\": \"113374\",\n" +
        "    \"currency_1_d\": \"16998\",\n" +
        "    \"a_r_currency_1_d\": \"109998\"\n" +
        "  }\n" +
        "}"));
      // cleansingBody may return null under its @Nullable contract, which println prints as null.
      System.out.println(jsonObject);
    } catch (Exception e) {
      e.printStackTrace();
    }


  }
}
