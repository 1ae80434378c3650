package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * Plain stand-in for the WeChat pay SDK. The WeChat app and its billing service are not rebuilt;
 * nothing is sent over the network and nothing is ever paid.
 *
 * Input: the PayReq given to sendReq. It is answered unpaid: sendReq starts
 * "<package>.wxapi.WXPayEntryActivity" (FLAG_ACTIVITY_NEW_TASK) with a PayResp whose errCode is -2
 * (cancelled), stored as extras by BaseResp.toBundle ("_wxapi_command_type" = 5,
 * "_wxapi_baseresp_errcode", "_wxapi_baseresp_errstr"). handleIntent decodes those extras and calls
 * onResp. A test may build such an intent itself, e.g. with errCode 0 for a paid answer.
 */
public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context.getApplicationContext());
    }

    private static class StandInApi implements IWXAPI {
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return appId != null && !appId.isEmpty();
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null || req.getType() != 5) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = -2;
            resp.errStr = "用户取消";
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            String pkg = context.getPackageName();
            context.startActivity(new Intent().setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(extras));
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || intent.getIntExtra(BaseResp.KEY_TYPE, 0) != 5) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.fromBundle(intent.getExtras());
            handler.onResp(resp);
            return true;
        }
    }
}
