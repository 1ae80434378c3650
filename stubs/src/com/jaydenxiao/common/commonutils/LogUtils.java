/* Small working replacement of the common MVP module's LogUtils. */
package com.jaydenxiao.common.commonutils;

import android.util.Log;

public class LogUtils {
    public static void logw(String message) {
        Log.w("LogUtils", message);
    }
}
