/*
 * Two static connectivity checks built on ConnectivityManager. checkNetworkInfo looks only at the
 * mobile and Wi-Fi entries and accepts either CONNECTED or CONNECTING. isNetworkAvailable scans
 * every network entry and accepts only CONNECTED.
 */
package com.ixverex.nfc.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

public class NetUtils {

    /**
     * 判断是否有网络连接
     *
     */
    public static boolean checkNetworkInfo(Context ctx) {
        ConnectivityManager conMan = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // mobile 3G Data Network
        NetworkInfo mobileInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // wifi
        NetworkInfo wifiInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Devices without a mobile radio get null for TYPE_MOBILE, so only Wi-Fi decides. For
        // example, Wi-Fi CONNECTING returns true and Wi-Fi DISCONNECTED returns false.
        if (mobileInfo == null) {
            State wifi = wifiInfo.getState();
            if (wifi == State.CONNECTED || wifi == State.CONNECTING) {
                return true;
            }
            return false;
        }
        // 3G网络或wifi网络已连接或正在连接
        State mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        if (mobile == State.CONNECTED || mobile == State.CONNECTING
                || (wifi == State.CONNECTED || wifi == State.CONNECTING)) {
            return true;
        }
        return false;
    }

    /**
     * Check if there is any connectivity
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager, or a null or empty entry array, counts as no connectivity.
        if (cm == null) {
            return false;
        }
        NetworkInfo[] info = cm.getAllNetworkInfo();
        if (info != null && info.length > 0) {
            for (int i = 0; i < info.length; i++) {
                // A network that is only CONNECTING does not count here, unlike in
                // checkNetworkInfo.
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }
}
