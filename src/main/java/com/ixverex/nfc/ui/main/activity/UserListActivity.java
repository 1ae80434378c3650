/*
 * Shows a list of user records and lets the user filter it, edit a record's remark, delete a
 * record and export the list to an .xls file. Requests go through CodeListPresenter with the token
 * and user id from preferences, and replies arrive in the return* callbacks, which refill the
 * shared datas list behind the adapter. Delete and export pass an operation-password gate fetched
 * in refresh. With no password the user is sent to set one. When both counts are zero, a password
 * dialog is shown and the server's reply resumes the action in returnCheckExportPasswordInfo.
 * Otherwise the action runs at once.
 */
package com.ixverex.nfc.ui.main.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.ixverex.nfc.R;
import com.ixverex.nfc.bean.BaseDataArrayBean;
import com.ixverex.nfc.bean.BaseDataListBean;
import com.ixverex.nfc.bean.DataBean;
import com.ixverex.nfc.global.AppConstant;
import com.ixverex.nfc.ui.main.adapter.UserListAdapter;
import com.ixverex.nfc.ui.main.contract.CodeListContract;
import com.ixverex.nfc.ui.main.model.CodeListModel;
import com.ixverex.nfc.ui.main.presenter.CodeListPresenter;
import com.ixverex.nfc.utils.DeviceIdUtil;
import com.ixverex.nfc.utils.ExcelUtils;
import com.ixverex.nfc.utils.PreferenceUtils;
import com.ixverex.nfc.utils.StatusBarUtil;
import com.ixverex.nfc.widget.DialogUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 用户数据
 */
public class UserListActivity extends BaseActivity<CodeListPresenter, CodeListModel> implements CodeListContract.View, UserListAdapter.MyClickListener {
    @Bind(R.id.rv_activity_user_list)
    RecyclerView rvUserList;
    @Bind(R.id.swipeLayout_activity_user_list)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.tv_activity_code_list_date_start)
    TextView tvDateStart;
    @Bind(R.id.tv_activity_code_list_date_end)
    TextView tvDateEnd;
    @Bind(R.id.tv_activity_code_list_boss)
    TextView tvBoss;
    @Bind(R.id.tv_activity_code_list_company)
    TextView tvCompany;
    @Bind(R.id.et_activity_code_list_name)
    EditText etName;
    @Bind(R.id.iv_activity_user_list_back)
    ImageView ivBack;
    private UserListAdapter mAdapter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same list object.
     */
    private List<DataBean> datas = new ArrayList<>();
    private String strMap;
    private int mIndex = 1;
    private boolean isRefresh;
    int pageSize = 12;
    /**
     * Read once from preferences in initView and sent with every request, together with user_id;
     * an empty string is the fallback when nothing is stored.
     */
    private String access_token;
    private String user_id;
    private Dialog dialogList;
    private Dialog dialogConfirm;
    private Dialog dialogPassword;
    /**
     * Index of the row awaiting deletion while the password check is in flight; it is read back in
     * returnCheckExportPasswordInfo.
     */
    private int deletePosition;
    /**
     * Holds either "delete" or "export", set before the password check is sent so that the reply
     * knows which action to resume.
     */
    private String typePasswordString;
    /**
     * Stays null until a password-info reply with code 000000 sets it; while null, delete and
     * export send the user to EditPasswordActivity instead.
     */
    private String exportPassword;
    /**
     * Counts from the same reply; the password prompt is shown only while both are zero.
     */
    private int todayExportCount;
    private int todayDeleteCount;
    //记录文件表格设置开始
    private static String title[] = {"序号", "姓名", "性别", "名族", "身份证号", "所属工厂", "所属供应商", "家庭住址", "刷卡日期", "备注"};
    private String fileName;
    private File file;
    /**
     * Rebuilt by each getRecordData call, with one ten-cell row per record in the same column
     * order as title.
     */
    private ArrayList<ArrayList<String>> recordList;
    //记录文件表格设置结束
    private String supplierName;
    private String supplierId;
    private String companyId;
    private String companyName;
    private List<DataBean> datasBoss = new ArrayList<>();
    /**
     * Filled by returnByIdBoss and returnByIdCompany from the requests made in onStart.
     */
    private List<DataBean> datasCompany = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_list;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#2E87FF"));
        // Credentials are read and the adapter is attached before refresh runs, because refresh
        // sends the token and user id and its reply notifies mAdapter.
        access_token = PreferenceUtils.getString(this, "access_token", "");
        user_id = PreferenceUtils.getString(this, "user_id", "");
        rvUserList.setLayoutManager(new LinearLayoutManager(this));
        datas.clear();
        initAdapter();
        initRefreshLayout();
        refresh();


        // Both date fields start as today's date in yyyy-MM-dd, the text clickConfirm later sends
        // as startTime and endTime.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        tvDateStart.setText(format.format(date));
        tvDateEnd.setText(format.format(date));
    }

    @OnClick({R.id.iv_activity_user_list_back})
    public void back(){
        finish();
    }

    private void initAdapter() {
        mAdapter = new UserListAdapter(R.layout.item_user_list, datas, this, this);
        rvUserList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // Tapping a row opens the edit dialog filled from datas at that position. The position is
        // captured by every nested listener, including the delete confirmation, so it names the
        // row as it stood when tapped.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            dialogList = DialogUtil.editListInfo(UserListActivity.this);
            dialogList.show();
            TextView tvName = dialogList.findViewById(R.id.tv_dialog_edit_list_info1);
            TextView tvIdNumber = dialogList.findViewById(R.id.tv_dialog_edit_list_info2);
            TextView tvCreditCardDate = dialogList.findViewById(R.id.tv_dialog_edit_list_info3);
            TextView tvSupplierName = dialogList.findViewById(R.id.tv_dialog_edit_list_info4);
            TextView tvCompanyName = dialogList.findViewById(R.id.tv_dialog_edit_list_info5);
            EditText etInfo = dialogList.findViewById(R.id.et_dialog_edit_list_info6);
            // 数据展示
            tvName.setText(datas.get(position).getName());
            tvIdNumber.setText(datas.get(position).getIdNumber());
            tvCreditCardDate.setText(datas.get(position).getCreditCardDateStr());
            tvSupplierName.setText(datas.get(position).getSupplierName());
            tvCompanyName.setText(datas.get(position).getCompanyName());
            etInfo.setText(datas.get(position).getRemark());
            etInfo.setSelection(etInfo.getText().length()); //设置打开后光标位置在末尾

            TextView tvDelete = dialogList.findViewById(R.id.tv_dialog_edit_list_info_delete);
            TextView tvUpdate = dialogList.findViewById(R.id.tv_dialog_edit_list_info_confirm);
            tvUpdate.setOnClickListener(v -> {
                if (dialogList != null) {
                    dialogList.cancel();
                }
                // Saves the edited remark; the reply in returnUpdateVisitorRemark calls refresh,
                // which reloads the list and clears the filters.
                HashMap<String, Object> map = new HashMap<>();
                map.put("token", access_token);
                map.put("userId", user_id);
                map.put("visitorId", datas.get(position).getId());
                map.put("remark", etInfo.getText().toString());
                mPresenter.getUpdateVisitorRemark(map);
            });
            tvDelete.setOnClickListener(v -> {
                if (dialogList != null) {
                    dialogList.cancel();
                }
                // Deleting first closes the edit dialog and then asks for confirmation in a second
                // dialog.
                dialogConfirm = DialogUtil.showDeleteInfo(UserListActivity.this);
                dialogConfirm.show();
                TextView tvDeleteConfirm = dialogConfirm.findViewById(R.id.tv_dialog_edit_boss_delete);
                TextView tvCancel = dialogConfirm.findViewById(R.id.tv_dialog_edit_boss_cancel);
                tvDeleteConfirm.setOnClickListener(view1 -> {
                    // Both values are stored before any password check, so
                    // returnCheckExportPasswordInfo can finish the deletion for this row.
                    typePasswordString = "delete";
                    deletePosition = position;
                    if (exportPassword != null){
                        // A password is asked for only when both counts are zero; once the server
                        // reports either count above zero, the record is deleted without a prompt.
                        if (todayExportCount == 0 && todayDeleteCount == 0){

                            //EditPasswordDialog
                            dialogPassword = DialogUtil.showEditPassword(UserListActivity.this);
                            dialogPassword.show();
                            EditText etPassword = dialogPassword.findViewById(R.id.et_dialog_edit_password_name);
                            TextView tvPasswordCancel = dialogPassword.findViewById(R.id.tv_dialog_edit_password_cancel);
                            TextView tvPasswordConfirm = dialogPassword.findViewById(R.id.tv_dialog_edit_password_confirm);
                            tvPasswordCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (dialogPassword != null) {
                                        dialogPassword.cancel();
                                    }
                                }
                            });
                            tvPasswordConfirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The entered password is checked on the server with opType
                                    // DELETE and this device's id; the deletion continues only if
                                    // the reply code is 000000.
                                    HashMap<String,Object> map = new HashMap<>();
                                    map.put("token",access_token);
                                    map.put("userId",user_id);
                                    map.put("password",etPassword.getText().toString().trim());
                                    map.put("opType","DELETE");
                                    map.put("device", DeviceIdUtil.getDeviceId(UserListActivity.this));
                                    mPresenter.getCheckExportPasswordInfo(map);
                                }
                            });
                        }else {
                            // The delete request is sent and the row is removed from datas at
                            // once, without waiting for the reply, which only shows a toast.
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("token", access_token);
                            map.put("userId", user_id);
                            map.put("visitorId", datas.get(position).getId());
                            mPresenter.getDeleteVisitorData(map);
                            datas.remove(position);
                            mAdapter.notifyDataSetChanged();
                            if (dialogConfirm != null) {
                                dialogConfirm.cancel();
                            }
                        }
                    } else {
                        // With no password on record the user is sent to set one, and the deletion
                        // has to be started again afterwards.
                        startActivity(new Intent(UserListActivity.this,EditPasswordActivity.class));
                        ToastUitl.showShort("请先设置操作密码");
                    }
                });
                tvCancel.setOnClickListener(view1 -> {
                    if (dialogConfirm != null) {
                        dialogConfirm.cancel();
                    }
                });
            });
        });
    }

    private void refresh() {
        // Resets the paging state, shows the spinner and reloads the unfiltered list; stopLoading
        // or showErrorTip hides the spinner again.
        isRefresh = true;
        mSwipeRefreshLayout.setRefreshing(true);
        mIndex = 1;
        strMap = "";
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", access_token);
        map.put("userId", user_id);
        mPresenter.getUserListInfo(map);
        //清空筛选条件
        etName.setText("");
        tvCompany.setText("");
        tvBoss.setText("");
        tvCompany.setHint("请选择工厂");
        tvBoss.setHint("请选择供应商");
        companyId = "";
        supplierId = "";

        // Password state is fetched again on every refresh, so the counts that decide whether to
        // prompt are renewed after each pull-to-refresh and each remark update.
        HashMap<String, Object> passwordParams = new HashMap<>();
        passwordParams.put("token",access_token);
        passwordParams.put("userId",user_id);
        passwordParams.put("device",DeviceIdUtil.getDeviceId(this));
        mPresenter.getExportPasswordInfo(passwordParams);
    }
    @OnClick({R.id.tv_activity_user_excel})
    public void clickExcel(){
        requestSDcard();
    }


    private void requestSDcard() {
        // Export runs only after write access to external storage is granted; a denial only shows
        // a toast.
        PermissionsUtil.requestPermission(getApplication(), new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                //用户已授权
                exportExcel();
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {
                 ToastUitl.showLong("请开启权限后重试");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    private void initRefreshLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(this::refresh);
    }

    @Override
    public void clickFlashListener(View view, int position) {
    }

    @Override
    public void clickEnterDetails(View view, int position) {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void stopLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showErrorTip(String msg) {
        // Errors from any request also hide the refresh spinner, so a failed reload does not leave
        // it spinning.
        ToastUitl.showLong(msg);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        // Open dialogs are cancelled and released before the activity is destroyed, so none
        // outlives its window.
        if (dialogList != null) {
            dialogList.cancel();
            dialogList = null;
        }
        if (dialogConfirm != null) {
            dialogConfirm.cancel();
            dialogConfirm = null;
        }
        if (dialogPassword != null) {
            dialogPassword.cancel();
            dialogPassword = null;
        }
        super.onDestroy();
    }

    @Override
    public void returnUserListInfo(BaseDataArrayBean bean) {
        // The reply replaces the whole list, whether it answers refresh or a filtered clickConfirm
        // request.
        datas.clear();
        datas.addAll(bean.getData());
        mAdapter.notifyDataSetChanged();
    }
    /**
     * 选择工厂
     */
    @OnClick(R.id.ll_activity_code_list_company)
    public void clickCompany(){
        Intent intent = new Intent(UserListActivity.this, CompanySearchActivity.class);
        startActivityForResult(intent, AppConstant.BODY_REQUEST_CODE_ONE);
    }
    /**
     * 选择供应商
     */
    @OnClick(R.id.ll_activity_code_list_boss)
    public void clickBoss(){
        Intent intent = new Intent(UserListActivity.this,BossSearchActivity.class);
        startActivityForResult(intent,AppConstant.BODY_REQUEST_CODE_TWO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code ONE carries the chosen factory and TWO the chosen supplier. A result with
        // any other result code, such as a cancelled search, leaves the filter unchanged.
        if(requestCode == AppConstant.BODY_REQUEST_CODE_ONE) {
            if (resultCode == AppConstant.CONFIRM_BODY_REQUEST_CODE_RESULT_OK) {
                Bundle bundle = data.getExtras();
                String responseId = bundle.getString("id");
                companyName = bundle.getString("name");
                companyId = responseId;
                tvCompany.setText(companyName);
            }
        }else if(requestCode == AppConstant.BODY_REQUEST_CODE_TWO){
            if (resultCode == AppConstant.CONFIRM_BODY_REQUEST_CODE_RESULT_OK) {
                Bundle bundle = data.getExtras();
                String responseId = bundle.getString("id");
                supplierName = bundle.getString("name");
                supplierId = responseId;
                tvBoss.setText(supplierName);
            }
        }
    }

    /**
     * 选择开始日期
     */
    @OnClick(R.id.ll_activity_code_list_date_start)
    public void clickDateStart(){
        showDialogPick(tvDateStart);
    }

    /**
     * 确定筛选条件
     */
    @OnClick(R.id.btn_activity_code_list_confirm)
    public void clickConfirm(){
        strMap = "";
        // Dates are always sent, while name, company and supplier are added only when non-empty,
        // so an empty filter widens the search instead of matching blanks.
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", access_token);
        map.put("userId", user_id);
        map.put("startTime",tvDateStart.getText().toString().trim());
        map.put("endTime",tvDateEnd.getText().toString().trim());
        if (!etName.getText().toString().trim().equals("")){
            map.put("name",etName.getText().toString().trim());
        }
        // companyId and supplierId start as null and become empty strings after refresh; both
        // states mean no filter.
        if (companyId != null && !companyId.equals("")){
            map.put("companyId",companyId);
        }
        if (supplierId != null && !supplierId.equals("")){
            map.put("supplierId",supplierId);
        }
        mPresenter.getUserListInfo(map);
    }

    /**
     * 选择结束日期
     */
    @OnClick(R.id.ll_activity_code_list_date_end)
    public void clickDateEnd(){
        showDialogPick(tvDateEnd);
    }


    private void showDialogPick(TextView timeText) {
        // A fresh buffer is created for each picker dialog, so a chosen date is appended to an
        // empty buffer.
        final StringBuffer time = new StringBuffer();
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        // The picker opens on the current date from the device calendar.
        new DatePickerDialog(UserListActivity.this, new DatePickerDialog.OnDateSetListener() {
            // 绑定监听器
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                //因为月份是从0开始的, 所以要+1
                monthOfYear += 1;
                String mo;
                String dy;

                // Month and day are zero-padded to two digits: month index 2 becomes 3 and then
                // "03", and day 5 becomes "05", giving year-03-05.
                if(monthOfYear < 10){
                    mo = "0"+monthOfYear;
                }else{
                    mo = monthOfYear+"";
                }
                if(dayOfMonth < 10){
                    dy = "0"+dayOfMonth;
                }else{
                    dy = dayOfMonth+"";
                }
                time.append(year+"-"+mo+"-"+dy);
                timeText.setText(time);
            }
        }, year, month, day).show();
    }

    @Override
    public void returnByIdCompany(BaseDataArrayBean bean) {
        datasCompany.clear();
        datasCompany.addAll(bean.getData());
    }

    @Override
    public void returnByIdBoss(BaseDataArrayBean bean) {
        datasBoss.clear();
        datasBoss.addAll(bean.getData());
    }

    @Override
    public void returnDeleteVisitorData(BaseDataListBean bean) {
        // A non-null success text from the server is shown as it is; otherwise a generic failure
        // toast appears.
        if (bean.getData().getSuccess() != null) {
            ToastUitl.showShort(bean.getData().getSuccess());
        }else{
            ToastUitl.showShort("失败");
        }
    }

    @Override
    public void returnUpdateVisitorRemark(BaseDataListBean bean) {
        if (bean.getData().getSuccess() != null) {
            ToastUitl.showShort(bean.getData().getSuccess());
        }else{
            ToastUitl.showShort("失败");
        }
        // The list is reloaded after every remark update, whether it succeeded or not.
        refresh();
    }

    @Override
    public void returnExportPasswordInfo(BaseDataListBean bean) {
        // State changes only for code 000000. Any other reply keeps the previous password and
        // counts, which start as null and zero.
        if (bean.getCode().equals("000000")){
            todayExportCount = bean.getData().getTodayExportCount();
            todayDeleteCount = bean.getData().getTodayDeleteCount();
            exportPassword = bean.getData().getExportPassword();
        }
    }

    @Override
    public void returnCheckExportPasswordInfo(BaseDataListBean bean) {
        try {
            // The server message is shown for every reply, and the pending action runs only for
            // code 000000.
            ToastUitl.showShort("" + bean.getMessage());
            if (bean.getCode().equals("000000")){
                if (dialogPassword != null) {
                    dialogPassword.cancel();
                }
                // typePasswordString selects the action that was stored before the check was sent.
                if (typePasswordString.equals("delete")){
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("token", access_token);
                    map.put("userId", user_id);
                    // These are the same steps as the direct delete path, using the row index
                    // stored when the confirmation was tapped.
                    map.put("visitorId", datas.get(deletePosition).getId());
                    mPresenter.getDeleteVisitorData(map);
                    datas.remove(deletePosition);
                    mAdapter.notifyDataSetChanged();
                    if (dialogConfirm != null) {
                        dialogConfirm.cancel();
                    }
                }else if (typePasswordString.equals("export")){
                    //记录文件表格设置开始
                    SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                    Date date = new Date(System.currentTimeMillis());
                    String curTime = format.format(date);
                    // A timestamp down to the second goes into the file name under Record in
                    // external storage, and makeDir creates that folder and any missing parents
                    // first.
                    file = new File(getSDPath() + "/Record");
                    makeDir(file);
                    ExcelUtils.initExcel(file.toString() + "/记名单" + curTime + ".xls",title);
                    fileName = getSDPath() + "/Record/记名单" + curTime + ".xls";
                    // initExcel and writeObjListToExcel get the same path: initExcel with the ten
                    // title columns, and writeObjListToExcel with one row per item in datas.
                    ExcelUtils.writeObjListToExcel(getRecordData(),fileName,UserListActivity.this,this);
                    //记录文件表格设置结束
                }
            }
        }catch (Exception e){

            // Any exception raised while handling this reply ends in a generic failure toast
            // instead of propagating.
            ToastUitl.showShort("操作失败");
        }
    }

    @Override

    public void onStart() {
        // Supplier and factory lists are requested each time the activity becomes visible,
        // including after returning from the search screens.
        super.onStart();
        //请求供应商数据
        strMap = "";
        HashMap<String,Object> map = new HashMap<>();
        map.put("token",access_token);
        map.put("userId",user_id);
        mPresenter.getByIdBoss(map);

        //请求工厂数据
        strMap = "";
        HashMap<String,Object> companyParams = new HashMap<>();
        companyParams.put("token",access_token);
        companyParams.put("userId",user_id);
        mPresenter.getByIdCompany(companyParams);
    }

    //记录文件导出
    public void exportExcel() {
        // This is the same password gate as deletion. No password sends the user to set one, two
        // zero counts bring up the password prompt, and otherwise the file is written at once.
        if (exportPassword != null){
            if (todayExportCount == 0 && todayDeleteCount == 0){

                //EditPasswordDialog
                dialogPassword = DialogUtil.showEditPassword(UserListActivity.this);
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
                        // The action type is set on confirm, so the reply to this check resumes
                        // the export rather than a deletion.
                        typePasswordString = "export";
                        HashMap<String,Object> map = new HashMap<>();
                        map.put("token",access_token);
                        map.put("userId",user_id);
                        map.put("password",etPassword.getText().toString().trim());
                        map.put("opType","EXPORT");
                        map.put("device", DeviceIdUtil.getDeviceId(UserListActivity.this));
                        mPresenter.getCheckExportPasswordInfo(map);
                    }
                });
            }else if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // Without mounted storage there is no Record folder to write to.
                ToastUitl.showShort("导出Excel失败");
            }else {
                //记录文件表格设置开始
                SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                Date date = new Date(System.currentTimeMillis());
                String curTime = format.format(date);
                // These are the same export steps as after a successful password check; an export
                // at 14:05:09 writes Record/记名单yyyy_MM_dd_14_05_09.xls with the current date in
                // front.
                file = new File(getSDPath() + "/Record");
                makeDir(file);
                ExcelUtils.initExcel(file.toString() + "/记名单" + curTime + ".xls",title);
                fileName = getSDPath() + "/Record/记名单" + curTime + ".xls";
                ExcelUtils.writeObjListToExcel(getRecordData(),fileName,UserListActivity.this,this);
                //记录文件表格设置结束
            }
        }else{
            startActivity(new Intent(UserListActivity.this,EditPasswordActivity.class));
            ToastUitl.showShort("请先设置操作密码");
        }
    }

    /**
     * 将数据集合 转化成ArrayList<ArrayList<String>>
     */
    private ArrayList<ArrayList<String>> getRecordData( ) {
        recordList = new ArrayList<ArrayList<String>>();
        // Row numbers start at 1, so with three records the first column reads 1, 2 and 3.
        int i = 0;
        for (DataBean reBean : datas) {
            i++;
            ArrayList<String> beanList = new ArrayList<String>();
            beanList.add(i + "");
            beanList.add(reBean.getName());
            // Nullable fields become empty cells, so every row has exactly ten cells; name, id
            // number, factory and supplier are added as returned.
            if (reBean.getSex() != null) {
                beanList.add(reBean.getSex());
            }else {
                beanList.add("");
            }
            if (reBean.getNation() != null) {
                beanList.add(reBean.getNation());
            }else {
                beanList.add("");
            }
            beanList.add(reBean.getIdNumber());
            beanList.add(reBean.getCompanyName());
            beanList.add(reBean.getSupplierName());
            if (reBean.getAddress() != null) {
                beanList.add(reBean.getAddress());
            }else {
                beanList.add("");
            }
            if (reBean.getCreditCardDateStr() != null) {
                beanList.add(reBean.getCreditCardDateStr());
            }else {
                beanList.add("");
            }
            if (reBean.getRemark() != null) {
                beanList.add(reBean.getRemark());
            }else {
                beanList.add("");
            }

            recordList.add(beanList);
        }
        return recordList;
    }
    private String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();// 获取根目录
        }
        return sdDir.toString();
    }

    //make a new directory  新建目录
    public void makeDir(File dir) {
        // Parents are created first by recursion, so Record and any missing ancestors exist before
        // the workbook is written; mkdir on an existing directory does nothing.
        if (!dir.getParentFile().exists()) {
            makeDir(dir.getParentFile());
        }
        dir.mkdir();
    }
}
