/*
 * Shows the user's invite and rebate figures. On start, and on each hide or show, it asks the
 * presenter for two results using the stored token and user id. The presenter's callbacks fill the
 * text views and keep the share url, give-times and percent in fields. Click handlers read that
 * saved state: copy and share need a non-empty url and the rule dialog needs the percent, so each
 * shows a toast instead until the matching callback has run. The other buttons just open
 * activities, and the remaining contract callbacks do nothing here.
 */
package com.ixverex.nfc.ui.main.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.tencent.bugly.beta.tinker.TinkerManager;
import com.ixverex.nfc.R;
import com.ixverex.nfc.bean.BaseDataArrayBean;
import com.ixverex.nfc.bean.BaseDataListBean;
import com.ixverex.nfc.bean.BaseDataStringBean;
import com.ixverex.nfc.ui.main.activity.QuestionActivity;
import com.ixverex.nfc.ui.main.activity.ShareDownRecordActivity;
import com.ixverex.nfc.ui.main.activity.ShareMoneyRecordActivity;
import com.ixverex.nfc.ui.main.activity.ShareTakeListActivity;
import com.ixverex.nfc.ui.main.activity.TakeMoneyAliActivity;
import com.ixverex.nfc.ui.main.contract.PayInformationContract;
import com.ixverex.nfc.ui.main.model.PayInformationModel;
import com.ixverex.nfc.ui.main.presenter.PayInformationPresenter;
import com.ixverex.nfc.utils.PreferenceUtils;
import com.ixverex.nfc.utils.WebViewScreenShotUtils;
import com.ixverex.nfc.widget.DialogUtil;

import java.text.DecimalFormat;
import java.util.HashMap;

public class ShareFragment extends BaseFragment<PayInformationPresenter, PayInformationModel> implements PayInformationContract.View {
    public static final String TAG = "ShareFragment";
    @Bind(R.id.tv_fragment_share_url)
    TextView tvUrl;
    /**
     * Empty until returnShareInviteUrlList sets it; clickCopy and clickShare compare it with "" to
     * tell whether the url has arrived.
     */
    private String shareUrl = "";
    private String access_token;
    private String user_id;
    @Bind(R.id.tv_fragment_share_money_down_people)
    TextView tvDownPeople;
    @Bind(R.id.tv_fragment_share_money_pay_people)
    TextView tvPayPeople;
    @Bind(R.id.tv_fragment_share_money)
    TextView tvMoney;
    @Bind(R.id.tv_fragment_share_money_all)
    TextView tvMoneyAll;
    @Bind(R.id.tv_fragment_share_money_pay_share_count)
    TextView tvGetCount;
    /**
     * Held in a field so the confirm button's listener can cancel the dialog opened by the latest
     * clickDialogRule.
     */
    private Dialog dialogRule;

    private String strMap;

    /**
     * These three contract hooks do nothing here, so loading and error reports leave the screen's
     * texts as they were.
     */
    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void initPresenter() {
        // Hands the presenter this view and the model, so its results come back through the return
        // methods below.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_share;
    }

    @Override
    protected void initView() {
        // Read here and reused by each refresh; a missing preference yields "" rather than null.
        access_token = PreferenceUtils.getString(getActivity(), "access_token", "");
        user_id = PreferenceUtils.getString(getActivity(), "user_id", "");

    }

    @OnClick({R.id.tv_fragment_share_url_copy})
    public void clickCopy() {
        // Copies the bare url alone; clickShare copies a longer text with the url at its end.
        if (!shareUrl.equals("")) {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", shareUrl);
            clipboard.setPrimaryClip(clip);
            ToastUitl.showLong("复制成功");

        } else {
            ToastUitl.showLong("获取不到分享地址，请返回重试");
        }

    }

    @OnClick({R.id.tv_fragment_share_money_enter_question})
    public void clickQuestion() {
        startActivity(new Intent(getActivity(), QuestionActivity.class));

    }

    @OnClick({R.id.ll_fragment_share_money_enter_take})
    public void clickTakeMoney() {
        startActivity(new Intent(getActivity(), TakeMoneyAliActivity.class));
    }

    @OnClick({R.id.ll_fragment_share_money_take_list})
    public void clickTakeListMoney() {
        startActivity(new Intent(getActivity(), ShareTakeListActivity.class));
    }

    @OnClick({R.id.ll_fragment_share_money_reg_list})
    public void clickEnterDownList() {
        startActivity(new Intent(getActivity(), ShareDownRecordActivity.class));
    }

    @OnClick({R.id.ll_fragment_share_money_pay_list})
    public void clickEnterRechargeList() {
        startActivity(new Intent(getActivity(), ShareMoneyRecordActivity.class));
    }

    @OnClick({R.id.ll_fragment_share_money_rule})
    public void clickDialogRule() {
        // The rule needs the percent from returnUserPayInformationInfo.
        if (returnedMoneyPercent == null) {
            ToastUitl.showLong("获取不到返利规则，请稍后重试");
            return;
        }
        // A new dialog is built on each click and replaces the one held in the field.
        dialogRule = DialogUtil.showShareRule(getActivity());
        dialogRule.show();
        TextView tvRuleCount = dialogRule.findViewById(R.id.tv_dialog_share_rule_count);
        TextView tvPercent = dialogRule.findViewById(R.id.tv_dialog_share_rule_percent);
        TextView tvConfirm = dialogRule.findViewById(R.id.tv_dialog_share_rule_confirm);
        TextView tvTipsOne = dialogRule.findViewById(R.id.tv_dialog_share_rule_tips_one);
        TextView tvTipsTwo = dialogRule.findViewById(R.id.tv_dialog_share_rule_tips_two);
        TextView tvTipsThree = dialogRule.findViewById(R.id.tv_dialog_share_rule_tips_three);
        TextView tvTipsFour = dialogRule.findViewById(R.id.tv_dialog_share_rule_tips_four);
        // The listener reads the field rather than a local, so it cancels whichever dialog the
        // field holds when tapped.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogRule != null) {
                    dialogRule.cancel();
                }
            }
        });
        // inviteGiveTimes and returnedMoneyPercent were set by returnUserPayInformationInfo.
        tvRuleCount.setText(inviteGiveTimes + "次");
        tvPercent.setText(returnedMoneyPercent + "%");

        // Each tip is a fixed amount times the percent, shown with one decimal: with
        // returnedMoneyPercent "10" the four lines read 1.8, 8.8, 39.8 and 88.8.
        DecimalFormat df = new DecimalFormat("0.0");
        tvTipsOne.setText(df.format(18d * (Double.parseDouble(returnedMoneyPercent) / 100d)));
        tvTipsTwo.setText(df.format(88d * (Double.parseDouble(returnedMoneyPercent) / 100d)));
        tvTipsThree.setText(df.format(398d * (Double.parseDouble(returnedMoneyPercent) / 100d)));
        tvTipsFour.setText(df.format(888d * (Double.parseDouble(returnedMoneyPercent) / 100d)));


    }

    @OnClick({R.id.ll_fragment_share_money_enter_qcord, R.id.ll_fragment_share_money_enter_qcord_bottom})
    public void clickShare() {
        // Any exception from the clipboard, the bitmap, the MediaStore insert or the chooser lands
        // in the catch, which shows a storage-permission toast whatever the cause.
        try {
            if (!shareUrl.equals("")) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The clipboard gets a promotional text ending in the url, so the user can paste
                // it beside the shared image.
                ClipData clip = ClipData.newPlainText("Label", "您还在手动登记入职名单给吗？\n赶紧试试这个软件吧！！\n劳务从业者必备神器\n✅ 手机读取身份证信息保存\n✅ 绑定输送企业以及供应商\n✅ \u200B员工单价备注清晰记录\n✅ 随时随地查询输送记录\n✅ \u200B所有输送名单一键导出\n点击链接直接注册：" + shareUrl);
                clipboard.setPrimaryClip(clip);
                ToastUitl.showLong("复制文案成功，分享可以粘贴文案哦！");
                // A bitmap built by WebViewScreenShotUtils from the url is written to the shared
                // image store by MediaStore.insertImage. The returned content string becomes the
                // EXTRA_STREAM uri.
                Bitmap bitmap = WebViewScreenShotUtils.getBitmapByView(getActivity(), shareUrl);
                Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, null, null));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("image/*");
                startActivity(Intent.createChooser(intent, "分享出去就可以赚钱啦"));
            } else {
                ToastUitl.showLong("获取不到分享地址，请返回重试");
            }
        } catch (Exception e) {
            ToastUitl.showLong("请检查您获取本地文件存储权限是否开启");

        }
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE through PermissionsUtil with the application from
     * TinkerManager; a grant does nothing and a denial shows a toast.
     */
    private void requestSDcard() {
        PermissionsUtil.requestPermission(TinkerManager.getApplication(), new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
                ToastUitl.showLong("请开启权限后重试");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshing in onStart reloads the figures each time the fragment starts again, such as
        // after returning from an activity opened by the click handlers.
        refresh();
    }

    private void refresh() {
        // The two requests use separate maps holding the same token and userId keys. Each result
        // arrives on its own callback, so neither request depends on the other.
        HashMap<String, Object> payInfoParams = new HashMap<>();
        payInfoParams.put("token", access_token);
        payInfoParams.put("userId", user_id);
        mPresenter.getUserPayInformationInfo(payInfoParams);
        HashMap<String, Object> inviteUrlParams = new HashMap<>();
        inviteUrlParams.put("token", access_token);
        inviteUrlParams.put("userId", user_id);
        mPresenter.getShareInviteUrlList(inviteUrlParams);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs on both hiding and showing, so a change to hidden also fires both requests.
        super.onHiddenChanged(hidden);
        refresh();
    }

    @Override
    public void returnShareInviteUrlList(BaseDataStringBean payInformationBean) {
        // Stores the url that the copy and share handlers check before showing it in the view.
        shareUrl = payInformationBean.getData();
        tvUrl.setText("" + shareUrl);
    }


    private String inviteGiveTimes;
    private String returnedMoneyPercent;

    @Override
    public void returnUserPayInformationInfo(BaseDataListBean payInformationBean) {
        // All five texts come from the same data object; counts and amounts are inserted as
        // returned, with the amounts padded by three trailing spaces.
        tvDownPeople.setText("已注册" + payInformationBean.getData().getTotalInviteNum() + "人");
        tvPayPeople.setText("已付款" + payInformationBean.getData().getTotalPayPeopleNum() + "人");
        tvMoney.setText("￥" + payInformationBean.getData().getReturnedMoney() + "   ");
        tvMoneyAll.setText("￥" + payInformationBean.getData().getTotalReturnedMoney() + "   ");
        tvGetCount.setText("（注册即送"+payInformationBean.getData().getInviteGiveTimes()+"次使用次数）");
        inviteGiveTimes = payInformationBean.getData().getInviteGiveTimes();
        // The percent is kept with its % sign removed so clickDialogRule can parse it: "15%" is
        // stored as "15".
        returnedMoneyPercent = payInformationBean.getData().getReturnedMoneyPercent().replace("%", "");
    }

    /**
     * refresh requests only the pay information and the invite url, so this and the following
     * contract callbacks are left empty.
     */
    @Override
    public void returnUserAccountInfo(BaseDataListBean payInformationBean) {

    }

    @Override
    public void returnApplyWithdrawal(BaseDataListBean recordBean) {

    }

    @Override
    public void returnShareInviteeList(BaseDataArrayBean listBeans) {

    }

    @Override
    public void returnShareRechargeList(BaseDataArrayBean listBeans) {

    }

    @Override
    public void returnWithdrawalByUserId(BaseDataArrayBean recordBean) {

    }


}
