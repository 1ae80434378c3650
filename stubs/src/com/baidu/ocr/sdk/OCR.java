package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for the ID-card OCR SDK. The OCR web service is not rebuilt and nothing is sent
 * over the network.
 *
 * Input: the "photo" file named by IDCardParams.setImageFile, as taken by ui.camera.CameraActivity.
 * It is a UTF-8 text file of "key=value" lines with the keys name, gender, ethnic, idNumber,
 * address. A file that cannot be read or holds no such line is answered with onError; a photo
 * without an idNumber line gives a result whose getIdNumber() is null. The access token is made
 * locally from the API key. Listeners are called on the main thread.
 */
public class OCR {
    private static OCR instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String license;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, Context context,
                                        final String ak, final String sk) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (ak == null || ak.isEmpty() || sk == null || sk.isEmpty()) {
                    listener.onError(new OCRError("API key or secret key missing"));
                    return;
                }
                license = "local:" + ak;
                listener.onResult(new AccessToken(license));
            }
        });
    }

    /** The local license, set once the access token was made; null before. */
    public String getLicense() {
        return license;
    }

    public void recognizeIDCard(final IDCardParams params, final OnResultListener<IDCardResult> listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                File file = params.getImageFile();
                Map<String, String> fields = new HashMap<>();
                try (BufferedReader in = new BufferedReader(new InputStreamReader(
                        new FileInputStream(file), "UTF-8"))) {
                    String line;
                    while ((line = in.readLine()) != null) {
                        int eq = line.indexOf('=');
                        if (eq > 0) {
                            fields.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                        }
                    }
                } catch (Exception e) {
                    listener.onError(new OCRError("cannot read image " + file, e));
                    return;
                }
                if (fields.isEmpty()) {
                    listener.onError(new OCRError("no ID card recognised in " + file));
                    return;
                }
                listener.onResult(new IDCardResult(fields));
            }
        });
    }
}
