/*
 * Shows the user's remaining count and a menu for adding and editing companies and bosses,
 * sharing, recharging, shopping, settings and logging out. Requests go to UserPresenter as maps
 * keyed by "token" and "userId". Both values are read from preferences in initView and reused by
 * every later request, so initView must run before onStart or any click. Replies return through
 * the UserContract.View callbacks: returnUserInfo fills tvCount, the add and logout callbacks show
 * the server message as a toast, and returnTbUrlData replaces the shop link.
 */
package com.ixverex.nfc.ui.main.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaydenxiao.common.base.BaseFragment;
import com.ixverex.nfc.R;
import com.ixverex.nfc.bean.BaseDataArrayBean;
import com.ixverex.nfc.bean.BaseDataListBean;
import com.ixverex.nfc.bean.BaseDataStringBean;
import com.ixverex.nfc.global.MyApplication;
import com.ixverex.nfc.ui.main.activity.BossListActivity;
import com.ixverex.nfc.ui.main.activity.CompanyListActivity;
import com.ixverex.nfc.ui.main.activity.LoginActivity;
import com.ixverex.nfc.ui.main.activity.RechargeActivity;
import com.ixverex.nfc.ui.main.activity.SettingActivity;
import com.ixverex.nfc.ui.main.contract.UserContract;
import com.ixverex.nfc.ui.main.model.UserModel;
import com.ixverex.nfc.ui.main.presenter.UserPresenter;
import com.ixverex.nfc.utils.PreferenceUtils;
import com.ixverex.nfc.widget.DialogUtil;

import java.util.HashMap;

public class MineFragment extends BaseFragment<UserPresenter, UserModel> implements UserContract.View {
    public static final String TAG = "MineFragment";// 标识符
    @Bind(R.id.tv_fragment_mine_user_count)
    TextView tvCount;

    /**
     * Cached session values; each is an empty string when preferences hold nothing for its key.
     */
    private String access_token;
    private String strMap;
    private String user_id;
    // Shopping link; replaced by the server-provided one in returnTbUrlData
    private String tbUrl = "https://shop.example/nfc";
    @Override
    public void initPresenter() {
        // Registers this fragment as the presenter's view, so the presenter's return callbacks
        // reach the methods below.
        mPresenter.setVM(this, mModel);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // Read once per view creation, so a later preference change is not seen until the view is
        // built again.
        access_token = PreferenceUtils.getString(getActivity(), "access_token", "");
        user_id = PreferenceUtils.getString(getActivity(), "user_id", "");
    }

    @OnClick(R.id.ll_fragment_mine_add_company)
    public void clickAddCompany() {
        // The dialog's own cancel and confirm views close it, since neither listener touches the
        // fragment's layout.
        final Dialog dialogAddCompany = DialogUtil.showAddCompany(getActivity());
        dialogAddCompany.show();

        final EditText etName = dialogAddCompany.findViewById(R.id.et_dialog_add_company_name);
        TextView cancelButton = dialogAddCompany.findViewById(R.id.tv_dialog_add_company_cancel);
        TextView confirmButton = dialogAddCompany.findViewById(R.id.tv_dialog_add_company_confirm);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogAddCompany != null) {
                    dialogAddCompany.cancel();
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-blank name is sent. Input of "  " trims to "", so the toast appears
                // and the dialog stays open for another try.
                if (etName.getText().toString().trim().length() > 0) {
                    strMap = "";
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("token", access_token);
                    map.put("userId", user_id);
                    // The name is sent trimmed, so " Acme " goes out as "Acme". The reply arrives
                    // in returnAddCompanyInfo.
                    map.put("companyName", etName.getText().toString().trim());

                    mPresenter.addCompanyInfo(map);
                    // The dialog closes as soon as the request is handed over, without waiting for
                    // the reply.
                    if (dialogAddCompany != null) {
                        dialogAddCompany.cancel();
                    }
                } else {
                    Toast.makeText(getActivity(), "输入不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @OnClick(R.id.ll_fragment_mine_add_boss)
    public void clickAddBoss() {
        final Dialog dialogAddBoss = DialogUtil.showAddBoss(getActivity());
        dialogAddBoss.show();

        final EditText etName = dialogAddBoss.findViewById(R.id.et_dialog_add_boss_name);
        TextView cancelButton = dialogAddBoss.findViewById(R.id.tv_dialog_add_boss_cancel);
        TextView confirmButton = dialogAddBoss.findViewById(R.id.tv_dialog_add_boss_confirm);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogAddBoss != null) {
                    dialogAddBoss.cancel();
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same blank-input rule as the company dialog.
                if (etName.getText().toString().trim().length() > 0) {
                    strMap = "";
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("token", access_token);
                    map.put("userId", user_id);
                    // Sent under the key "supplierName"; the reply arrives in returnAddBossInfo.
                    map.put("supplierName", etName.getText().toString().trim());

                    mPresenter.addBossInfo(map);
                    if (dialogAddBoss != null) {
                        dialogAddBoss.cancel();
                    }
                } else {
                    Toast.makeText(getActivity(), "输入不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @OnClick(R.id.ll_fragment_home_enter_share)
    public void enterShare() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // Plain-text share with a fixed subject and text, offered through the system chooser so
        // the user picks the target app.
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "我的分享");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://share.example/nfc");
        // FLAG_ACTIVITY_NEW_TASK starts the chosen target in its own task.
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(sendIntent, "分享到"));
    }

    @OnClick(R.id.ll_fragment_home_enter_recharge)
    public void enterRecharge() {
        startActivity(new Intent(getActivity(), RechargeActivity.class));
    }

    @OnClick(R.id.ll_fragment_home_enter_shopping)
    public void enterQuestion() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Opens whatever link tbUrl holds at tap time: the default until returnTbUrlData has
        // replaced it.
        Uri contentUrl = Uri.parse(tbUrl);
        intent.setData(contentUrl);
        startActivity(intent);
    }

    @OnClick(R.id.ll_fragment_mine_edit_company)
    public void enterEditCompany() {
        startActivity(new Intent(getActivity(), CompanyListActivity.class));
    }

    @OnClick(R.id.ll_fragment_home_enter_password)
    public void enterEditPassword() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    @OnClick(R.id.ll_fragment_mine_edit_boss)
    public void enterEditBoss() {
        startActivity(new Intent(getActivity(), BossListActivity.class));
    }

    @OnClick(R.id.btn_fragment_home_enter_login)
    public void enterLogin() {
        // Reads user_id fresh from preferences instead of the cached field. The logout request is
        // sent only when the stored value is non-empty.
        String user_id = PreferenceUtils.getString(getActivity(), "user_id", "");

        if (!user_id.equals("")) {
            strMap = "";
            HashMap<String, Object> map = new HashMap<>();
            map.put("userId", user_id);
            mPresenter.getOutLoginData(map);
        }

        // The session is cleared in memory and in preferences whether or not a logout request was
        // sent.
        MyApplication.access_token = "";
        PreferenceUtils.putString(getActivity(), "access_token", "");
        PreferenceUtils.putString(getActivity(), "user_id", "");
        startActivity(new Intent(getActivity(), LoginActivity.class));
        // Finishing the host activity keeps Back from returning to this screen after the switch to
        // LoginActivity.
        getActivity().finish();
    }

    @Override
    public void returnUserInfo(BaseDataListBean bean) {
        // Shows the server's residue count after the fixed label, for example the label followed
        // by 12.
        tvCount.setText("剩余次数：" + bean.getData().getResidueTime());
    }

    @Override
    public void returnAddCompanyInfo(BaseDataListBean bean) {
        Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * These UserContract.View callbacks serve other screens and do nothing here.
     */
    @Override
    public void returnEditCompanyInfo(BaseDataListBean bean) {

    }

    @Override
    public void returnByIdCompany(BaseDataArrayBean bean) {

    }

    @Override
    public void returnExportPasswordInfo(BaseDataListBean bean) {

    }

    @Override
    public void returnCheckExportPasswordInfo(BaseDataListBean bean) {

    }

    @Override
    public void returnAddVisitorListInfo(BaseDataListBean bean) {
    }

    @Override
    public void returnAddBossInfo(BaseDataListBean bean) {
        Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void returnEditBossInfo(BaseDataListBean bean) {

    }

    @Override
    public void returnByIdBoss(BaseDataArrayBean bean) {

    }

    @Override
    public void returnOutLoginData(BaseDataListBean bean) {
        Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void returnTbUrlData(BaseDataStringBean bean) {
        // A null or empty link keeps the current tbUrl, so the shop row always has a link to open.
        if (bean.getData() != null && !bean.getData().equals("")) {
            tbUrl = bean.getData();
        }
    }

    /**
     * Errors and loading state are not shown on this screen.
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
    public void onStart() {
        super.onStart();
        // Each start sends two requests, one for the user's count and one for the shop link, each
        // with its own map of the cached token and user id.
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", access_token);
        map.put("userId", user_id);
        mPresenter.getUserInfo(map);

        HashMap<String, Object> tbUrlParams = new HashMap<>();
        tbUrlParams.put("token", access_token);
        tbUrlParams.put("userId", user_id);
        mPresenter.getTbUrlData(tbUrlParams);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the count is refreshed here. It is requested whether the fragment is being hidden
        // or shown, because the hidden flag is not checked.
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", access_token);
        map.put("userId", user_id);

        mPresenter.getUserInfo(map);
    }
}
