package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Plain stand-in for the OCR SDK's ID-card camera screen; the camera is not rebuilt.
 *
 * Input: the "photo" is a file named ocr_camera_input.txt in getExternalFilesDir(null) (or, when
 * there is no external storage, getCacheDir()), placed there by a person or a test; its format is
 * described in com.baidu.ocr.sdk.OCR. If it exists it is copied to the "outputFilePath" extra and
 * the screen returns RESULT_OK with the "contentType" extra it was given; otherwise (or if the copy
 * fails) RESULT_CANCELED. It shows no view.
 */
public class CameraActivity extends Activity {
    public static final String INPUT_FILE = "ocr_camera_input.txt";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = getExternalFilesDir(null);
        File input = new File(dir != null ? dir : getCacheDir(), INPUT_FILE);
        String output = getIntent().getStringExtra("outputFilePath");
        int result = RESULT_CANCELED;
        if (input.isFile() && output != null) {
            try (InputStream in = new FileInputStream(input);
                 OutputStream out = new FileOutputStream(output)) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                result = RESULT_OK;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (result == RESULT_OK) {
            setResult(RESULT_OK, new Intent().putExtra("contentType",
                    getIntent().getStringExtra("contentType")));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
