package com.weldatra.paysdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's saved values (e.g. the last account that logged in), in its own SharedPreferences file.
 */
public class PreSharedManager {
    private static final String NAME = "mch_paysdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, Context context) {
        return prefs(context).getString(key, "");
    }

    public static void setString(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).apply();
    }
}
