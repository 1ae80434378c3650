/*
 * Lets a signed-in user set a new password through a phone verification code. The user requests a
 * code, and a matching reply starts a one-minute lockout on the request button; the user then
 * submits phone, code and new password to the presenter. The phone number, user id and access
 * token come from preferences that LoginActivity writes after a successful login. Replies arrive
 * through the UserListContract.View callbacks, and only the code-request, login and
 * password-update replies are acted on; the others are empty.
 */
package com.ixverex.nfc.ui.main.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.ixverex.nfc.R;
import com.ixverex.nfc.bean.BaseDataListBean;
import com.ixverex.nfc.ui.main.contract.UserListContract;
import com.ixverex.nfc.ui.main.model.UserListModel;
import com.ixverex.nfc.ui.main.presenter.UserListPresenter;
import com.ixverex.nfc.utils.PreferenceUtils;
import com.ixverex.nfc.utils.StatusBarUtil;

import java.util.HashMap;

public class EditPasswordActivity extends BaseActivity<UserListPresenter, UserListModel> implements UserListContract.View {

    @Bind(R.id.btn_activity_password_get_verify_code)
    Button btnVerifyCode;
    @Bind(R.id.et_activity_password_verify_code)
    EditText etVerifyCode;
    @Bind(R.id.et_activity_password_text)
    EditText etPasswordText;
    @Bind(R.id.et_activity_password_phone)
    TextView etPhone;
    private String strMap;

    // 验证码按钮倒计时1分钟
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The button stays unclickable and grey for as long as the countdown runs.
            btnVerifyCode.setClickable(false);
            btnVerifyCode.setTextColor(getResources().getColor(R.color.tv_desc_color_a1a1a1));
            btnVerifyCode.setText("重新获取" + millisUntilFinished / 1000 + "秒");

        }

        @Override
        public void onFinish() {
            btnVerifyCode.setClickable(true);
            btnVerifyCode.setTextColor(getResources().getColor(R.color.main_color));
            btnVerifyCode.setText("重新获取");
        }
    };

    @OnClick(R.id.btn_activity_password_get_verify_code)
    public void getVerifyCode() {
        // The phone check counts only characters after trimming, so a 10- or 12-character entry is
        // refused with a toast and nothing is sent.
        if (etPhone.getText().toString().trim().length() != 11) {
            ToastUitl.showLong("请输入正确的手机号");
        } else {
            strMap = "";
            HashMap<String, Object> params = new HashMap<>();
            params.put("phoneNumber", etPhone.getText().toString().trim());
            // The type entry tells the server which flow the code is for; the login screen sends
            // no type.
            params.put("type", "updatePassword");
            // The countdown is not started here; it starts in returnVerifyCode, and only once the
            // reply code matches.
            mPresenter.getVerifyCode(params);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling before the screen is destroyed stops onTick and onFinish from touching the
        // button afterwards.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_password;
    }

    @Override
    public void initPresenter() {
        // Hands this view and the model to the presenter, which the button handlers then call
        // through mPresenter.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.colorPrimary);
        // Prefills the phone from the number LoginActivity saved at login, or an empty string if
        // none was saved.
        String phoneNumber = PreferenceUtils.getString(EditPasswordActivity.this, "phone_number", "");
        etPhone.setText(phoneNumber);
    }

    @OnClick(R.id.iv_activity_edit_password_back)
    public void finishBack() {
        finish();
    }

    @OnClick(R.id.btn_activity_password_confirm)
    public void enterMain() {
        // Same 11-character phone rule as for requesting a code. A blank code or new password is
        // also refused.
        if (etPhone.getText().toString().trim().length() != 11) {
            ToastUitl.showLong("请输入正确的手机号");
        } else if (etVerifyCode.getText().toString().trim().length() == 0) {
            ToastUitl.showLong("请输入正确的验证码");
        } else if (etPasswordText.getText().toString().length() == 0) {
            ToastUitl.showLong("请输入新的操作密码");
        } else {
            strMap = "";
            // The token and user id are the values LoginActivity stored; when they are absent,
            // empty strings are sent.
            String access_token = PreferenceUtils.getString(EditPasswordActivity.this, "access_token", "");
            String user_id = PreferenceUtils.getString(EditPasswordActivity.this, "user_id", "");
            HashMap<String, Object> params = new HashMap<>();
            params.put("phoneNumber", etPhone.getText().toString().trim());
            params.put("code", etVerifyCode.getText().toString().trim());
            params.put("userId", user_id);
            params.put("token", access_token);
            // The password is sent untrimmed, and the same text fills confirmPassword because the
            // screen has a single password field.
            params.put("password", etPasswordText.getText().toString());
            params.put("confirmPassword", etPasswordText.getText().toString());
            mPresenter.updateExportPasswordInfo(params);
        }
    }

    @Override
    public void returnVerifyCode(BaseDataListBean data) {
        // Only a reply whose code is "000000" starts the countdown; any other reply leaves the
        // button clickable, so the user can retry.
        if (data.getCode().equals("000000")) {
            timer.start();
        }
    }

    @Override
    public void returnLoginData(BaseDataListBean data) {
        if (data.getCode().equals("000000")) {
            finish();
        }
    }

    @Override
    public void returnMineUserListListData(BaseDataListBean data) {

    }

    @Override
    public void returnRegisterData(BaseDataListBean data) {

    }

    @Override
    public void returnOutLoginData(BaseDataListBean data) {

    }

    @Override
    public void returnUpdateExportPasswordInfo(BaseDataListBean data) {
        // With the matching code, the server message is toasted and the screen closes; otherwise
        // the screen stays open with its inputs kept.
        if (data.getCode().equals("000000")) {
            ToastUitl.showShort(data.getMessage());
            finish();
        }
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * cancel stops the countdown without calling onFinish, so the button keeps its grey,
     * unclickable look until a later run finishes.
     */
    public void oncancel(View view) {
        timer.cancel();
    }

    /**
     * start begins a full new minute from 60 s, whatever was left before.
     */
    public void restart(View view) {
        timer.start();
    }
}
