package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

/**
 * Stand-in for the WeChat SDK's response base (see openapi.WXAPIFactory). toBundle writes the
 * extras that IWXAPI.handleIntent reads back, so a test can build a response intent itself.
 */
public abstract class BaseResp {
    public static final String KEY_TYPE = "_wxapi_command_type";
    public static final String KEY_ERR_CODE = "_wxapi_baseresp_errcode";
    public static final String KEY_ERR_STR = "_wxapi_baseresp_errstr";

    /** 0 ok, -1 error, -2 cancelled by the user. */
    public int errCode;
    public String errStr;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_TYPE, getType());
        bundle.putInt(KEY_ERR_CODE, errCode);
        bundle.putString(KEY_ERR_STR, errStr);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt(KEY_ERR_CODE);
        errStr = bundle.getString(KEY_ERR_STR);
    }
}
