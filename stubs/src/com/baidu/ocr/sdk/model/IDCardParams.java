package com.baidu.ocr.sdk.model;

import java.io.File;

/**
 * Stand-in for the OCR SDK's ID-card request (see com.baidu.ocr.sdk.OCR). Only the image file is
 * used; side, direction and quality have nothing to act on in the stand-in.
 */
public class IDCardParams {
    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }

    public void setIdCardSide(String idCardSide) {
    }

    public void setDetectDirection(boolean detectDirection) {
    }

    public void setImageQuality(int imageQuality) {
    }
}
