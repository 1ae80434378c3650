/*
 * Shows the user's companies in a RecyclerView with pull-to-refresh. In search mode, tapping a row
 * returns that company's id and name to the caller. Otherwise, tapping a row opens a rename
 * dialog. refresh() sends two presenter requests, one for the company list and one for the
 * operation-password status, and the return callbacks fill datas and the password fields. A rename
 * is gated by that status. With no password set, the user is sent to EditPasswordActivity. When
 * today's export and delete counts are both zero, the server must confirm a typed password before
 * editCompanyInfo is sent. Otherwise the rename is sent directly, and its reply triggers another
 * refresh.
 */
package com.ixverex.nfc.ui.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.ixverex.nfc.R;
import com.ixverex.nfc.bean.BaseDataArrayBean;
import com.ixverex.nfc.bean.BaseDataListBean;
import com.ixverex.nfc.bean.BaseDataStringBean;
import com.ixverex.nfc.bean.DataBean;
import com.ixverex.nfc.global.AppConstant;
import com.ixverex.nfc.ui.main.adapter.CompanyListAdapter;
import com.ixverex.nfc.ui.main.contract.UserContract;
import com.ixverex.nfc.ui.main.model.UserModel;
import com.ixverex.nfc.ui.main.presenter.UserPresenter;
import com.ixverex.nfc.utils.DeviceIdUtil;
import com.ixverex.nfc.utils.PreferenceUtils;
import com.ixverex.nfc.utils.StatusBarUtil;
import com.ixverex.nfc.widget.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 单位列表
 * */
public class CompanyListActivity extends BaseActivity<UserPresenter, UserModel> implements UserContract.View, CompanyListAdapter.MyClickListener {

    /**
     * These view fields are filled by the ViewBinder and set back to null on unbind.
     */
    @Bind(R.id.iv_activity_company_list_back)
    ImageView ivBack;
    @Bind(R.id.rv_activity_company_list)
    RecyclerView rvUserList;
    @Bind(R.id.swipeLayout_activity_company_list)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private CompanyListAdapter mAdapter;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place; assigning
     * a new list would leave the adapter showing the old one.
     */
    private List<DataBean> datas = new ArrayList<>();
    private EditText etName;
    /**
     * After initView, type is either "search" or "". typePasswordString names the action a
     * successful password check should continue. exportPassword stays null until a successful
     * status reply supplies one.
     */
    private String strMap, type, access_token, user_id, typePasswordString, exportPassword;
    /**
     * checkPosition keeps the tapped row for the asynchronous password callback. Both counts start
     * at 0 and are only updated by returnExportPasswordInfo.
     */
    private int checkPosition, todayExportCount, todayDeleteCount;
    private Dialog dialogAddCompany, dialogPassword;

    @Override
    public void initPresenter() {
        // Connects the presenter to this view and model, so the return* callbacks below are
        // delivered to this activity.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarMode(CompanyListActivity.this, true, R.color.white);
        // A missing extra or any value other than "search" becomes "", so the later checks only
        // ever see those two values.
        type = getIntent().getStringExtra("type");
        if (type != null && type.equals("search")) {
            type = "search";
        } else {
            type = "";
        }
        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#2E87FF"));

        // Missing preferences default to empty strings; the requests are still sent with them.
        access_token = PreferenceUtils.getString(CompanyListActivity.this, "access_token", "");
        user_id = PreferenceUtils.getString(CompanyListActivity.this, "user_id", "");

        rvUserList.setLayoutManager(new LinearLayoutManager(CompanyListActivity.this));
        datas.clear();
        initAdapter();
        initRefreshLayout();//上下拉刷新
        // onStart also calls refresh, so the list and password status are reloaded each time the
        // screen becomes visible.
        refresh();
    }

    //点击关闭按钮
    @OnClick(R.id.iv_activity_company_list_back)
    public void back() {
        finish();
    }

    //单位列表适配器
    private void initAdapter() {
        // The activity is passed both as the context and as the MyClickListener; its two listener
        // methods do nothing here.
        mAdapter = new CompanyListAdapter(R.layout.item_company_list, datas, CompanyListActivity.this, CompanyListActivity.this);
        rvUserList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (type != null && type.equals("search")) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();
                    bundle.putString("id", datas.get(position).getCompanyId());
                    bundle.putString("name", datas.get(position).getCompanyName());
                    intent.putExtras(bundle);
                    // The caller receives the selected id and name under this result code, and
                    // finish() closes the list.
                    setResult(AppConstant.CONFIRM_BODY_REQUEST_CODE_RESULT_OK, intent);
                    finish();
                } else {
                    // The position is saved because the password path finishes later, in
                    // returnCheckExportPasswordInfo, where the listener's position is out of
                    // reach.
                    checkPosition = position;
                    dialogAddCompany = DialogUtil.showEditCompany(CompanyListActivity.this);
                    dialogAddCompany.show();

                    // etName is a field so the password callback can read the typed name; each tap
                    // replaces it with the new dialog's field.
                    etName = dialogAddCompany.findViewById(R.id.et_dialog_edit_company_name);
                    TextView cancelView = dialogAddCompany.findViewById(R.id.tv_dialog_edit_company_cancel);
                    TextView confirmView = dialogAddCompany.findViewById(R.id.tv_dialog_edit_company_confirm);

                    cancelView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dialogAddCompany != null) {
                                dialogAddCompany.cancel();
                            }
                        }
                    });

                    confirmView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A null exportPassword means no operation password is known, so the
                            // rename is refused and the user is sent to set one.
                            if (exportPassword != null) {
                                // For example, with counts 0 and 0 a password dialog is shown
                                // first; with an export count of 1 the rename goes straight to
                                // editCompanyInfo.
                                if (todayExportCount == 0 && todayDeleteCount == 0) {
                                    dialogPassword = DialogUtil.showEditPassword(CompanyListActivity.this);
                                    dialogPassword.show();

                                    EditText etPassword = dialogPassword.findViewById(R.id.et_dialog_edit_password_name);
                                    TextView passwordCancelView = dialogPassword.findViewById(R.id.tv_dialog_edit_password_cancel);
                                    TextView passwordConfirmView = dialogPassword.findViewById(R.id.tv_dialog_edit_password_confirm);

                                    passwordCancelView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (dialogPassword != null) {
                                                dialogPassword.cancel();
                                            }
                                        }
                                    });

                                    passwordConfirmView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // This marks that a successful check should continue
                                            // with the rename.
                                            typePasswordString = "export";
                                            HashMap<String, Object> map = new HashMap<>();
                                            map.put("token", access_token);
                                            map.put("userId", user_id);
                                            map.put("password", etPassword.getText().toString().trim());
                                            map.put("opType", "DELETE");
                                            map.put("device", DeviceIdUtil.getDeviceId(CompanyListActivity.this));
                                            // The reply arrives in returnCheckExportPasswordInfo;
                                            // the rename dialog stays open until then.
                                            mPresenter.getCheckExportPasswordInfo(map);
                                        }
                                    });
                                } else {
                                    // The name is trimmed, so a blank or whitespace-only name is
                                    // rejected with a toast and nothing is sent.
                                    if (etName.getText().toString().trim().length() > 0) {
                                        strMap = "";
                                        HashMap<String, Object> map = new HashMap<>();
                                        map.put("token", access_token);
                                        map.put("userId", user_id);
                                        map.put("companyId", datas.get(position).getCompanyId());
                                        map.put("companyName", etName.getText().toString().trim());
                                        mPresenter.editCompanyInfo(map);
                                        // The dialog closes as soon as the request is sent; the
                                        // outcome is shown by returnEditCompanyInfo.
                                        if (dialogAddCompany != null) {
                                            dialogAddCompany.cancel();
                                        }
                                    } else {
                                        Toast.makeText(CompanyListActivity.this, "输入不能为空", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                // On returning from that screen, onStart calls refresh, which
                                // reloads the password status.
                                startActivity(new Intent(CompanyListActivity.this, EditPasswordActivity.class));
                                ToastUitl.showShort("请先设置操作密码");
                            }
                        }
                    });
                }
            }
        });
    }

    private void refresh() {
        // The spinner stays on until returnByIdCompany, stopLoading or showErrorTip turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", access_token);
        map.put("userId", user_id);
        mPresenter.getByIdCompany(map);

        HashMap<String, Object> passwordParams = new HashMap<>();
        passwordParams.put("token", access_token);
        passwordParams.put("userId", user_id);
        passwordParams.put("device", DeviceIdUtil.getDeviceId(CompanyListActivity.this));
        // The password status is fetched separately from the list, so the rename gate depends on
        // whichever status reply arrived last.
        mPresenter.getExportPasswordInfo(passwordParams);
    }

    //上下拉刷新
    private void initRefreshLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads both the list and the password status.
                refresh();
            }
        });
    }

    /**
     * Required by CompanyListAdapter.MyClickListener; this screen takes no action on it.
     */
    @Override
    public void clickFlashListener(View view, int position) {

    }

    @Override
    public void clickEnterDetails(View view, int position) {

    }

    //返回获取单位信息
    @Override
    public void returnByIdCompany(BaseDataArrayBean dataBean) {
        mSwipeRefreshLayout.setRefreshing(false);
        // The list contents are replaced rather than appended to, so repeated refreshes never
        // duplicate rows.
        datas.clear();
        datas.addAll(dataBean.getData());
        mAdapter.notifyDataSetChanged();
    }

    //返回修改单位信息
    @Override
    public void returnEditCompanyInfo(BaseDataListBean dataBean) {
        // The server's message is shown, then refresh reloads the list so the new name appears.
        Toast.makeText(CompanyListActivity.this, dataBean.getMessage(), Toast.LENGTH_SHORT).show();
        refresh();
    }

    @Override
    public void returnExportPasswordInfo(BaseDataListBean dataBean) {
        // Only the success code updates the fields. On any other code the previous values are
        // kept, so exportPassword stays null if no status request has ever succeeded.
        if (dataBean.getCode().equals("000000")) {
            todayExportCount = dataBean.getData().getTodayExportCount();
            todayDeleteCount = dataBean.getData().getTodayDeleteCount();
            exportPassword = dataBean.getData().getExportPassword();
        }
    }

    @Override
    public void returnCheckExportPasswordInfo(BaseDataListBean dataBean) {
        // Any exception while handling the reply or continuing the rename is reported as a failed
        // change.
        try {
            // The server's message is shown whether or not the check passed.
            ToastUitl.showShort(dataBean.getMessage() + "");
            if (dataBean.getCode().equals("000000")) {
                if (dialogPassword != null) {
                    dialogPassword.cancel();
                }
                if (typePasswordString.equals("export")) {
                    if (etName.getText().toString().trim().length() > 0) {
                        strMap = "";
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("token", access_token);
                        map.put("userId", user_id);
                        // checkPosition is used here because this callback has no row position of
                        // its own.
                        map.put("companyId", datas.get(checkPosition).getCompanyId());
                        map.put("companyName", etName.getText().toString().trim());
                        mPresenter.editCompanyInfo(map);
                        if (dialogAddCompany != null) {
                            dialogAddCompany.cancel();
                        }
                    } else {
                        Toast.makeText(CompanyListActivity.this, "输入不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            ToastUitl.showShort("修改失败");
        }
    }

    @Override
    public void stopLoading() {
        // Hides the refresh spinner without changing the list.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showErrorTip(String ms) {
        ToastUitl.showLong(ms);
        // The spinner is also stopped on error, so a failed refresh does not leave it spinning.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, for example after returning from EditPasswordActivity.
        refresh();
    }

    @Override
    public int getLayoutId() {
        // This is the layout the views above are bound from.
        return R.layout.activity_company_list;
    }

    @Override
    public void returnAddBossInfo(BaseDataListBean dataBean) {

    }

    @Override
    public void returnAddCompanyInfo(BaseDataListBean dataBean) {

    }

    @Override
    public void returnAddVisitorListInfo(BaseDataListBean dataBean) {

    }

    @Override
    public void returnByIdBoss(BaseDataArrayBean dataBean) {

    }

    @Override
    public void returnEditBossInfo(BaseDataListBean dataBean) {

    }

    @Override
    public void returnUserInfo(BaseDataListBean dataBean) {

    }

    @Override
    public void returnOutLoginData(BaseDataListBean dataBean) {

    }

    @Override
    public void returnTbUrlData(BaseDataStringBean dataBean) {

    }
}
