package com.baidu.ocr.sdk.exception;

/**
 * Stand-in for the OCR SDK's error (see com.baidu.ocr.sdk.OCR).
 */
public class OCRError extends Exception {
    public OCRError(String message) {
        super(message);
    }

    public OCRError(String message, Throwable cause) {
        super(message, cause);
    }
}
