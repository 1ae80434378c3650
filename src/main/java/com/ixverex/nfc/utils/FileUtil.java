package com.ixverex.nfc.utils;

import android.content.Context;

import java.io.File;

/**
 * The file the ID-card camera saves its photo to; the same path on every call.
 */
public class FileUtil {

    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
