/*
 * Signs a user in with a phone number and verification code, or goes straight to MainActivity when
 * a token is already stored. A code request goes through the presenter, and a matching reply
 * starts a one-minute lockout on the request button. A matching login reply stores the token, user
 * id and phone in preferences, sets MyApplication.access_token and opens MainActivity.
 * EditPasswordActivity later reads those stored values, and the remaining contract callbacks here
 * are empty.
 */
package com.ixverex.nfc.ui.main.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.ixverex.nfc.R;
import com.ixverex.nfc.bean.BaseDataListBean;
import com.ixverex.nfc.global.MyApplication;
import com.ixverex.nfc.ui.main.contract.UserListContract;
import com.ixverex.nfc.ui.main.model.UserListModel;
import com.ixverex.nfc.ui.main.presenter.UserListPresenter;
import com.ixverex.nfc.utils.PreferenceUtils;
import com.ixverex.nfc.utils.StatusBarUtil;

import java.util.HashMap;

public class LoginActivity extends BaseActivity<UserListPresenter, UserListModel> implements UserListContract.View {

    @Bind(R.id.btn_activity_login_get_verify_code)
    Button btnVerifyCode;
    @Bind(R.id.et_activity_login_verify_code)
    EditText etVerifyCode;
    @Bind(R.id.et_activity_login_phone)
    EditText etPhone;
    private String strMap;

    // 验证码按钮倒计时1分钟
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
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

    @OnClick(R.id.btn_activity_login_get_verify_code)
    public void getVerifyCode() {
        // The trimmed length must be exactly 11 characters; shorter or longer input is refused
        // before any request is sent.
        if (etPhone.getText().toString().trim().length() != 11) {
            ToastUitl.showLong("请输入正确的手机号");
        } else {
            strMap = "";
            HashMap<String, Object> params = new HashMap<>();
            // Unlike the password screen, this request sends no type entry.
            params.put("phoneNumber", etPhone.getText().toString().trim());
            mPresenter.getVerifyCode(params);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so that no tick touches the button of a destroyed screen.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.colorPrimary);
        // Any non-empty stored token counts as signed in: it is copied into
        // MyApplication.access_token, and this screen closes in favour of MainActivity without
        // asking the server.
        String storedToken = PreferenceUtils.getString(LoginActivity.this, "access_token", "");
        if (!storedToken.equals("")) {
            MyApplication.access_token = storedToken;
            startActivity(new Intent(this, MainActivity.class));
            // finish removes the login screen from the back stack, so pressing Back in
            // MainActivity does not return here.
            finish();
        }
    }

    @OnClick(R.id.tv_activity_login_register)
    public void enterRegister() {
        // The login screen stays open beneath RegisterActivity, so leaving that screen lands back
        // here.
        startActivity(new Intent(this, RegisterActivity.class));
    }

    @OnClick(R.id.btn_activity_login_confirm)
    public void enterMain() {
        if (etPhone.getText().toString().trim().length() != 11) {
            ToastUitl.showLong("请输入正确的手机号");
        } else if (etVerifyCode.getText().toString().trim().length() == 0) {
            ToastUitl.showLong("请输入正确的验证码");
        } else {
            strMap = "";
            HashMap<String, Object> params = new HashMap<>();
            params.put("phoneNumber", etPhone.getText().toString().trim());
            params.put("code", etVerifyCode.getText().toString().trim());
            mPresenter.getLoginData(params);
        }
    }

    @Override
    public void returnVerifyCode(BaseDataListBean data) {
        // The countdown starts only on a "000000" reply, so a failed request leaves the button
        // ready for another try.
        if (data.getCode().equals("000000")) {
            timer.start();
        }
    }

    @Override
    public void returnLoginData(BaseDataListBean data) {
        if (data.getCode().equals("000000")) {
            // All three values are written before MainActivity opens. The phone comes from the
            // input rather than the reply and later prefills the password screen, which sends the
            // token and id with its update.
            PreferenceUtils.putString(LoginActivity.this, "access_token", data.getData().getToken());
            PreferenceUtils.putString(LoginActivity.this, "user_id", data.getData().getId());
            PreferenceUtils.putString(LoginActivity.this, "phone_number", etPhone.getText().toString().trim());
            MyApplication.access_token = data.getData().getToken();
            startActivity(new Intent(this, MainActivity.class));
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
     * cancel skips onFinish, leaving the button grey and unclickable until a restarted countdown
     * runs to its end.
     */
    public void oncancel(View view) {
        timer.cancel();
    }

    public void restart(View view) {
        timer.start();
    }
}
