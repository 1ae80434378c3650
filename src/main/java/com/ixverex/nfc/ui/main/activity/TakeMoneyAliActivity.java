/*
 * Lets the user ask for a withdrawal to an Alipay account. initView reads the stored token and
 * user id and asks the presenter for the balance and the saved account details;
 * returnUserPayInformationInfo shows the balance, and returnUserAccountInfo fills the account
 * fields and replaces the default minimum amount. clickConfirm checks the form and submits it, and
 * returnApplyWithdrawal shows the server's message and reloads the balance. The list label opens
 * ShareTakeListActivity.
 */
package com.ixverex.nfc.ui.main.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.ixverex.nfc.R;
import com.ixverex.nfc.bean.BaseDataArrayBean;
import com.ixverex.nfc.bean.BaseDataListBean;
import com.ixverex.nfc.bean.BaseDataStringBean;
import com.ixverex.nfc.ui.main.contract.PayInformationContract;
import com.ixverex.nfc.ui.main.model.PayInformationModel;
import com.ixverex.nfc.ui.main.presenter.PayInformationPresenter;
import com.ixverex.nfc.utils.PreferenceUtils;
import com.ixverex.nfc.utils.StatusBarUtil;

import java.util.HashMap;

public class TakeMoneyAliActivity extends BaseActivity<PayInformationPresenter, PayInformationModel>
        implements PayInformationContract.View {

    @Bind(R.id.tv_activity_take_money_count_visible)
    TextView tvCountVisible;
    @Bind(R.id.tv_activity_take_money_account)
    EditText tvAccount;
    @Bind(R.id.tv_activity_take_money_account_name)
    EditText tvAccountName;
    @Bind(R.id.tv_activity_take_money_list)
    TextView tvTakeList;
    @Bind(R.id.tv_activity_take_money_count)
    TextView tvCount;

    /**
     * Filled in initView before any request is made; every request map carries both.
     */
    private String access_token, user_id;
    /**
     * Minimum accepted amount: 5.00 until returnUserAccountInfo overwrites it with the server's
     * value, and clickConfirm compares against whatever value is current when it is clicked.
     */
    private double withdrawMoneyLimit = 5.00;

    @OnClick(R.id.iv_activity_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_activity_take_money_list)
    public void clickEnterList() {
        startActivity(new Intent(this, ShareTakeListActivity.class));
    }

    @OnClick(R.id.btn_activity_take_money_confirm)
    public void clickConfirm() {
        // All three fields must be non-empty; an amount of only spaces gets past this check but is
        // then rejected by the parse below.
        if (tvCount.getText().toString().equals("") || tvAccountName.getText().toString().equals("") || tvAccount.getText().toString().equals("")) {
            ToastUitl.showShort("必填项不能为空");
            return;
        }
        // The bound is inclusive: with a limit of 5.0, an entry of 5 passes and 4.99 is rejected.
        // Text that is not a number, such as "." or spaces, is rejected the same way.
        double money;
        try {
            money = Double.parseDouble(tvCount.getText().toString());
        } catch (NumberFormatException e) {
            // NaN marks unparsable text so that the single test below rejects it together with
            // amounts under the minimum.
            money = Double.NaN;
        }
        if (Double.isNaN(money) || money < withdrawMoneyLimit) {
            ToastUitl.showShort("提现金额必须为大于等于" + withdrawMoneyLimit);
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", access_token);
        map.put("userId", user_id);
        // The raw text is sent, not the parsed double, so an entry of 5.50 goes out as 5.50 rather
        // than 5.5.
        map.put("money", tvCount.getText().toString());
        map.put("realName", tvAccountName.getText().toString());
        map.put("alipayAccount", tvAccount.getText().toString());
        mPresenter.getApplyWithdrawal(map);
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_take_money_ali;
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.colorPrimary);

        access_token = PreferenceUtils.getString(this, "access_token", "");
        user_id = PreferenceUtils.getString(this, "user_id", "");

        // Balance and account details are two separate requests with their own maps, each answered
        // by its own callback that updates only its own views.
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", access_token);
        map.put("userId", user_id);
        mPresenter.getUserPayInformationInfo(map);

        HashMap<String, Object> accountParams = new HashMap<>();
        accountParams.put("token", access_token);
        accountParams.put("userId", user_id);
        mPresenter.getUserAccountInfo(accountParams);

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
    public void returnUserAccountInfo(BaseDataListBean data) {
        tvAccount.setText(data.getData().getAlipayAccount());
        tvAccountName.setText(data.getData().getRealName());

        // Moves each cursor to the end of the prefilled text so that typing adds to it.
        tvAccount.setSelection(tvAccount.getText().length());
        tvAccountName.setSelection(tvAccountName.getText().length());

        // From here on, both the check in clickConfirm and its error text use the server's
        // minimum; a value of 10.0, for example, makes 9.99 rejected and 10 accepted.
        withdrawMoneyLimit = data.getData().getWithdrawMoneyLimit();

        // Prompt only; the field's text is parsed as the amount on confirm
        tvCount.setHint("请输入要提现的金额，最低不小于" + withdrawMoneyLimit + "元");
    }

    @Override
    public void returnApplyWithdrawal(BaseDataListBean data) {
        // The empty-string prefix turns a null message into the text null instead of failing.
        ToastUitl.showShort("" + data.getMessage());
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", access_token);
        map.put("userId", user_id);
        // Only the balance is reloaded; the account fields keep what the user typed.
        mPresenter.getUserPayInformationInfo(map);
    }

    @Override
    public void returnUserPayInformationInfo(BaseDataListBean data) {
        tvCountVisible.setText("￥" + data.getData().getReturnedMoney() + "   ");
    }

    @Override
    public void returnShareRechargeList(BaseDataArrayBean data) {

    }

    @Override
    public void returnShareInviteUrlList(BaseDataStringBean data) {

    }

    @Override
    public void returnShareInviteeList(BaseDataArrayBean data) {

    }

    @Override
    public void returnWithdrawalByUserId(BaseDataArrayBean data) {

    }
}
