package com.ixverex.nfc.utils.lrucache;

import android.content.Context;

import com.ixverex.nfc.utils.PreferenceUtils;

/**
 * Password of the card reader's cloud account (HomeFragment hashes it). No real password is known,
 * so it is read from the preference "reader_password", set by whoever configures the reader;
 * empty when unset, never null.
 */
public class Utils {

    public static String getPassword(Context context) {
        return PreferenceUtils.getString(context, "reader_password", "");
    }
}
