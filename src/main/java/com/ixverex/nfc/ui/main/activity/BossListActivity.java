/*
 * Lists the user's bosses (suppliers) in a pull-to-refresh list and, on tap, either hands the
 * chosen one back to the caller or lets the user rename it. refresh sends two presenter requests,
 * one for the list and one for operation-password info, and their answers arrive through
 * returnByIdBoss and returnExportPasswordInfo. The rename dialog reads the state filled by the
 * password answer: with no password it opens EditPasswordActivity, with a nonzero daily count it
 * submits at once, and otherwise it asks for the password and submits from
 * returnCheckExportPasswordInfo. returnEditBossInfo shows the server message and reloads the list.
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
import com.ixverex.nfc.ui.main.adapter.BossListAdapter;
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

/**
 * Serves as the view for UserPresenter, whose results land in the return methods; most of those
 * bodies are empty here, as are the two BossListAdapter click callbacks.
 */
public class BossListActivity extends BaseActivity<UserPresenter, UserModel>
        implements UserContract.View, BossListAdapter.MyClickListener {
    @Bind(R.id.iv_activity_boss_list_back)
    ImageView ivBack;
    @Bind(R.id.rv_activity_boss_list)
    RecyclerView rvUserList;
    @Bind(R.id.swipeLayout_activity_boss_list)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private BossListAdapter mAdapter;

    /**
     * Both dialogs are rebuilt on each tap or confirm and kept in fields so later callbacks,
     * including the asynchronous password-check result, can close them.
     */
    private Dialog dialogAddBoss, dialogPassword;
    private EditText etName;
    /**
     * typePasswordString marks which flow asked for a password check and is only ever set to
     * "export". exportPassword stays null until a password response with code "000000" arrives,
     * and the rename flow treats null as no password set.
     */
    private String typePasswordString, exportPassword;
    /**
     * Copied from the password response; both start at 0, and a nonzero value in either lets a
     * rename skip the password prompt.
     */
    private int todayExportCount, todayDeleteCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_boss_list;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * Shared with mAdapter and refilled in place, so the adapter keeps seeing the same list
     * object.
     */
    private List<DataBean> datas = new ArrayList<>();
    /**
     * token and userId are read once in initView and sent with every request; type ends up as
     * either "search" or empty.
     */
    private String token, userId, strMap, type;
    /**
     * Position of the tapped row, kept so the asynchronous password-check callback can find the
     * supplier to rename.
     */
    private int checkPosition;

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);

        // 选择老板查询使用
        type = getIntent().getStringExtra("type");
        // Any other value, including a missing extra, selects rename mode.
        if (type != null && type.equals("search")) {
            type = "search";
        } else {
            type = "";
        }

        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#2E87FF"));

        // Empty strings are the fallback when nothing is stored, and they are sent as they are.
        token = PreferenceUtils.getString(this, "access_token", "");
        userId = PreferenceUtils.getString(this, "user_id", "");

        rvUserList.setLayoutManager(new LinearLayoutManager(this));
        datas.clear();
        // The adapter must exist before refresh runs, because returnByIdBoss calls
        // mAdapter.notifyDataSetChanged.
        initAdapter();

        initRefreshLayout();
        refresh();
    }

    @OnClick(R.id.iv_activity_boss_list_back)
    public void back() {
        finish();
    }

    private void initAdapter() {
        mAdapter = new BossListAdapter(R.layout.item_boss_list, datas, this, this);
        rvUserList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // 查询模式下返回所选老板，否则弹出修改框
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In search mode the tapped supplier's id and name go back to the caller with
                // result code CONFIRM_BODY_REQUEST_CODE_RESULT_OK, and the screen closes.
                if (type != null && type.equals("search")) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();
                    bundle.putString("id", datas.get(position).getSupplierId());
                    bundle.putString("name", datas.get(position).getSupplierName());
                    intent.putExtras(bundle);
                    setResult(AppConstant.CONFIRM_BODY_REQUEST_CODE_RESULT_OK, intent);
                    finish();
                } else {
                    // Saved for returnCheckExportPasswordInfo, which has no position of its own.
                    checkPosition = position;

                    dialogAddBoss = DialogUtil.showEditBoss(BossListActivity.this);
                    dialogAddBoss.show();

                    // Kept in a field so returnCheckExportPasswordInfo can read the typed name
                    // after the password check returns.
                    etName = dialogAddBoss.findViewById(R.id.et_dialog_edit_boss_name);
                    TextView tvCancel = dialogAddBoss.findViewById(R.id.tv_dialog_edit_boss_cancel);
                    TextView tvConfirm = dialogAddBoss.findViewById(R.id.tv_dialog_edit_boss_confirm);

                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dialogAddBoss != null) {
                                dialogAddBoss.cancel();
                            }
                        }
                    });

                    tvConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // 开始提交修改老板
                            if (exportPassword != null) {
                                if (todayExportCount != 0 || todayDeleteCount != 0) {
                                    // A blank or whitespace-only name is rejected with a toast,
                                    // and the dialog stays open.
                                    if (etName.getText().toString().trim().length() > 0) {
                                        strMap = "";

                                        HashMap<String, Object> map = new HashMap<>();
                                        map.put("token", token);
                                        map.put("userId", userId);
                                        map.put("supplierId", datas.get(position).getSupplierId());
                                        map.put("supplierName", etName.getText().toString().trim());
                                        // The result arrives in returnEditBossInfo; the dialog is
                                        // closed without waiting for it.
                                        mPresenter.editBossInfo(map);

                                        if (dialogAddBoss != null) {
                                            dialogAddBoss.cancel();
                                        }
                                    } else {
                                        Toast.makeText(BossListActivity.this, "输入不能为空", Toast.LENGTH_SHORT).show();
                                    }
                                } else {

                                    // 显示操作密码输入框
                                    dialogPassword = DialogUtil.showEditPassword(BossListActivity.this);
                                    dialogPassword.show();

                                    EditText etPassword = dialogPassword.findViewById(R.id.et_dialog_edit_password_name);
                                    TextView tvCancel = dialogPassword.findViewById(R.id.tv_dialog_edit_password_cancel);
                                    TextView tvConfirm = dialogPassword.findViewById(R.id.tv_dialog_edit_password_confirm);

                                    tvCancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (dialogPassword != null) {
                                                dialogPassword.cancel();
                                            }
                                        }
                                    });

                                    tvConfirm.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // 提交操作密码校验
                                            typePasswordString = "export";
                                            HashMap<String, Object> checkParams = new HashMap<>();
                                            checkParams.put("token", token);
                                            checkParams.put("userId", userId);
                                            checkParams.put("password", etPassword.getText().toString().trim());
                                            checkParams.put("opType", "DELETE");        // 导出密码还是删除密码
                                            checkParams.put("device", DeviceIdUtil.getDeviceId(BossListActivity.this));
                                            mPresenter.getCheckExportPasswordInfo(checkParams);
                                        }
                                    });
                                }
                            } else {
                                startActivity(new Intent(BossListActivity.this, EditPasswordActivity.class));
                                ToastUitl.showShort("请先设置操作密码");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Starts the spinner and sends both requests; returnByIdBoss, stopLoading or showErrorTip stop
     * it again.
     */
    private void refresh() {
        mSwipeRefreshLayout.setRefreshing(true);

        // 查询所有老板
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("userId", userId);
        mPresenter.getByIdBoss(map);

        // 查询密码
        HashMap<String, Object> passwordParams = new HashMap<>();
        passwordParams.put("token", token);
        passwordParams.put("userId", userId);
        passwordParams.put("device", DeviceIdUtil.getDeviceId(this));
        // Reloaded on every refresh, so the counts and password state read by the rename flow
        // follow each reload.
        mPresenter.getExportPasswordInfo(passwordParams);
    }

    private void initRefreshLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Also reloads whenever the screen comes back to the foreground, for example after
        // returning from EditPasswordActivity.
        refresh();
    }

    @Override
    public void returnByIdCompany(BaseDataArrayBean bean) {
    }

    @Override
    public void returnAddBossInfo(BaseDataListBean bean) {
    }

    @Override
    public void returnAddCompanyInfo(BaseDataListBean bean) {
    }

    @Override
    public void returnEditCompanyInfo(BaseDataListBean bean) {
    }

    @Override
    public void returnOutLoginData(BaseDataListBean bean) {
    }

    @Override
    public void returnByIdBoss(BaseDataArrayBean bean) {
        mSwipeRefreshLayout.setRefreshing(false);
        datas.clear();
        // Replaces the whole list with the response; bean.getData() must be non-null, since addAll
        // throws on null.
        datas.addAll(bean.getData());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void returnEditBossInfo(BaseDataListBean bean) {
        Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
        // Reloads whatever the result code, so after every edit attempt the list shows the
        // server's current data.
        refresh();
    }

    /*
     * 密码信息
     */
    @Override
    public void returnExportPasswordInfo(BaseDataListBean bean) {
        // The fields change only for code "000000"; with any other code they keep their earlier
        // values.
        if (bean.getCode().equals("000000")) {
            todayExportCount = bean.getData().getTodayExportCount();
            todayDeleteCount = bean.getData().getTodayDeleteCount();
            exportPassword = bean.getData().getExportPassword();
        }
    }

    /*
     * 验证密码信息
     */
    @Override
    public void returnCheckExportPasswordInfo(BaseDataListBean bean) {

        // Any exception thrown while handling the response shows one generic failure toast
        // instead.
        try {
            // The server message is shown for both success and failure.
            ToastUitl.showShort("" + bean.getMessage());

            if (bean.getCode().equals("000000")) {
                if (dialogPassword != null) {
                    dialogPassword.cancel();
                }

                // Only the password dialog's confirm button sets this marker, so a successful
                // check here continues with the rename.
                if (typePasswordString.equals("export")) {

                    // 开始提交修改老板
                    if (etName.getText().toString().trim().length() > 0) {
                        strMap = "";

                        HashMap<String, Object> map = new HashMap<>();
                        map.put("token", token);
                        map.put("userId", userId);
                        // Uses checkPosition from the time of the tap, since the list may have
                        // been refilled by a refresh in between.
                        map.put("supplierId", datas.get(checkPosition).getSupplierId());
                        map.put("supplierName", etName.getText().toString().trim());
                        mPresenter.editBossInfo(map);

                        // The edit dialog closes only after the rename is sent; the password
                        // dialog was already closed above.
                        if (dialogAddBoss != null) {
                            dialogAddBoss.cancel();
                        }
                    } else {
                        Toast.makeText(BossListActivity.this, "输入不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            ToastUitl.showShort("修改失败");
        }
    }

    @Override
    public void returnTbUrlData(BaseDataStringBean bean) {
    }

    @Override
    public void returnUserInfo(BaseDataListBean bean) {
    }

    @Override
    public void returnAddVisitorListInfo(BaseDataListBean bean) {
    }

    @Override
    public void clickEnterDetails(View view, int position) {
    }

    @Override
    public void clickFlashListener(View view, int position) {
    }

    @Override
    public void showLoading(String message) {
    }

    @Override
    public void stopLoading() {
        // Only ends the spinner; showLoading does nothing, so refresh's own setRefreshing(true) is
        // the only progress shown.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showErrorTip(String message) {
        // An error from any request shows a long toast and ends the spinner.
        ToastUitl.showLong(message);
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
