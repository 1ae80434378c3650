package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK's pay response (type 5; see openapi.WXAPIFactory).
 */
public class PayResp extends BaseResp {
    @Override
    public int getType() {
        return 5;
    }
}
