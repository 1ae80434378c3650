/* Small working replacement of the common MVP module's ToastUitl. */
package com.jaydenxiao.common.commonutils;

import android.widget.Toast;

import com.jaydenxiao.common.baseapp.BaseApplication;

public class ToastUitl {
    public static void showShort(CharSequence message) {
        Toast.makeText(BaseApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(CharSequence message) {
        Toast.makeText(BaseApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
    }
}
