/*
 * Settings screen with no presenter. Its click handlers, wired by the view binder, close the
 * screen, open EditPasswordActivity, or open WebDetailsActivity with a "title" and "url" extra for
 * the user agreement or the privacy policy.
 */
package com.ixverex.nfc.ui.main.activity;

import android.content.Intent;

import butterknife.OnClick;

import com.jaydenxiao.common.base.BaseActivity;
import com.ixverex.nfc.R;
import com.ixverex.nfc.utils.StatusBarUtil;

public class SettingActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * Empty because this activity uses the raw BaseActivity type and makes no presenter calls.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.colorPrimary);

    }

    @OnClick(R.id.iv_activity_boss_list_back)
    public void back(){
        finish();
    }

    @OnClick(R.id.ll_fragment_home_enter_password)
    public void enterPassword(){
        startActivity(new Intent(this, EditPasswordActivity.class));
    }

    @OnClick(R.id.ll_fragment_home_enter_protect)
    public void enterProtect(){
        // WebDetailsActivity reads the page to show from the "title" and "url" extras.
        // enterPrivate builds the same intent with different values.
        Intent intent = new Intent(this, WebDetailsActivity.class);
        intent.putExtra("title", "用户协议");
        intent.putExtra("url", "http://service.example/backend/serviceAgreement");
        startActivity(intent);
    }

    @OnClick(R.id.ll_fragment_home_enter_private)
    public void enterPrivate(){
        Intent intent = new Intent(this, WebDetailsActivity.class);
        intent.putExtra("title", "隐私政策");
        intent.putExtra("url", "http://service.example/backend/privacyPolicy");
        startActivity(intent);
    }
}
