/*
 * Shows up to four recharge plans loaded from the server, lets the user pick one and starts an
 * in-app payment for it, and can also copy an invite message and share a screenshot of the invite
 * page. `initView` reads the token and user id from preferences and asks the presenter for both
 * the plan list and the share URL. The presenter answers through the `WxPayContract.View`
 * callbacks: they fill the plan rows, remember each plan's id and store `shareUrl`. Tapping a plan
 * sets `id`, `confirm` sends `id` to the presenter, and `returnRechargeInfo` turns the returned
 * prepay data into a `PayReq` sent from a background thread.
 */
package com.ixverex.nfc.ui.main.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixverex.nfc.R;
import com.ixverex.nfc.bean.BaseDataArrayBean;
import com.ixverex.nfc.bean.BaseDataListBean;
import com.ixverex.nfc.bean.BaseDataStringBean;
import com.ixverex.nfc.ui.main.contract.WxPayContract;
import com.ixverex.nfc.ui.main.model.WxPayModel;
import com.ixverex.nfc.ui.main.presenter.WxPayPresenter;
import com.ixverex.nfc.utils.PreferenceUtils;
import com.ixverex.nfc.utils.StatusBarUtil;
import com.ixverex.nfc.utils.WebViewScreenShotUtils;

import java.util.HashMap;

/**
 * `mPresenter` and `mModel` are inherited fields. `initPresenter` hands this view and the model to
 * the presenter so that its results reach the `return…` callbacks below.
 */
public class RechargeActivity extends BaseActivity<WxPayPresenter, WxPayModel> implements WxPayContract.View {
    @Bind(R.id.rl_fragment_account_formal_plan_one)
    RelativeLayout rlPlanOne;
    @Bind(R.id.rl_fragment_account_formal_plan_two)
    RelativeLayout rlPlanTwo;
    @Bind(R.id.tv_fragment_account_formal_plan_price_one)
    TextView tvPriceOne;
    @Bind(R.id.tv_fragment_account_formal_plan_price_two)
    TextView tvPriceTwo;
    @Bind(R.id.tv_fragment_account_formal_plan_title_one)
    TextView tvTitleOne;
    @Bind(R.id.tv_fragment_account_formal_plan_title_two)
    TextView tvTitleTwo;
    @Bind(R.id.iv_fragment_account_formal_plan_one)
    ImageView ivPriceOne;
    @Bind(R.id.iv_fragment_account_formal_plan_two)
    ImageView ivPriceTwo;
    @Bind(R.id.rl_fragment_account_formal_plan_three)
    RelativeLayout rlPlanThree;
    @Bind(R.id.rl_fragment_account_formal_plan_four)
    RelativeLayout rlPlanFour;
    @Bind(R.id.tv_fragment_account_formal_plan_price_three)
    TextView tvPriceThree;
    @Bind(R.id.tv_fragment_account_formal_plan_price_four)
    TextView tvPriceFour;
    @Bind(R.id.tv_fragment_account_formal_plan_title_three)
    TextView tvTitleThree;
    @Bind(R.id.tv_fragment_account_formal_plan_title_four)
    TextView tvTitleFour;
    @Bind(R.id.iv_fragment_account_formal_plan_three)
    ImageView ivPriceThree;
    @Bind(R.id.iv_fragment_account_formal_plan_four)
    ImageView ivPriceFour;
    @Bind(R.id.rl_fragment_pay_wx)
    RelativeLayout rlWxPay;

    @Bind(R.id.iv_fragment_pay_wx)
    ImageView ivWxPay;

    /**
     * `id` is the currently selected plan and stays null until a plan row is chosen. `idOne` to
     * `idFour` are filled from the plan list response. `access_token` and `user_id` are read once
     * in `initView` and sent with every request.
     */
    private String id, idOne, idTwo, idThree, idFour, user_id, access_token;

    /**
     * Starts empty and is replaced when the share URL response arrives. `clickShare` treats the
     * empty value as "not loaded yet".
     */
    private String shareUrl = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.colorPrimary);

        access_token = PreferenceUtils.getString(this, "access_token", "");
        user_id = PreferenceUtils.getString(this, "user_id", "");

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", access_token);
        hashMap.put("userId", user_id);
        // The answer comes back in `returnAllRechargeComboInfo`, which also preselects the first
        // plan.
        mPresenter.getAllRechargeComboInfo(hashMap);

        // The share URL request is issued right after the plan request. Nothing orders the two
        // responses relative to each other.
        refresh();

    }

    private void refresh() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", access_token);
        hashMap.put("userId", user_id);

        mPresenter.getShareInviteUrlList(hashMap);
    }

    @OnClick(R.id.rl_fragment_account_formal_plan_one)
    public void clickOne() {
        // Exactly one indicator shows as on: each plan handler turns its own icon on and the other
        // three off, then copies that plan's id into `id`. If the slot's id was never loaded, `id`
        // becomes null, and `confirm` then refuses to proceed.
        ivPriceOne.setImageResource(R.drawable.icon_on);
        ivPriceTwo.setImageResource(R.drawable.icon_off);
        ivPriceThree.setImageResource(R.drawable.icon_off);
        ivPriceFour.setImageResource(R.drawable.icon_off);
        id = idOne;
    }

    @OnClick(R.id.rl_fragment_account_formal_plan_two)
    public void clickTwo() {
        ivPriceOne.setImageResource(R.drawable.icon_off);
        ivPriceTwo.setImageResource(R.drawable.icon_on);
        ivPriceThree.setImageResource(R.drawable.icon_off);
        ivPriceFour.setImageResource(R.drawable.icon_off);
        id = idTwo;
    }

    @OnClick(R.id.rl_fragment_account_formal_plan_three)
    public void clickThree() {
        ivPriceOne.setImageResource(R.drawable.icon_off);
        ivPriceTwo.setImageResource(R.drawable.icon_off);
        ivPriceThree.setImageResource(R.drawable.icon_on);
        ivPriceFour.setImageResource(R.drawable.icon_off);
        id = idThree;
    }

    @OnClick(R.id.rl_fragment_account_formal_plan_four)
    public void clickFour() {
        ivPriceOne.setImageResource(R.drawable.icon_off);
        ivPriceTwo.setImageResource(R.drawable.icon_off);
        ivPriceThree.setImageResource(R.drawable.icon_off);
        ivPriceFour.setImageResource(R.drawable.icon_on);
        id = idFour;
    }

    @OnClick(R.id.btn_activity_recharge_confirm)
    public void confirm() {
        // `id` is null before any selection or when the chosen slot had no id loaded. In that case
        // the user is told to reopen the screen and no request is sent.
        if (id != null) {
            ToastUitl.showLong("去支付...");
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("token", access_token);
            hashMap.put("userId", user_id);
            hashMap.put("comboId", id);

            // The payment parameters return asynchronously in `returnRechargeInfo`.
            mPresenter.getRechargeInfo(hashMap);

        } else {
            ToastUitl.showLong("请重新进入该界面获取ID");
        }
    }

    /**
     * 复制分享文案并分享邀请页截图
     */
    @OnClick(R.id.ll_fragment_share_money_enter_qcord_bottom)
    public void clickShare() {
        try {
            // `shareUrl` holds the empty string until `returnShareInviteUrlList` has run, so an
            // early tap only shows a retry message.
            if (!shareUrl.equals("")) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text ends with `shareUrl`, so the pasted message carries the
                // registration link.
                ClipData clip = ClipData.newPlainText("Label", "您还在手动登记入职名单给吗？\n赶紧试试这个软件吧！！\n劳务从业者必备神器\n✅ 手机读取身份证信息保存\n✅ 绑定输送企业以及供应商\n✅ \u200b员工单价备注清晰记录\n✅ 随时随地查询输送记录\n✅ \u200b所有输送名单一键导出\n点击链接直接注册：" + shareUrl);
                clipboard.setPrimaryClip(clip);
                ToastUitl.showLong("复制文案成功，分享可以粘贴文案哦！");
                // The screenshot is written into the media store and shared as a content URI. If
                // `insertImage` returns null, `Uri.parse` throws and control jumps to the catch
                // below.
                Bitmap bitmap = WebViewScreenShotUtils.getBitmapByView(this, shareUrl);
                Uri imageUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                //设置分享内容的类型
                shareIntent.setType("image/*");
                //创建分享的Dialog
                startActivity(Intent.createChooser(shareIntent, "分享出去就可以赚钱啦"));
            } else {
                ToastUitl.showLong("获取不到分享地址，请返回重试");
            }
        } catch (Exception e) {
            // Every exception in the block lands here with the same permission message. A failure
            // after the clipboard step still leaves the text copied.
            ToastUitl.showLong("请检查您获取本地文件存储权限是否开启");
        }
    }

    @OnClick(R.id.iv_activity_user_list_back)
    public void back() {
        finish();
    }


    @Override
    public void returnRechargeInfo(final BaseDataListBean data) {
        // Payment starts only for a non-null response whose code is `000000`. Any other response
        // is ignored without a message.
        if (data != null && data.getCode().equals("000000")) {
            // The API handle is created and registered on the calling thread before the request
            // thread starts, and the runnable captures it.
            final IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
            api.registerApp("YOUR_WX_APP_ID");
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // Every `PayReq` field except the two fixed ids is copied unchanged from
                    // `data.getData()`. The sign is taken from the response, not computed here.
                    PayReq request = new PayReq();
                    request.appId = "YOUR_WX_APP_ID";
                    request.partnerId = "YOUR_WX_PARTNER_ID";
                    request.prepayId = data.getData().getPrepayid();
                    request.nonceStr = data.getData().getNoncestr();
                    request.timeStamp = data.getData().getTimestamp();
                    request.packageValue = data.getData().getPackageValue();
                    request.sign = data.getData().getSign();

                    api.sendReq(request);
                }
            };

            // `sendReq` runs on a new thread rather than on the thread that delivered the
            // response.
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    @Override
    public void returnWxPayInfo(BaseDataListBean data) {

    }

    @Override
    public void returnAllRechargeComboInfo(BaseDataArrayBean data) {
        // Reads slots 0 to 3 of `data.getData()` in order. Slot 0 fills plan one and preselects it
        // via `clickOne`, slot 1 fills plan two, and slots 2 and 3 show or hide rows three and
        // four depending on whether `getTime` is null. Example: with three entries, plans one to
        // three are filled, then `get(3)` throws, and the catch ends processing with row four left
        // as the layout had it.
        try {
            if (data.getData().get(0).getTime() != null) {
                // With time 10 and price 9.9 the row reads "充值10次" and "￥9.9".
                tvTitleOne.setText("充值" + data.getData().get(0).getTime() + "次");
                tvPriceOne.setText("￥" + data.getData().get(0).getPrice());
                idOne = data.getData().get(0).getId();
                clickOne();
            }

            if (data.getData().get(1).getTime() != null) {
                tvTitleTwo.setText("充值" + data.getData().get(1).getTime() + "次");

                tvPriceTwo.setText("￥" + data.getData().get(1).getPrice());
                idTwo = data.getData().get(1).getId();
            }

            if (data.getData().get(2).getTime() != null) {
                // Only rows three and four are ever hidden. Rows one and two keep their layout
                // text when their time is null.
                rlPlanThree.setVisibility(View.VISIBLE);
                tvTitleThree.setText("充值" + data.getData().get(2).getTime() + "次");
                tvPriceThree.setText("￥" + data.getData().get(2).getPrice());
                idThree = data.getData().get(2).getId();
            } else {
                rlPlanThree.setVisibility(View.GONE);
            }

            if (data.getData().get(3).getTime() != null) {
                rlPlanFour.setVisibility(View.VISIBLE);
                tvTitleFour.setText("充值" + data.getData().get(3).getTime() + "次");
                tvPriceFour.setText("￥" + data.getData().get(3).getPrice());
                idFour = data.getData().get(3).getId();
            } else {
                rlPlanFour.setVisibility(View.GONE);
            }

        } catch (Exception ignored) {

        }

    }

    /**
     * The error and loading callbacks do nothing, so a failed request leaves the screen and any
     * earlier values unchanged.
     */
    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void returnShareInviteUrlList(BaseDataStringBean bean) {

        // Replaces `shareUrl` with the response value, which `clickShare` reads each time it is
        // tapped.
        shareUrl = bean.getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10001 with a status extra equal to "success" closes the screen. Other
        // codes or statuses leave it open.
        if (resultCode == 10001) {
            String status = data.getExtras().getString("status");
            if (status != null) {
                if (status.equals("success")) {
                    finish();
                }
            }
        }
    }
}
