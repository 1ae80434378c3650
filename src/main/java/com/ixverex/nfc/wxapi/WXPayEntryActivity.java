/*
 * Receives WeChat Open SDK callbacks for payment results. When the layout id is requested, it
 * creates and registers an IWXAPI and passes the launching intent to it. onNewIntent does the same
 * hand-off for later launches, so onResp runs for each delivered result. onResp shows a toast
 * chosen by error code: on success it restarts MainActivity in a fresh task, and on failure or
 * cancel it just closes. initPresenter binds the presenter to this view and the model, but every
 * WxPayContract view callback here is empty.
 */
package com.ixverex.nfc.wxapi;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.jaydenxiao.common.base.BaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixverex.nfc.R;
import com.ixverex.nfc.bean.BaseDataArrayBean;
import com.ixverex.nfc.bean.BaseDataListBean;
import com.ixverex.nfc.bean.BaseDataStringBean;
import com.ixverex.nfc.global.MyApplication;
import com.ixverex.nfc.ui.main.activity.MainActivity;
import com.ixverex.nfc.ui.main.contract.WxPayContract;
import com.ixverex.nfc.ui.main.model.WxPayModel;
import com.ixverex.nfc.ui.main.presenter.WxPayPresenter;

public class WXPayEntryActivity extends BaseActivity<WxPayPresenter, WxPayModel> implements WxPayContract.View, IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;

    @Override
    public int getLayoutId() {
        // handleIntent needs an api that has been created and registered, so both happen before
        // the intent is passed on; handleIntent then calls back onReq or onResp on this handler.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        api.handleIntent(getIntent(),this);
        return R.layout.wx_pay_result;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls see the newest payment result
        // instead of the first launch.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e(TAG, "onPayFinish,errCode=" + baseResp.errCode);
        // 5: response to a WeChat pay request
        if (baseResp.getType() == 5) {
            // Codes 0, -1 and -2 are the SDK's success, general error and user-cancel values; any
            // other code falls through with no toast and leaves this activity open.
            if (baseResp.errCode == 0) {
                Toast.makeText(this, "支付成功", Toast.LENGTH_LONG).show();
                // Starting from the application context requires FLAG_ACTIVITY_NEW_TASK;
                // CLEAR_TASK empties the target task, so MainActivity becomes its only entry.
                Intent intent = new Intent(MyApplication.context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Passes the fixed extra expired=account_expired along with the restart.
                intent.putExtra("expired", "account_expired");
                MyApplication.context.startActivity(intent);
            } else if (baseResp.errCode == -1) {
                Toast.makeText(this, "支付失败，请重试", Toast.LENGTH_LONG).show();
                finish();
            } else if (baseResp.errCode == -2) {
                Toast.makeText(this, "用户取消支付", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    /**
     * These contract callbacks are left empty, so this screen ignores any server data the
     * presenter returns.
     */
    @Override
    public void returnWxPayInfo(BaseDataListBean baseDataListModel) {

    }

    @Override
    public void returnRechargeInfo(BaseDataListBean baseDataListModel) {

    }

    @Override
    public void returnAllRechargeComboInfo(BaseDataArrayBean dataInfo) {

    }

    @Override
    public void returnShareInviteUrlList(BaseDataStringBean dataInfo) {

    }
}
