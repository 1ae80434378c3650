package com.kaer.sdk.utils;

import android.util.Log;

/**
 * Stand-in for the Kaer reader SDK's logger. BtReadClient.enableLog switches it.
 */
public class LogUtils {
    public static volatile boolean enabled = true;

    public static void i(String msg) {
        if (enabled) {
            Log.i("com.kaer.sdk", String.valueOf(msg));
        }
    }
}
