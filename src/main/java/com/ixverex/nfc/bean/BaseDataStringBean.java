package com.ixverex.nfc.bean;

/**
 * Response envelope whose data is a string (a URL): {"code":"000000","message":"..","data":".."}.
 */
public class BaseDataStringBean {
    private String code;
    private String message;
    private String data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
