package com.baidu.ocr.sdk.model;

/**
 * Stand-in for the OCR SDK's access token (see com.baidu.ocr.sdk.OCR): made locally, not fetched.
 */
public class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return token;
    }
}
