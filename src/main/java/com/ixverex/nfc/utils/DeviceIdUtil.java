package com.ixverex.nfc.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Id of this device, sent with export and delete requests. ANDROID_ID, or where that is missing a
 * random UUID made once and kept in preferences. Never null.
 */
public class DeviceIdUtil {

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = PreferenceUtils.getString(context, "device_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            PreferenceUtils.putString(context, "device_id", id);
        }
        return id;
    }
}
