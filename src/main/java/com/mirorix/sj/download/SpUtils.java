/*
 * Keeps simple typed values in a private SharedPreferences file through a lazily created
 * singleton. Getters return the stored value or the given default. Each put writes one key with
 * apply and returns the instance, so puts can be chained.
 */
package com.mirorix.sj.download;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {

    private static SpUtils instance;

    private SharedPreferences sp;

    private SpUtils(Context context) {
        sp = context.getSharedPreferences("download_sp", Context.MODE_PRIVATE);
    }

    public synchronized static SpUtils getInstance(Context context) {
        if (instance == null) {
            // The application context is used so the singleton never holds on to the caller's
            // context.
            instance = new SpUtils(context.getApplicationContext());
        }
        return instance;
    }

    public Boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    /**
     * The boxed default is unboxed when passed on, so a null default throws NullPointerException;
     * getLong behaves the same.
     */
    public Float getFloat(String key, Float f) {
        return sp.getFloat(key, f);
    }

    public int getInt(String key, int i) {
        return sp.getInt(key, i);
    }

    public long getLong(String key, Long defValue) {
        return sp.getLong(key, defValue);
    }

    public String getString(String key, String s) {
        return sp.getString(key, s);
    }

    public boolean isExist(String key) {
        return sp.contains(key);
    }

    public SpUtils putBoolean(String key, boolean b) {
        sp.edit().putBoolean(key, b).apply();
        return this;
    }

    public SpUtils putFloat(String key, float f) {
        sp.edit().putFloat(key, f).apply();
        return this;
    }

    public SpUtils putInt(String key, int i) {
        sp.edit().putInt(key, i).apply();
        return this;
    }

    public SpUtils putLong(String key, long l) {
        sp.edit().putLong(key, l).apply();
        return this;
    }

    public SpUtils putString(String key, String s) {
        sp.edit().putString(key, s).apply();
        return this;
    }

    public void remove(String key) {
        // Absent keys are skipped, so no editor is opened for them.
        if (isExist(key)) {
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(key);
            editor.apply();
        }
    }
}
