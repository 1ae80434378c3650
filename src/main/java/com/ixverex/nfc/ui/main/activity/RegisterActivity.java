/*
 * Runs the registration screen: it checks the phone number and code, sends them through
 * UserListPresenter, and reacts to that contract's callbacks. Tapping the code button calls
 * getVerifyCode, and a "000000" reply in returnVerifyCode starts a 60-second timer that keeps the
 * button disabled while it counts down. enterMain submits the phone number and code, and a
 * "000000" reply in returnRegisterData saves the session to preferences and MyApplication, then
 * opens MainActivity. The timer is cancelled in onDestroy. Several callbacks of the contract are
 * left empty here.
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

/**
 * Desc:注册界面
 */
public class RegisterActivity extends BaseActivity<UserListPresenter, UserListModel>
        implements UserListContract.View {
    @Bind(R.id.btn_activity_register_get_verify_code)
    Button btnVerifyCode;

    @Bind(R.id.et_activity_register_verify_code)
    EditText etVerifyCode;

    @Bind(R.id.et_activity_register_phone)
    EditText etPhone;

    private String strMap;

    /**
     *  CountDownTimer
     *  官方文档说明：为 millisInFuture（单位为毫秒）的倒计时，
     *  以 countDownInterval（单位为毫秒）的间隔（中间会有调用 onTick 回调）来通知。
     *  开始调用 start() 方法后，倒计时结束时会调用 onFinish() 方法。
     *  第一个参数（millisInFuture）：表示总的倒计时时间
     *  第二个参数（countDownInterval）：表示间隔多少毫秒调用一次 onTick() 方法
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {

        // Runs after the full 60000 ms. It makes the button tappable again and restores the main
        // colour, so the user can request another code.
        @Override
        public void onFinish() {
            btnVerifyCode.setClickable(true);
            btnVerifyCode.setTextColor(getResources().getColor(R.color.main_color));
            btnVerifyCode.setText("重新获取");

        }

        // The label shows whole seconds left, truncated by integer division. For example, 42750 ms
        // left gives 42750 / 1000 = 42, shown as "重新获取42秒".
        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is switched off on every tick, which blocks getVerifyCode for the whole
            // countdown. Before the first tick, which follows the server's reply, the button can
            // still be tapped.
            btnVerifyCode.setClickable(false);
            btnVerifyCode.setTextColor(getResources().getColor(R.color.tv_desc_color_a1a1a1));
            btnVerifyCode.setText("重新获取" + millisUntilFinished / 1000 + "秒");
        }
    };

    @OnClick(R.id.iv_activity_register_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_activity_register_get_verify_code)
    public void getVerifyCode() {
        // Only the trimmed length is checked, not the characters. "13800000000" passes, while "138
        // 0000 0000" (13 characters after trimming) is rejected.
        if (etPhone.getText().toString().trim().length() != 11) {
            ToastUitl.showLong("请输入正确的手机号");
            return;
        }

        strMap = "";
        HashMap<String, Object> map = new HashMap<>();

        map.put("phoneNumber", etPhone.getText().toString().trim());

        // The token is added only when it is not empty. A user with no session sends only
        // phoneNumber.
        if (!MyApplication.access_token.equals("")) {
            map.put("access_token", MyApplication.access_token);
        }

        // A successful answer is handled in returnVerifyCode, which starts the countdown.
        mPresenter.getVerifyCode(map);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.colorPrimary);

    }

    @OnClick(R.id.btn_activity_register_confirm)
    public void enterMain(){
        if (etPhone.getText().toString().trim().length() != 11) {
            ToastUitl.showLong("请输入正确的手机号");
            return;
        }

        // Any non-blank code is accepted here; only the server decides whether it is correct.
        if (etVerifyCode.getText().toString().trim().length() == 0) {
            ToastUitl.showLong("请输入正确的验证码");
            return;
        }

        strMap = "";
        HashMap<String, Object> map = new HashMap<>();

        map.put("phoneNumber", etPhone.getText().toString().trim());
        map.put("code", etVerifyCode.getText().toString().trim());

        if (!MyApplication.access_token.equals("")) {
            map.put("access_token", MyApplication.access_token);
        }

        // On success, returnRegisterData stores the session and opens the main screen.
        mPresenter.getRegisterData(map);
    }

    @Override
    public void returnMineUserListListData(BaseDataListBean mineUserListListBean) {

    }

    @Override
    public void returnVerifyCode(BaseDataListBean verifyCodeBean) {
        // Only the "000000" code starts the countdown. Any other code leaves the button tappable
        // so the user can try again.
        if (verifyCodeBean.getCode().equals("000000")) {
            timer.start();
        }
    }

    @Override
    public void returnLoginData(BaseDataListBean data) {
        if (data.getCode().equals("000000")) {

        }
    }

    @Override
    public void returnRegisterData(BaseDataListBean data) {
        // Token, user id and phone go to preferences because the share record screens read
        // "access_token" and "user_id", and EditPasswordActivity reads "phone_number", from there.
        // The static token is set before MainActivity starts.
        if (data.getCode().equals("000000")) {
            PreferenceUtils.putString(this, "access_token", data.getData().getToken());
            PreferenceUtils.putString(this, "user_id", data.getData().getId());
            // The phone number is read from the field when the reply arrives, not when the request
            // was sent. Editing the field in between would change the stored value.
            PreferenceUtils.putString(this, "phone_number", etPhone.getText().toString().trim());
            MyApplication.access_token = data.getData().getToken();

            // This activity is not finished, so pressing back from MainActivity returns to this
            // screen.
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    public void returnOutLoginData(BaseDataListBean mineUserListListBean) {

    }

    @Override
    public void returnUpdateExportPasswordInfo(BaseDataListBean mineUserListListBean) {

    }

    @Override
    public void showLoading(String s) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String s) {
       // Uses a short Toast directly, unlike the ToastUitl.showLong calls used for input checks on
       // this screen.
       Toast.makeText(this,s,Toast.LENGTH_SHORT).show();
    }


    /**
     * These take a View so they match the android:onClick handler signature. restart begins a
     * fresh 60-second countdown.
     */
    public void oncancel(View view) {
        timer.cancel();
    }
    public void restart(View view) {
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before super.onDestroy so that no later tick or finish callback
        // touches btnVerifyCode once the screen is gone.
        timer.cancel();
        super.onDestroy();
    }
}
