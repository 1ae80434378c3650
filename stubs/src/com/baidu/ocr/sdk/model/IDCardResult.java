package com.baidu.ocr.sdk.model;

import java.util.Map;

/**
 * Stand-in for the OCR SDK's ID-card result: the fields read from the photo (see
 * com.baidu.ocr.sdk.OCR); a field that is absent or empty gives null.
 */
public class IDCardResult {
    private final Map<String, String> fields;

    public IDCardResult(Map<String, String> fields) {
        this.fields = fields;
    }

    private Word word(String key) {
        String value = fields.get(key);
        return value == null || value.isEmpty() ? null : new Word(value);
    }

    public Word getName() {
        return word("name");
    }

    public Word getGender() {
        return word("gender");
    }

    public Word getEthnic() {
        return word("ethnic");
    }

    public Word getIdNumber() {
        return word("idNumber");
    }

    public Word getAddress() {
        return word("address");
    }
}
