package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

/**
 * Stand-in for the OCR SDK's result callback (see OCR); called on the main thread.
 */
public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
