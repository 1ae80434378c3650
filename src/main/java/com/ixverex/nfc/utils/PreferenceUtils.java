/*
 * Thin helpers over the default SharedPreferences, where a value put is visible to the next
 * getString.
 */
package com.ixverex.nfc.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads and writes strings in the app's default SharedPreferences.
 */
public class PreferenceUtils {

    public static String getString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates the in-memory value at once and writes to disk in the background,
        // reporting no result.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
