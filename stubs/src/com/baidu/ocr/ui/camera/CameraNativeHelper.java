package com.baidu.ocr.ui.camera;

import android.content.Context;

/**
 * Stand-in for the OCR camera's native quality-control loader. There is no native model to load,
 * so init succeeds and never calls the callback (it reports errors only).
 */
public class CameraNativeHelper {

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String license, CameraNativeInitCallback callback) {
    }
}
