/*
 * Gson fills these three private fields by reflection, since the class has no setters; data stays
 * null when its key is missing, so callers check it before iterating.
 */
package com.ixverex.nfc.bean;

import java.util.List;

/**
 * Response envelope whose data is a list: {"code":"000000","message":"..","data":[..]}.
 */
public class BaseDataArrayBean {
    private String code;
    private String message;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }
}
