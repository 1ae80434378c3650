/*
 * Stores int settings privately; each getInstance call builds a new wrapper.
 */
package com.kaer.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the Kaer reader SDK's settings store, backed by SharedPreferences "kaer_config".
 */
public class SharedConfig {
    private final SharedPreferences sp;

    private SharedConfig(Context context) {
        sp = context.getSharedPreferences("kaer_config", Context.MODE_PRIVATE);
    }

    public static SharedConfig getInstance(Context context) {
        return new SharedConfig(context.getApplicationContext());
    }

    public int readInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public void writeData(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
