package com.baidu.ocr.sdk.model;

/**
 * Stand-in for the OCR SDK's recognised text item; toString() is the text.
 */
public class Word {
    private final String words;

    public Word(String words) {
        this.words = words;
    }

    @Override
    public String toString() {
        return words;
    }
}
