package com.ixverex.nfc.bean;

/**
 * Response envelope whose data is one object: {"code":"000000","message":"..","data":{..}}.
 */
public class BaseDataListBean {
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }
}
