/*
 * Drives the home screen where visitor records are entered: from an ID card read over a Bluetooth
 * reader, from an OCR photo of the card, from the host activity's callbacks, or from a manual
 * dialog. Paths check that a supplier and factory have been chosen; their names and ids come back
 * from picker activities through onActivityResult. Except for the OCR confirm, they also check
 * that residueTime, refreshed from the presenter on start and on visibility changes, is non-zero.
 * They then prepend a DataBean to datas for the list and send the same fields through
 * mPresenter.addVisitorListInfo. Bluetooth reads run off the UI thread and report through
 * mHandler, whose connect message (700) starts or stops the loopRead polling thread by way of
 * keepReading.
 */
package com.ixverex.nfc.ui.main.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.nfc.NfcAdapter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.kaer.sdk.IDCardItem;
import com.kaer.sdk.OnClientCallback;
import com.kaer.sdk.bt.BtReadClient;
import com.kaer.sdk.bt.OnBluetoothListener;
import com.kaer.sdk.utils.CardCode;
import com.kaer.sdk.utils.LogUtils;
import com.kaer.sdk.utils.SharedConfig;
import com.ixverex.nfc.R;
import com.ixverex.nfc.bean.BaseDataArrayBean;
import com.ixverex.nfc.bean.BaseDataListBean;
import com.ixverex.nfc.bean.BaseDataStringBean;
import com.ixverex.nfc.bean.DataBean;
import com.ixverex.nfc.global.AppConstant;
import com.ixverex.nfc.ui.main.activity.BlueToothSearchActivity;
import com.ixverex.nfc.ui.main.activity.BossSearchActivity;
import com.ixverex.nfc.ui.main.activity.CompanySearchActivity;
import com.ixverex.nfc.ui.main.activity.MainActivity;
import com.ixverex.nfc.ui.main.activity.QuestionActivity;
import com.ixverex.nfc.ui.main.activity.UserListActivity;
import com.ixverex.nfc.ui.main.adapter.HomeListAdapter;
import com.ixverex.nfc.ui.main.contract.UserContract;
import com.ixverex.nfc.ui.main.model.UserModel;
import com.ixverex.nfc.ui.main.presenter.UserPresenter;
import com.ixverex.nfc.utils.FileUtil;
import com.ixverex.nfc.utils.PreferenceUtils;
import com.ixverex.nfc.utils.lrucache.Utils;
import com.ixverex.nfc.widget.DialogUtil;

import java.io.File;
import java.net.URI;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reader SDK callbacks implemented here only post messages to mHandler, so their handling runs
 * on the handler's thread rather than on the caller's.
 */
public class HomeFragment extends BaseFragment<UserPresenter, UserModel> implements UserContract.View, MainActivity.OnClickActivityHomeListener, OnClientCallback, OnBluetoothListener {
    public static final String TAG = "HomeFragment";
    @Bind(R.id.rv_fragment_home_list)
    RecyclerView rvList;
    @Bind(R.id.btn_fragment_home_scan_bluetooth)
    Button btnBlueTooth;
    @Bind(R.id.btn_fragment_home_scan_nfc)
    Button btnNfc;
    @Bind(R.id.tv_home_tip)
    TextView tvTip;
    @Bind(R.id.tv_fragment_home_switch_date)
    TextView tvDate;
    @Bind(R.id.tv_fragment_home_switch_boss)
    TextView tvBoss;
    @Bind(R.id.tv_fragment_home_switch_company)
    TextView tvCompany;
    @Bind(R.id.et_fragment_home_switch_date)
    EditText etRemark;

    SharedPreferences sp;
    private HomeListAdapter mAdapter;
    /**
     * Rows shown by the list, newest first: every add inserts at index 0. The duplicate checks
     * scan this list by name only.
     */
    private List<DataBean> datas = new ArrayList<>();
    private List<DataBean> datasBoss = new ArrayList<>();
    private List<DataBean> datasCompany = new ArrayList<>();
    /**
     * Filled only from picker results in onActivityResult and empty until then; the label checks
     * stop any add before a choice is made, so requests never go out with these still empty.
     */
    private String companyName = "";
    private String supplierName = "";
    private String companyId = "";
    private String supplierId = "";
    private String strMap;
    /**
     * Read once in initView with an empty default, then sent with every presenter request.
     */
    private String access_token;
    private String user_id;
    private Dialog dialogAdd;
    /*********************
     * 蓝牙标识
     ******************/
    private BluetoothDevice device;
    private BtReadClient mBtReadClient;
    private long startTime;
    public String url = "wss://idcard.kaercloud.top:443";
    public String acc = "demo";
    public String pwd = "demo";
    private long averageReadTime;
    /**
     * Keeps the loopRead thread looping. It is set true only by a successful connect message (700),
     * false by a failed one and at destroy, and is overwritten by WriteCardTask with the connect
     * result.
     */
    private boolean keepReading;
    /**
     * Read from SharedConfig when a reader is picked, and set to 0 or 1 from the options menu,
     * which writes it back.
     */
    private int protocolType;
    /**
     * Comes from getUserInfo; it stays 0 until the first returnUserInfo arrives, and 0 blocks the
     * manual, host-callback and Bluetooth add paths.
     */
    private int residueTime;
    private boolean intensityFlag;
    private boolean loopWriteFlag;
    private JSONObject loopWriteResult;
    /**
     * Matched in onActivityResult to send the camera photo to recIDCard.
     */
    private static final int REQUEST_CODE_CAMERA = 102;
    private static final int REQUEST_CODE_DRIVING_LICENSE = 103;
    private static final int REQUEST_CODE_VEHICLE_LICENSE = 104;
    private ReadAsync async;
    int sum;
    int suc;
    private PowerManager.WakeLock wakeLock;
    private PowerManager powerManager;
    /**
     * Replaced by the MD5 hex of the stored password when a reader is picked, then passed with
     * account to setReadParams and connectServer.
     */
    String password = "demo";
    String account = "demo";
    String err;
    JSONObject errObject;


    /**
     * Only checks for an NFC adapter and opens the system NFC settings; no card is read here.
     */
    @OnClick(R.id.btn_fragment_home_scan_nfc)
    public void clickNfc() {
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(getActivity());
        // A null adapter means the device has no NFC, so the toast points the user to the other
        // entry methods.
        if (nfcAdapter == null) {
            Toast.makeText(getActivity(), "您的手机不支持NFC请使用蓝牙或者扫描方式录入。", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
    }

    @OnClick(R.id.btn_fragment_home_scan_bluetooth)
    public void clickBlueTooth() {
        // The picker returns the chosen BluetoothDevice in EXTRA_DEVICE, which onActivityResult
        // handles under BODY_REQUEST_BLUETOOTH_ONE.
        Intent blueToothIntent = new Intent(getActivity(), BlueToothSearchActivity.class);
        startActivityForResult(blueToothIntent, AppConstant.BODY_REQUEST_BLUETOOTH_ONE);
    }

    @OnClick(R.id.ll_fragment_home_enter_question)
    public void enterQuestion() {
        startActivity(new Intent(getActivity(), QuestionActivity.class));
    }


    @Override
    public void initPresenter() {
        // Replies to presenter requests arrive through the UserContract.View methods below, such
        // as returnUserInfo.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        // The adapter is set up first so the list is bound to datas before any row can be added.
        initAdapter();
        // Empty string when nothing is stored, and it is sent as-is in that case.
        access_token = PreferenceUtils.getString(getActivity(), "access_token", "");
        user_id = PreferenceUtils.getString(getActivity(), "user_id", "");
        /*************
         * 设置当前时间
         * ***********/
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Defaults the visit date to today in yyyy-MM-dd, the same zero-padded pattern
        // showDialogPick produces, so tvDate always holds one format.
        Date curDate = new Date(System.currentTimeMillis());
        tvDate.setText(format.format(curDate));
        // Started at view creation so the OCR token request is under way before the user takes a
        // card photo.
        initAccessTokenWithAkSk();
    }

    /**
     * Requests the OCR access token asynchronously; a failure is only logged and nothing retries
     * it.
     */
    private void initAccessTokenWithAkSk() {
        OCR.getInstance(getActivity()).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            // initLicense is called only from the success callback, so the camera's local model is
            // set up only after the token call succeeds.
            @Override
            public void onResult(AccessToken accessToken) {
                // 调用成功，返回AccessToken对象
                initLicense();
                Log.d("MainActivity", "onResult: " + accessToken.toString());
            }

            @Override
            public void onError(OCRError error) {
                // 调用失败
                error.printStackTrace();
                Log.e("MainActivity", "onError: " + error.getMessage());
            }
        }, getContext(), "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");
    }

    /**
     * Passes the license held by the OCR instance to the camera helper to load its local quality
     * model.
     */
    private void initLicense() {
        // 初始化本地质量控制模型
        CameraNativeHelper.init(getActivity(), OCR.getInstance(getActivity()).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        switch (errorCode) {
                            case 10:
                            case 11:
                            case 12:
                                break;
                            default:
                                break;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                });
    }

    @OnClick(R.id.ll_fragment_home_switch_company)
    public void clickCompany() {
        // The result comes back under BODY_REQUEST_CODE_ONE with name and id extras, which set
        // companyName, companyId and the tvCompany label.
        Intent companyIntent = new Intent(getActivity(), CompanySearchActivity.class);
        startActivityForResult(companyIntent, AppConstant.BODY_REQUEST_CODE_ONE);
    }

    @OnClick(R.id.ll_fragment_home_switch_boss)
    public void clickBoss() {
        // The result comes back under BODY_REQUEST_CODE_TWO with name and id extras, which set
        // supplierName, supplierId and the tvBoss label.
        Intent bossIntent = new Intent(getActivity(), BossSearchActivity.class);
        startActivityForResult(bossIntent, AppConstant.BODY_REQUEST_CODE_TWO);
    }

    @OnClick(R.id.ll_fragment_home_switch_date)
    public void clickDate() {
        // The picked date is written straight into tvDate, which every add path reads for both the
        // bean and the request.
        showDialogPick(tvDate);
    }

    private void initAdapter() {
        // The adapter is created once over datas with item_user_list rows, so later adds only call
        // notifyDataSetChanged.
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new HomeListAdapter(R.layout.item_user_list, datas, getActivity());
        rvList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.ll_fragment_home_scan_add_info)
    public void enterScanCard() {
        // If either label still shows its select-supplier or select-factory prompt, no choice has
        // been made; the labels change only in onActivityResult.
        if (tvBoss.getText().toString().equals("选择供应商") || tvCompany.getText().toString().equals("选择工厂")) {
            Toast.makeText(getActivity(), "请先选择供应商和工厂", Toast.LENGTH_SHORT).show();
            return;
        }
        // Opens the OCR camera for the card's front side. The photo goes to FileUtil's save file,
        // the same path onActivityResult reads back for recognition.
        Intent intentFront = new Intent(getActivity(), CameraActivity.class);
        intentFront.putExtra("outputFilePath",
                FileUtil.getSaveFile(getContext()).getAbsolutePath());
        intentFront.putExtra("contentType", "IDCardFront");
        startActivityForResult(intentFront, REQUEST_CODE_CAMERA);
    }

    @OnClick(R.id.ll_fragment_home_add_info)
    public void showAddDialog() {
        if (tvBoss.getText().toString().equals("选择供应商") || tvCompany.getText().toString().equals("选择工厂")) {
            Toast.makeText(getActivity(), "请先选择供应商和工厂", Toast.LENGTH_SHORT).show();
            return;
        }
        // Kept in dialogAdd so onDestroy can cancel it if the fragment goes away while it is open.
        dialogAdd = DialogUtil.showAddDialog(getActivity());
        dialogAdd.show();
        final EditText etName = dialogAdd.findViewById(R.id.et_dialog_add_name);
        final EditText etCode = dialogAdd.findViewById(R.id.et_dialog_add_code);
        TextView tvCancel = dialogAdd.findViewById(R.id.tv_dialog_add_cancel);
        TextView tvConfirm = dialogAdd.findViewById(R.id.tv_dialog_add_confirm);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogAdd != null) {
                    dialogAdd.cancel();
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelled at the end in both branches, so an entry refused for a
                // zero count has to be typed again. Entries are added as typed, with no
                // duplicate-name or empty-field check.
                if (residueTime == 0) {
                    Toast.makeText(getActivity(), "剩余次数不足，请充值或者邀请好友获取免费次数！", Toast.LENGTH_SHORT).show();
                } else {
                    DataBean bean = new DataBean();
                    bean.setBoss(supplierName);
                    bean.setCompany(companyName);
                    bean.setDate(tvDate.getText().toString().trim());
                    bean.setCode(etCode.getText().toString().trim());
                    bean.setName(etName.getText().toString().trim());
                    bean.setRemark(etRemark.getText().toString().trim());
                    // With 3 rows already listed, the new bean gets position "4" and goes to index
                    // 0, so numbers count down from the top.
                    bean.setPosition(datas.size() + 1 + "");
                    datas.add(0, bean);
                    mAdapter.notifyDataSetChanged();
                    strMap = "";
                    // The request carries the same values as the bean plus token and user id, but
                    // no sex, nation or address, which this dialog does not collect.
                    HashMap<String, Object> paramMap = new HashMap<>();
                    paramMap.put("token", access_token);
                    paramMap.put("userId", user_id);
                    paramMap.put("companyId", companyId);
                    paramMap.put("supplierId", supplierId);
                    paramMap.put("date", tvDate.getText().toString().trim());
                    paramMap.put("name", etName.getText().toString().trim());
                    paramMap.put("remark", etRemark.getText().toString().trim());
                    paramMap.put("idNumber", etCode.getText().toString().trim());
                    mPresenter.addVisitorListInfo(paramMap);
                }
                if (dialogAdd != null) {
                    dialogAdd.cancel();
                }
            }
        });
    }

    @OnClick(R.id.btn_fragment_home_enter_user_list)
    public void enterUserList() {
        Intent userIntent = new Intent(getActivity(), UserListActivity.class);
        startActivity(userIntent);
    }

    @Override
    public void onDestroy() {
        // Cancels the add dialog before teardown so it is not left showing over a destroyed
        // fragment.
        if (dialogAdd != null) {
            dialogAdd.cancel();
            dialogAdd = null;
        }
        System.out.println("onDestroy");
        // Reader cleanup runs only if a reader was ever picked, because mBtReadClient is set only
        // in onActivityResult.
        if (mBtReadClient != null) {
            mBtReadClient.disconnectBt();
            mBtReadClient.disconnectServer();
            intensityFlag = false;
            // The polling thread sees this after its current 2 s sleep and exits its loop.
            keepReading = false;
            releaseWakeLock();
        }
        super.onDestroy();
    }

    @Override
    public void clickEnterState(String state) {
        // Shows the state text sent by the host activity in the tip line.
        tvTip.setText(state);
    }

    /**
     * Adds a card holder from strings the host activity passes in, under the same label, count and
     * duplicate-name rules as updateView. A name already in datas gets a toast instead of a new
     * row.
     */
    @Override
    public void clickEnterInfo(String name, String code, String address, String gender, String nation) {
        if (tvBoss.getText().toString().equals("选择供应商") || tvCompany.getText().toString().equals("选择工厂")) {
            Toast.makeText(getActivity(), "请先选择供应商和工厂", Toast.LENGTH_SHORT).show();
            return;
        }
        if (residueTime == 0) {
            Toast.makeText(getActivity(), "剩余次数不足，请充值或者邀请好友获取免费次数！", Toast.LENGTH_SHORT).show();
            return;
        }
        int num = 0;
        // Counts rows with the same name; a count above 0, for example one earlier row with that
        // name, rejects the entry even if the id number differs.
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getName().equals(name)) {
                num++;
            }
        }
        if (num == 0) {
            DataBean bean = new DataBean();
            bean.setBoss(supplierName);
            bean.setCompany(companyName);
            bean.setDate(tvDate.getText().toString().trim());
            bean.setCode(code);
            bean.setName(name);
            bean.setSex(gender);
            bean.setNation(nation);
            bean.setPosition(datas.size() + 1 + "");
            bean.setRemark(etRemark.getText().toString().trim());
            bean.setAddress(address);
            datas.add(0, bean);
            mAdapter.notifyDataSetChanged();
            strMap = "";
            HashMap<String, Object> paramMap = new HashMap<>();
            paramMap.put("token", access_token);
            paramMap.put("userId", user_id);
            paramMap.put("companyId", companyId);
            paramMap.put("supplierId", supplierId);
            paramMap.put("date", tvDate.getText().toString().trim());
            paramMap.put("name", name);
            paramMap.put("remark", etRemark.getText().toString().trim());
            paramMap.put("idNumber", code);
            paramMap.put("address", address);
            paramMap.put("sex", gender);
            paramMap.put("nation", nation);
            mPresenter.addVisitorListInfo(paramMap);
        } else {
            ToastUitl.showLong("已录用");
        }

    }

    /**
     * 日期选择器
     **/
    private void showDialogPick(final TextView datePick) {
        // 时间选择器
        final StringBuffer time = new StringBuffer();
        // The dialog opens on today's date.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month,
                                          int dayOfMonth) {
                        // DatePicker months are zero-based, so index 2 becomes 3 and is padded to
                        // "03", and day 5 is padded to "05".
                        month = month + 1;
                        String monthText = month < 10 ? "0" + month : "" + month;
                        String dayText = dayOfMonth < 10 ? "0" + dayOfMonth : ""
                                + dayOfMonth;
                        // 拼接时间
                        time.append(year + "-" + monthText + "-" + dayText);
                        datePick.setText(time);
                    }
                }, year, month, day);
        datePickerDialog.show();
    }

    @Override
    public void returnByIdCompany(BaseDataArrayBean baseBean) {
        // Replaces the contents instead of appending, so the repeated refreshes from onStart and
        // the visibility callbacks do not pile up duplicates.
        datasCompany.clear();
        datasCompany.addAll(baseBean.getData());
    }

    @Override
    public void returnByIdBoss(BaseDataArrayBean baseBean) {
        // Replaced wholesale for the same reason as the company list.
        datasBoss.clear();
        datasBoss.addAll(baseBean.getData());
    }

    @Override
    public void returnUserInfo(BaseDataListBean baseBean) {
        // residueTime is parsed from the reply's string; a non-numeric value makes parseInt throw
        // NumberFormatException.
        residueTime = Integer.parseInt(baseBean.getData().getResidueTime());
    }

    @Override
    public void returnAddBossInfo(BaseDataListBean baseBean) {

    }

    @Override
    public void returnAddCompanyInfo(BaseDataListBean baseBean) {

    }

    @Override
    public void returnAddVisitorListInfo(BaseDataListBean baseBean) {

    }

    @Override
    public void returnCheckExportPasswordInfo(BaseDataListBean baseBean) {

    }

    @Override
    public void returnEditBossInfo(BaseDataListBean baseBean) {

    }

    @Override
    public void returnEditCompanyInfo(BaseDataListBean baseBean) {

    }

    @Override
    public void returnExportPasswordInfo(BaseDataListBean baseBean) {

    }

    @Override
    public void returnOutLoginData(BaseDataListBean baseBean) {

    }

    @Override
    public void returnTbUrlData(BaseDataStringBean baseBean) {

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
    public void onHiddenChanged(boolean hidden) {
        // Sends the same three requests (supplier list, factory list, user info) as onStart and
        // setUserVisibleHint on every show and hide, which keeps residueTime current.
        super.onHiddenChanged(hidden);
        strMap = "";
        HashMap<String, Object> paramBossMap = new HashMap<>();
        paramBossMap.put("token", access_token);
        paramBossMap.put("userId", user_id);
        mPresenter.getByIdBoss(paramBossMap);
        strMap = "";
        HashMap<String, Object> paramCompanyMap = new HashMap<>();
        paramCompanyMap.put("token", access_token);
        paramCompanyMap.put("userId", user_id);
        mPresenter.getByIdCompany(paramCompanyMap);
        HashMap<String, Object> paramUserMap = new HashMap<>();
        paramUserMap.put("token", access_token);
        paramUserMap.put("userId", user_id);
        mPresenter.getUserInfo(paramUserMap);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The requests go out before super.setUserVisibleHint runs, on both true and false hints.
        strMap = "";
        HashMap<String, Object> paramBossMap = new HashMap<>();
        paramBossMap.put("token", access_token);
        paramBossMap.put("userId", user_id);
        mPresenter.getByIdBoss(paramBossMap);
        strMap = "";
        HashMap<String, Object> paramCompanyMap = new HashMap<>();
        paramCompanyMap.put("token", access_token);
        paramCompanyMap.put("userId", user_id);
        mPresenter.getByIdCompany(paramCompanyMap);
        HashMap<String, Object> paramUserMap = new HashMap<>();
        paramUserMap.put("token", access_token);
        paramUserMap.put("userId", user_id);
        mPresenter.getUserInfo(paramUserMap);
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onStart() {
        // The refresh on every start is what first sets residueTime after the fragment appears.
        super.onStart();
        strMap = "";
        HashMap<String, Object> paramBossMap = new HashMap<>();
        paramBossMap.put("token", access_token);
        paramBossMap.put("userId", user_id);
        mPresenter.getByIdBoss(paramBossMap);
        strMap = "";
        HashMap<String, Object> paramCompanyMap = new HashMap<>();
        paramCompanyMap.put("token", access_token);
        paramCompanyMap.put("userId", user_id);
        mPresenter.getByIdCompany(paramCompanyMap);
        HashMap<String, Object> paramUserMap = new HashMap<>();
        paramUserMap.put("token", access_token);
        paramUserMap.put("userId", user_id);
        mPresenter.getUserInfo(paramUserMap);
    }

    @Override
    public void preExcute(long excuteTime) {

    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles four results: the camera photo goes to OCR, the picked reader to SDK setup and
        // connection, and the factory and supplier pickers to their names, ids and labels. Each
        // branch also checks its own success result code, so a cancelled picker changes nothing.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String contentType = data.getStringExtra("contentType");
                // The path is rebuilt from FileUtil instead of being read from data; this relies
                // on the camera writing to the same file that enterScanCard passed in.
                String filePath = FileUtil.getSaveFile(getContext()).getAbsolutePath();
                // Only the front and back content types lead to recognition, with the side passed
                // on to recIDCard.
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        recIDCard("front", filePath);
                    } else if ("IDCardBack".equals(contentType)) {
                        recIDCard("back", filePath);
                    } else if ("bankCard".equals(contentType)) {
                    }
                }
            }
        }

        if (requestCode == AppConstant.BODY_REQUEST_BLUETOOTH_ONE && resultCode == AppConstant.CONFIRM_BLUETOOTH_CODE_RESULT_OK && data != null) {
            // getBytes uses the platform default charset, so for non-ASCII passwords the digest
            // depends on that charset.
            password = getMD5(Utils.getPassword(getActivity()).getBytes());

            powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "mywakelocktag");

            sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // Defaults to 0 when the menu has never stored a value.
            protocolType = SharedConfig.getInstance(getActivity()).readInt("protocolType", 0);

            // The SDK client comes from getInstance, and this fragment registers itself as its
            // client callback before any connection is made.
            mBtReadClient = BtReadClient.getInstance();
            mBtReadClient.setClientCallback(this);
            mBtReadClient.enableLog(true);
            // Must run before the name checks below, because it is what fills device.
            initBluetooth(data);
            if (device != null) {
                // Readers whose name contains neither KT8000 nor KT8001 get the host and port that
                // URI.create splits out of url, along with the account and hashed password.
                if (!(device.getName().toUpperCase().contains("KT8000") || device.getName().toUpperCase().contains("KT8001"))) {
                    keepReading = false;
                    URI uri = URI.create(url);
                    mBtReadClient.setReadParams(uri.getHost(), uri.getPort(), account, password, true);
                }
            }
            // The delayed task runs on a Handler bound to the calling thread. State 0 starts a
            // connection, state 2 disconnects and updates the label, and any other state is left
            // alone.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (mBtReadClient.getBtState() == 0) {
                        // 连接设备
                        connect();
                    } else if (mBtReadClient.getBtState() == 2) {
                        boolean disconnectBt = mBtReadClient.disconnectBt();
                        if (disconnectBt) {
                            print("设备已断开连接");
                            btnBlueTooth.setText("蓝牙未连接");
                        } else {
                            print("断开连接失败");
                        }
                    }
                }
            }, 500);
        }
        // Picker results need name and id extras in the bundle; these set the id used in requests
        // and the label the add paths check.
        if (requestCode == AppConstant.BODY_REQUEST_CODE_ONE) {
            if (resultCode == AppConstant.CONFIRM_BODY_REQUEST_CODE_RESULT_OK) {
                Bundle bundle = data.getExtras();
                companyName = bundle.getString("name");
                companyId = bundle.getString("id");
                tvCompany.setText(companyName);
            }
        } else if (requestCode == AppConstant.BODY_REQUEST_CODE_TWO) {
            if (resultCode == AppConstant.CONFIRM_BODY_REQUEST_CODE_RESULT_OK) {
                Bundle bundle = data.getExtras();
                supplierName = bundle.getString("name");
                supplierId = bundle.getString("id");
                tvBoss.setText(supplierName);
            }
        }
    }

    private void recIDCard(String idCardSide, String filePath) {
        // Sends the photo to the OCR SDK. When the result has an id number, it opens an edit
        // dialog prefilled with the name and number so the user can correct them before the record
        // is added.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量0-100
        param.setImageQuality(40);

        OCR.getInstance(getActivity()).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // Each field falls back to "" when the SDK leaves it null, and a blank id number
                // alone stops here with a retry toast.
                if (result != null) {
                    String name = "";
                    if (result.getName() != null) {
                        name = result.getName().toString();
                    }
                    String gender = "";
                    if (result.getGender() != null) {
                        gender = result.getGender().toString();
                    }
                    String nation = "";
                    if (result.getEthnic() != null) {
                        nation = result.getEthnic().toString();
                    }
                    String code = "";
                    if (result.getIdNumber() != null) {
                        code = result.getIdNumber().toString();
                    }
                    String address = "";
                    if (result.getAddress() != null) {
                        address = result.getAddress().toString();
                    }
                    if (code == null || code.equals("")) {
                        Toast.makeText(getActivity(), "扫描信息失败 请重试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    final Dialog dialogConfirm = DialogUtil.editNameCode(getActivity());
                    dialogConfirm.show();
                    final EditText etName = dialogConfirm.findViewById(R.id.et_dialog_edit_confirm_name);
                    final EditText etCode = dialogConfirm.findViewById(R.id.et_dialog_edit_confirm_code);
                    etName.setText(name);
                    etCode.setText(code);
                    TextView tvCancel = dialogConfirm.findViewById(R.id.tv_dialog_edit_confirm_cancel);
                    TextView tvConfirm = dialogConfirm.findViewById(R.id.tv_dialog_edit_confirm_confirm);
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialogConfirm != null) {
                                dialogConfirm.cancel();
                            }
                        }
                    });
                    // Copied into final locals because the anonymous listener can only capture
                    // effectively final values, and these were reassigned above.
                    final String finalAddress = address;
                    final String finalGender = gender;
                    final String finalNation = nation;
                    tvConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both fields must be non-blank after trimming; otherwise the dialog
                            // stays open with a toast. Once they pass, the dialog closes whether
                            // the name was new or a duplicate.
                            if (etName.getText().toString().trim().length() > 0 && etCode.getText().toString().trim().length() > 0) {
                                int num = 0;
                                for (int i = 0; i < datas.size(); i++) {
                                    if (datas.get(i).getName().equals(etName.getText().toString())) {
                                        num++;
                                    }
                                }
                                // This path checks for duplicate names but not residueTime, unlike
                                // the manual, host-callback and Bluetooth paths.
                                if (num == 0) {
                                    DataBean bean = new DataBean();
                                    bean.setBoss(supplierName);
                                    bean.setCompany(companyName);
                                    bean.setDate(tvDate.getText().toString().trim());
                                    // Name and code are stored and sent as typed, untrimmed, while
                                    // the emptiness check above trimmed them.
                                    bean.setCode(etCode.getText().toString());
                                    bean.setName(etName.getText().toString());
                                    bean.setRemark(etRemark.getText().toString().trim());
                                    bean.setAddress(finalAddress);
                                    bean.setPosition(datas.size() + 1 + "");
                                    datas.add(0, bean);
                                    mAdapter.notifyDataSetChanged();
                                    strMap = "";
                                    HashMap<String, Object> paramMap = new HashMap<>();
                                    paramMap.put("token", access_token);
                                    paramMap.put("userId", user_id);
                                    paramMap.put("companyId", companyId);
                                    paramMap.put("supplierId", supplierId);
                                    paramMap.put("date", tvDate.getText().toString().trim());
                                    paramMap.put("name", etName.getText().toString());
                                    paramMap.put("idNumber", etCode.getText().toString());
                                    paramMap.put("remark", etRemark.getText().toString().trim());
                                    paramMap.put("address", finalAddress);
                                    paramMap.put("sex", finalGender);
                                    paramMap.put("nation", finalNation);
                                    mPresenter.addVisitorListInfo(paramMap);
                                } else {
                                    ToastUitl.showLong("已录用");
                                }
                                if (dialogConfirm != null) {
                                    dialogConfirm.cancel();
                                }
                            } else {
                                Toast.makeText(getActivity(), "输入不能为空", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    Toast.makeText(getActivity(), "未检测出有用的信息 请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(OCRError error) {
                // The OCR error message goes only to the log, which is where the toast points the
                // user.
                Toast.makeText(getActivity(), "识别出错,请查看log错误代码", Toast.LENGTH_SHORT).show();
                Log.d("MainActivity", "onError: " + error.getMessage());
            }
        });
    }

    private void initBluetooth(Intent data) {
        // The device comes from the picker's EXTRA_DEVICE extra; the log line dereferences it, so
        // a result without that extra throws here.
        device = data.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        System.out.println("initBluetooth " + device.getAddress() + ",device.getName() " + device.getName());
    }

    /**
     * Polls the reader every 2 s on a background thread while keepReading is true. Results go to
     * mHandler (what 500) because views may only be touched on the UI thread.
     */
    private void loopRead() {
        // Without a connection there is no thread, so the caller must set keepReading first.
        if (!keepReading) {
            return;
        }
        // Resets the signal flag and the timing total before the thread starts.
        intensityFlag = false;
        averageReadTime = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reads happen only while the button label shows one of the two texts mHandler
                // sets after a result or a connect message.
                while (keepReading) {
                    startTime = System.currentTimeMillis();
                    int connectTime = (int) (System.currentTimeMillis() - startTime);
                    if (btnBlueTooth.getText().equals("已连接") || btnBlueTooth.getText().equals("连接")) {
                        int connect = 0;
                        //连接授权号
                        if (!device.getName().toUpperCase().contains("KT8000") && !device.getName().toUpperCase().contains("KT8001")) {
                            connect = mBtReadClient.connectServer(getActivity(), url, account, password);
                        }
                        // A non-zero connect code is wrapped as an IDCardItem, so message 500
                        // reports it through postResult the same way as a failed read. arg1 and
                        // arg2 carry the connect and read times.
                        IDCardItem idCard;
                        int readTime = 0;
                        if (connect == 0) {
                            idCard = mBtReadClient.readCert(1);
                            readTime = (int) (System.currentTimeMillis() - startTime);
                        } else {
                            idCard = new IDCardItem(connect);
                        }
                        // 更新UI数据
                        mHandler.obtainMessage(500, connectTime, readTime, idCard).sendToTarget();
                    }
                    // An interrupt is only printed and the loop goes on; only keepReading ends it.
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private void readCard() {
        async = new ReadAsync();
        async.execute();
    }

    /**
     * Called from the delayed task in onActivityResult and waits for connectBt's boolean. The
     * button is disabled meanwhile, and the listener is registered first so connectResult can post
     * message 700.
     */
    private void connect() {
        print("开始连接设备...");
        mBtReadClient.enableLog(false);
        // 连接设备
        btnBlueTooth.setEnabled(false);
        mBtReadClient.setBluetoothListener(this);
        // Connects by the device's address string taken from the picked device.
        boolean connect = mBtReadClient.connectBt(device.getAddress());
        print(connect ? "蓝牙连接成功" : "蓝牙连接失败");
        btnBlueTooth.setEnabled(true);
    }

    /**
     * A one-shot read that connects to the server if needed, reads one card and reports through
     * updateResult on the UI thread.
     */
    class ReadAsync extends AsyncTask<Intent, Integer, IDCardItem> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set before the background work starts, so the elapsed time printed in updateResult
            // covers the whole read.
            startTime = System.currentTimeMillis();
        }

        @Override
        protected IDCardItem doInBackground(Intent... params) {
            // KT8000, KT8001 and KT8006 readers only get the server host, port and credentials.
            // Other readers connect to the server here, and a non-zero code comes back as an error
            // item without a read.
            int result = 0;
            if (device.getName().toUpperCase().contains("KT8000") || device.getName().toUpperCase().contains("KT8001") || device.getName().toUpperCase().contains("KT8006")) {
                URI uri = URI.create(url);
                LogUtils.i("url:" + url);
                LogUtils.i("ip:" + uri.getHost() + ", port:" + uri.getPort());
                mBtReadClient.setReadParams(uri.getHost(), uri.getPort(), account, password, true);
            } else {
                LogUtils.i("device KT8003");
                result = mBtReadClient.connectServer(getActivity(), url, account, password);
            }
            if (result != 0) {
                return new IDCardItem(result);
            }
            return mBtReadClient.readCert(1);
        }

        @Override
        protected void onPostExecute(IDCardItem result) {
            // The result is shown first, then the server connection is closed, so each task ends
            // its server session itself.
            super.onPostExecute(result);
            updateResult(result);
            mBtReadClient.disconnectServer();
        }
    }

    class WriteCardTask extends AsyncTask<Integer, Integer, Integer> {

        private int curStep;


        @Override
        protected Integer doInBackground(Integer... params) {
            // Returns -1 if the Bluetooth connect fails; otherwise it returns the result of
            // WriteSMSC, which is called a second time when the first call returns 1.
            curStep = 0;
            int ret = -1;
            keepReading = mBtReadClient.connectBt(device);
            if (keepReading) {
                curStep = 1;
                String num = "13010200500";
                ret = mBtReadClient.WriteSMSC(num, (byte) 1);
                if (ret == 1) {
                    ret = mBtReadClient.WriteSMSC(num, (byte) 1);
                }
            }
            return ret;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // While loopWriteFlag is set, message 2000 starts a new WriteCardTask after 2.5 s, so
            // tasks run one after another until the flag is cleared.
            if (loopWriteFlag) {
                mHandler.sendEmptyMessageDelayed(2000, 2500);
            }
            try {
                // Counts how often each result code occurs, keyed by its decimal string: two
                // results of 1 and one of -1 give {"1":2,"-1":1}.
                int count = 0;
                if (loopWriteResult.has("" + result)) {
                    count = loopWriteResult.getInt("" + result);
                }
                count++;
                loopWriteResult.put("" + result, count);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void connectResult(boolean isSuccess) {
        // Both arguments are 1 on success and 0 on failure; the handler reads arg1.
        mHandler.obtainMessage(700, isSuccess ? 1 : 0, isSuccess ? 1 : 0).sendToTarget();
    }

    @Override
    public void connectionLost() {

    }

    @Override
    public void updateProgress(int curValue) {
        mHandler.obtainMessage(100, curValue, curValue).sendToTarget();
    }

    public void print(String msg) {
    }

    private void postResult(IDCardItem idcardItem, int connectTime, int readTime) {
        // A null item is ignored. Only retCode 1 counts as a successful read and goes to
        // updateView; any other code is logged in hex (255 logs "ff") and described through
        // CardCode.
        if (idcardItem == null)
            return;
        if (idcardItem.retCode != 1) {
            LogUtils.i("读取结果" + Integer.toHexString(idcardItem.retCode));
        }
        if (idcardItem.retCode == 1) {
            updateView(idcardItem);
            print("读取共耗时:" + (System.currentTimeMillis() - startTime) + "毫秒");
        } else {
            print("身份证读取失败:" + CardCode.errorCodeDescription(idcardItem.retCode));
        }
    }

    /**
     * Applies the same success rule to results from ReadAsync and message 200.
     */
    private void updateResult(IDCardItem idcardItem) {
        if (idcardItem == null)
            return;
        if (idcardItem.retCode != 1) {
            LogUtils.i("读取结果" + Integer.toHexString(idcardItem.retCode));
        }
        if (idcardItem.retCode == 1) {
            updateView(idcardItem);
            print("读取共耗时:" + (System.currentTimeMillis() - startTime) + "毫秒");
        } else {
            print("身份证读取失败:" + CardCode.errorCodeDescription(idcardItem.retCode));
        }
    }

    private void updateView(IDCardItem idcardItem) {
        // Adds the card holder under the same rules as clickEnterInfo, then builds the text
        // summary below whether or not the add went through.
        if (tvBoss.getText().toString().equals("选择供应商") || tvCompany.getText().toString().equals("选择工厂")) {
            Toast.makeText(getActivity(), "请先选择供应商和工厂", Toast.LENGTH_SHORT).show();
        } else {
            if (residueTime == 0) {
                Toast.makeText(getActivity(), "剩余次数不足，请充值或者邀请好友获取免费次数！", Toast.LENGTH_SHORT).show();
            } else {
                int num = 0;
                for (int i = 0; i < datas.size(); i++) {
                    // Duplicates are matched on partyName alone.
                    if (datas.get(i).getName().equals(idcardItem.partyName)) {
                        num++;
                    }
                }
                if (num == 0) {
                    DataBean bean = new DataBean();
                    bean.setBoss(supplierName);
                    bean.setCompany(companyName);
                    bean.setDate(tvDate.getText().toString().trim());
                    bean.setCode(idcardItem.certNumber);
                    bean.setName(idcardItem.partyName);
                    bean.setPosition(datas.size() + 1 + "");
                    bean.setAddress(idcardItem.certAddress);
                    bean.setRemark(etRemark.getText().toString().trim());
                    datas.add(0, bean);
                    mAdapter.notifyDataSetChanged();
                    strMap = "";
                    HashMap<String, Object> paramMap = new HashMap<>();
                    paramMap.put("token", access_token);
                    paramMap.put("userId", user_id);
                    paramMap.put("companyId", companyId);
                    paramMap.put("supplierId", supplierId);
                    paramMap.put("date", tvDate.getText().toString().trim());
                    paramMap.put("name", idcardItem.partyName);
                    paramMap.put("idNumber", idcardItem.certNumber);
                    paramMap.put("remark", etRemark.getText().toString().trim());
                    paramMap.put("address", idcardItem.certAddress);
                    paramMap.put("sex", idcardItem.gender);
                    paramMap.put("nation", idcardItem.nation);
                    mPresenter.addVisitorListInfo(paramMap);
                } else {
                    ToastUitl.showLong("已录用");
                }
            }
        }

        // Builds the text summary of the card fields and passes it to print.
        StringBuilder sb = new StringBuilder();
        sb.append("姓名:" + idcardItem.partyName + "\n");
        // The summary depends on idCardType: "I" adds the English name and leaves out the address,
        // "J" leaves out the nation lines and adds the pass number and issue count, and any other
        // type gets both nation and address.
        if ("I".equals(idcardItem.idCardType)) {
            sb.append("英文名:" + idcardItem.englishName);
        }
        sb.append("性别:" + idcardItem.gender + "\n");
        if (!"J".equals(idcardItem.idCardType)) {
            sb.append("民族:" + idcardItem.nation + "\n");
            sb.append("民族编码:" + idcardItem.nationCode + "\n");
        }
        sb.append("出生:" + idcardItem.bornDay + "\n");
        if (!"I".equals(idcardItem.idCardType)) {
            sb.append("住址:" + idcardItem.certAddress + "\n");
        }
        sb.append("证件号:" + idcardItem.certNumber + "\n");
        sb.append("签发机关:" + idcardItem.certOrg + "\n");
        sb.append("有效期限:" + idcardItem.effDate + "-" + idcardItem.expDate + "\n");
        sb.append("证件类型标识:" + idcardItem.idCardType + "\n");
        if ("J".equals(idcardItem.idCardType)) {
            sb.append("通行证号码:" + idcardItem.passNumber + "\n");
            sb.append("签发次数:" + idcardItem.numberOfIssues + "\n");
        }
        //  輸出指纹信息
        LogUtils.i("item.fingerprint == null " + (idcardItem.fingerprint == null));
        // The timestamp, token and signature fields are added only for two specific account
        // values; with the default account they are left out.
        if ("msgo".equals(account) || "WoXingXiao".equals(account)) {
            sb.append("读证时间戳:" + idcardItem.timestamp + "\n");
            sb.append("读证token流水:" + idcardItem.procId + "\n");
            sb.append("证件正文签名:" + idcardItem.contentSign + "\n");
            sb.append("证件芯片照签名:" + idcardItem.photoSign + "\n");
        }
        // The unique id line appears only when uuid is non-empty.
        if (!TextUtils.isEmpty(idcardItem.uuid)) {
            sb.append("唯一标识:" + idcardItem.uuid + "\n");
        }
        print(sb.toString());
    }

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that creates the
     * fragment. The worker thread, the tasks and the SDK callbacks send messages here, so view
     * updates happen on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 100、400、800 不做处理
            switch (msg.what) {
                case 200:
                    updateResult((IDCardItem) msg.obj);
                    break;

                case 300:
                    print("读取异常＝" + msg.obj.toString());
                    break;

                // The label goes back to the connected text after each result, which also keeps
                // loopRead's label check passing on its next pass.
                case 500:
                    postResult((IDCardItem) msg.obj, msg.arg1, msg.arg2);
                    btnBlueTooth.setText("已连接");
                    break;

                // arg1 101 shows the not-connected label, 100 and 102 leave the label unchanged,
                // and any other value is shown as the signal strength.
                case 600:
                    if (msg.arg1 == 101) {
                        btnBlueTooth.setText("蓝牙未连接");
                    } else if (msg.arg1 != 100 && msg.arg1 != 102) {
                        btnBlueTooth.setText("信号强度:" + msg.arg1);
                    }
                    break;

                case 700:
                    btnBlueTooth.setEnabled(true);
                    if (msg.arg1 == 1) {
                        intensityFlag = true;
                        btnBlueTooth.setText("已连接");
                        // keepReading must be true before loopRead, which returns at once otherwise.
                        keepReading = true;
                        print("蓝牙连接成功!");
                        loopRead();
                    } else {
                        btnBlueTooth.setText("连接");
                        intensityFlag = false;
                        // Ends the poll thread, so a later connect starts the only one.
                        keepReading = false;
                        print("蓝牙断开!");
                    }
                    break;

                // arg1 is a return code that CardCode turns into a description.
                case 900:
                    print(getEInfoByCode(msg.arg1));
                    break;

                case 1000:
                    print(msg.obj.toString());
                    break;

                // The chain step that onPostExecute of WriteCardTask schedules.
                case 2000:
                    new WriteCardTask().execute();
                    break;

            }
        }
    };

    @Override
    public void onConnectChange(int result) {
        // Result codes are posted as message 400 with the code in both arguments.
        mHandler.obtainMessage(400, result, result).sendToTarget();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        System.out.println("" + item.getTitle());
        // menu1 selects protocol 0 and menu2 protocol 1. Any other item leaves protocolType as it
        // is but still writes it, and the stored value is read when the next reader is picked.
        switch (item.getItemId()) {
            case R.id.menu1:
                protocolType = 0;
                break;
            case R.id.menu2:
                protocolType = 1;
                break;
        }
        SharedConfig.getInstance(getActivity()).writeData("protocolType", protocolType);
        return super.onOptionsItemSelected(item);
    }

    private String httpGet(String url) {
        // Blocking GET: returns the body decoded as UTF-8 on status 200, the status code as text
        // otherwise (404 gives "404"), and null if the request throws. Android refuses network
        // calls on the main thread, so it has to run on a worker thread.
        String dataResult = null;
        HttpGet get = null;
        try {
            LogUtils.i("get httpGet: " + url);
            HttpClient httpClient = new DefaultHttpClient();
            get = new HttpGet(url);
            HttpResponse response = httpClient.execute(get);
            if (response.getStatusLine().getStatusCode() == 200) {
                dataResult = EntityUtils.toString(response.getEntity(),
                        "utf-8");
            } else {
                dataResult = "" + response.getStatusLine().getStatusCode();
            }

            LogUtils.i("get dataResult: " + dataResult);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataResult;

    }

    private void releaseWakeLock() {
        // wakeLock is cleared only after a release, so a lock that is not held is kept for reuse.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }

    }

    protected String getEInfoByCode(int retcode) {
        return CardCode.errorCodeDescription(retcode);
    }

    public String getMD5(byte[] input) {
        // Hex-encodes the MD5 digest of input in lowercase: 16 digest bytes give 32 characters. It
        // returns null if the MD5 algorithm is unavailable.
        char hexDigits[] = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(input);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The & 0xf after >>> 4 drops the sign bits a negative byte picks up when widened
                // to int. For byte 0xA5 the high nibble gives 'a' and the low nibble '5', so the
                // pair is "a5".
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
