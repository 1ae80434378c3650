/*
 * Screen for picking a supplier. The search box sends requests through the presenter, and the
 * returnByIdBoss callback refills the shared datas list that backs both the full result list and
 * an eight-tile grid. The field first records whether the box was empty (0) or held text (1), and
 * returnByIdBoss reads it to choose which panels to show. Picks from the list or grid are kept as
 * a recent-history list of up to ten entries, stored as JSON in a disk cache and reloaded by
 * initLrucache. A pick from the list, grid, history or the child BossListActivity closes the
 * screen with CONFIRM_BODY_REQUEST_CODE_RESULT_OK plus an id and name, and addData lets the user
 * add a new supplier name before the search is rerun.
 */
package com.ixverex.nfc.ui.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseActivity;
import com.ixverex.nfc.R;
import com.ixverex.nfc.bean.BaseDataArrayBean;
import com.ixverex.nfc.bean.BaseDataListBean;
import com.ixverex.nfc.bean.BaseDataStringBean;
import com.ixverex.nfc.bean.DataBean;
import com.ixverex.nfc.global.AppConstant;
import com.ixverex.nfc.ui.main.adapter.BossListAdapter;
import com.ixverex.nfc.ui.main.adapter.BossSearchAdapter;
import com.ixverex.nfc.ui.main.adapter.BossSearchAllAdapter;
import com.ixverex.nfc.ui.main.adapter.BossSearchHistoryAdapter;
import com.ixverex.nfc.ui.main.contract.UserContract;
import com.ixverex.nfc.ui.main.model.UserModel;
import com.ixverex.nfc.ui.main.presenter.UserPresenter;
import com.ixverex.nfc.utils.PreferenceUtils;
import com.ixverex.nfc.utils.StatusBarUtil;
import com.ixverex.nfc.utils.lrucache.DiskLruCacheHelper;
import com.ixverex.nfc.widget.DialogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * The adapters are constructed with this, and both MyClickListener callbacks on this class do
 * nothing.
 */
public class BossSearchActivity extends BaseActivity<UserPresenter, UserModel> implements UserContract.View, BossListAdapter.MyClickListener {
    @Bind(R.id.rv_activity_market_search)
    RecyclerView mRecyclerView;
    @Bind(R.id.rv_activity_market_search_history)
    RecyclerView mRecyclerViewHistory;
    @Bind(R.id.ll_activity_market_search_all)
    LinearLayout llSearchAll;
    @Bind(R.id.rv_activity_market_search_all)
    RecyclerView mRecyclerViewAll;
    @Bind(R.id.et_fragment_data_search)
    EditText etSearch;
    @Bind(R.id.ll_fragment_data_search_history)
    LinearLayout llHistory;
    @Bind(R.id.ll_activity_market_search_no_data)
    LinearLayout llNoData;
    @Bind(R.id.tv_activity_market_search_no_data)
    TextView tvNoData;
    private BossSearchAdapter mAdapter;
    private BossSearchHistoryAdapter mAdapterHistory;
    private BossSearchAllAdapter mAdapterAll;
    private String access_token, user_id;
    /**
     * Backs both mAdapter and mAdapterAll, so each change here must be followed by notifying both
     * adapters; it is cleared and refilled on every boss list response.
     */
    private List<DataBean> datas = new ArrayList<>();
    /**
     * Recent picks, newest first, capped at ten entries. It backs mAdapterHistory and is written
     * to the disk cache after each pick from the list or grid.
     */
    private List<DataBean> dataHistoryList = new ArrayList<>();
    private int page_size = 50;
    private String strMap;
    private int mIndex = 1;
    /**
     * 0 while the search box is empty and 1 while it holds text. returnByIdBoss uses it to choose
     * between the history-and-grid view, which shows at most eight results, and the full result
     * list.
     */
    private int first = 0;
    /**
     * Stays null if its constructor throws in initView. onDestroy checks for that, and the puts on
     * it sit inside try blocks.
     */
    private DiskLruCacheHelper helper;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // The token and user id are read once here and are sent with every search and add request.
        access_token = PreferenceUtils.getString(this, "access_token", "");
        user_id = PreferenceUtils.getString(this, "user_id", "");
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        initAdapter();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }


            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the cursor at the end of the text after each edit.
                etSearch.setSelection(etSearch.getText().toString().length());
                // Whitespace-only input counts as empty, so typing "  " switches back to the
                // history view and searches with an empty name.
                if (s.toString().trim().length() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mRecyclerViewHistory.setVisibility(View.GONE);
                    llSearchAll.setVisibility(View.GONE);
                    llHistory.setVisibility(View.GONE);
                    // first must be set before searchBosses because the response handler reads it
                    // to lay out the panels.
                    first = 1;
                    searchBosses(s.toString().trim());
                } else {
                    mRecyclerViewHistory.setVisibility(View.VISIBLE);
                    llSearchAll.setVisibility(View.VISIBLE);
                    llHistory.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);
                    first = 0;
                    searchBosses(s.toString().trim());

                }
            }
        });
        // Initial load with an empty name, which matches first's starting value of 0.
        searchBosses("");

        // If the cache cannot be opened, initLrucache is skipped and the history stays empty.
        try {
            helper = new DiskLruCacheHelper(this);
            initLrucache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads dataHistoryList from the JSON string the click handlers store. It shows the no-data
     * panel when the history is empty, and otherwise shows the history and grid panels with the
     * result list hidden.
     */
    private void initLrucache() {
        dataHistoryList.clear();
        //lrucache历史消息提示
        String lrucacheHistoryData = helper.getAsString(AppConstant.LRUCACHE_ACTIVITY_BODY_SEARCH_BOSS_HISTORY);
        // A missing cache entry leaves the history empty. Gson needs the TypeToken to rebuild a
        // List<DataBean> rather than a list of generic maps.
        if (lrucacheHistoryData != null) {
            Gson gson = new Gson();
            Type elementType = new TypeToken<List<DataBean>>() {
            }.getType();
            List<DataBean> infoBeenHistory = gson.fromJson(lrucacheHistoryData, elementType);
            dataHistoryList.addAll(infoBeenHistory);
        }
        mAdapterHistory.notifyDataSetChanged();
        if (dataHistoryList.size() == 0) {
            llNoData.setVisibility(View.VISIBLE);
        } else {
            mRecyclerViewHistory.setVisibility(View.VISIBLE);
            llSearchAll.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    //改变查询
    private void searchBosses(String supplierName) {
        strMap = "";
        // supplierName carries the trimmed search text, which is empty for the initial load and
        // whenever the box is cleared.
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", access_token);
        map.put("userId", user_id);
        map.put("supplierName", supplierName);
        mPresenter.getByIdBoss(map);
    }

    private void initAdapter() {
        // Each layout manager refuses vertical scrolling and nested scrolling is turned off, so
        // these lists never scroll on their own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // The history grid and the all-results grid use three columns, so the grid's eight tiles
        // take three rows.
        GridLayoutManager layoutManagerHistory = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        GridLayoutManager layoutManagerAll = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        // datas is also handed to mAdapterAll below, so both adapters show the same list.
        mAdapter = new BossSearchAdapter(0, datas, this);
        mRecyclerView.setAdapter(mAdapter);

        //历史
        mRecyclerViewHistory.setLayoutManager(layoutManagerHistory);
        mRecyclerViewHistory.setNestedScrollingEnabled(false);
        mAdapterHistory = new BossSearchHistoryAdapter(0, dataHistoryList, this);
        mRecyclerViewHistory.setAdapter(mAdapterHistory);
        mAdapterHistory.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Reads datas while the result list is showing and dataHistoryList otherwise. An
                // out-of-range position still returns a result, but without an id or name.
                if (mRecyclerView.getVisibility() == View.VISIBLE) {
                    if (datas.size() > position) {
                        // The id is set both as a direct extra and in the bundle; putExtras below
                        // merges the bundle into the same extras.
                        intent.putExtra("id", datas.get(position).getSupplierId());
                        bundle.putString("id", datas.get(position).getSupplierId());
                        bundle.putString("name", datas.get(position).getSupplierName());
                    }
                } else {
                    if (dataHistoryList.size() > position) {
                        intent.putExtra("id", dataHistoryList.get(position).getSupplierId());
                        bundle.putString("id", dataHistoryList.get(position).getSupplierId());
                        bundle.putString("name", dataHistoryList.get(position).getSupplierName());
                    }
                }
                intent.putExtras(bundle);
                // The caller receives this code with the id and name, and this screen closes.
                setResult(AppConstant.CONFIRM_BODY_REQUEST_CODE_RESULT_OK, intent);
                finish();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A supplier without an id is kept as a blank id, which is returned but not stored.
                // Any other exception lands in the empty catch. The tap is then ignored and the
                // screen stays open.
                try {
                    // Copies the tapped supplier's name and id into a new bean for the history.
                    DataBean infoBean = new DataBean();
                    infoBean.setSupplierName(datas.get(position).getSupplierName());
                    infoBean.setSupplierId(Objects.toString(datas.get(position).getSupplierId(), ""));
                    // Drops an earlier history entry with the same id so the pick moves to the
                    // front instead of appearing twice. The new id is trimmed, but stored ids are
                    // compared as they are.
                    for (int i = 0; i < dataHistoryList.size(); i++) {
                        if (infoBean.getSupplierId().trim().equals(dataHistoryList.get(i).getSupplierId())) {
                            dataHistoryList.remove(i);
                        }
                    }
                    if (!infoBean.getSupplierId().trim().equals("")) {
                        dataHistoryList.add(0, infoBean);
                        // Caps the history at ten. With ten entries already kept, adding one gives
                        // eleven, and index 10, the oldest, is removed.
                        if (dataHistoryList.size() > 10) {
                            dataHistoryList.remove(10);
                        }
                    }

                    try {
                        // fastjson writes the list that Gson reads back in initLrucache. A failed
                        // write is only logged, and the pick is still returned.
                        String listStr = JSON.toJSONString(dataHistoryList);
                        helper.put(AppConstant.LRUCACHE_ACTIVITY_BODY_SEARCH_BOSS_HISTORY, listStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Builds the result the same way as the history handler.
                    if (mRecyclerView.getVisibility() == View.VISIBLE) {
                        if (datas.size() > position) {
                            intent.putExtra("id", datas.get(position).getSupplierId());
                            bundle.putString("id", datas.get(position).getSupplierId());
                            bundle.putString("name", datas.get(position).getSupplierName());
                        }
                    } else {
                        if (dataHistoryList.size() > position) {
                            intent.putExtra("id", dataHistoryList.get(position).getSupplierId());
                            bundle.putString("id", dataHistoryList.get(position).getSupplierId());
                            bundle.putString("name", dataHistoryList.get(position).getSupplierName());
                        }
                    }
                    intent.putExtras(bundle);
                    setResult(AppConstant.CONFIRM_BODY_REQUEST_CODE_RESULT_OK, intent);
                    finish();
                } catch (Exception e) {

                }
            }
        });
        //全部
        mRecyclerViewAll.setLayoutManager(layoutManagerAll);
        mRecyclerViewAll.setNestedScrollingEnabled(false);
        mAdapterAll = new BossSearchAllAdapter(0, datas, this);
        mRecyclerViewAll.setAdapter(mAdapterAll);
        mAdapterAll.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // returnByIdBoss keeps at most eight results while this grid is shown, so position
                // 7 is its last tile. Tapping it opens BossListActivity for a result instead of
                // picking that supplier.
                if (position == 7) {
                    Intent intent = new Intent(BossSearchActivity.this, BossListActivity.class);
                    intent.putExtra("type", "search");
                    // The pick made there comes back through onActivityResult with this request
                    // code.
                    startActivityForResult(intent, AppConstant.BODY_REQUEST_SEARCH_CODE_ONE);
                } else {
                    DataBean infoBean = new DataBean();
                    infoBean.setSupplierName(datas.get(position).getSupplierName());
                    infoBean.setSupplierId(Objects.toString(datas.get(position).getSupplierId(), ""));
                    for (int i = 0; i < dataHistoryList.size(); i++) {
                        if (infoBean.getSupplierId().trim().equals(dataHistoryList.get(i).getSupplierId())) {
                            dataHistoryList.remove(i);
                        }
                    }
                    if (!infoBean.getSupplierId().trim().equals("")) {
                        dataHistoryList.add(0, infoBean);
                        if (dataHistoryList.size() > 10) {
                            dataHistoryList.remove(10);
                        }
                    }
                    try {
                        String listStr = JSON.toJSONString(dataHistoryList);
                        helper.put(AppConstant.LRUCACHE_ACTIVITY_BODY_SEARCH_BOSS_HISTORY, listStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Only the bundle is used here, but it carries the same id and name keys as
                    // the other handlers.
                    if (datas.size() > position) {
                        bundle.putString("id", datas.get(position).getSupplierId());
                        bundle.putString("name", datas.get(position).getSupplierName());
                    }
                    intent.putExtras(bundle);
                    setResult(AppConstant.CONFIRM_BODY_REQUEST_CODE_RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_boss_search;
    }

    /**
     * The loading and error callbacks do nothing on this screen.
     */
    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void onDestroy() {
        // helper is null when its constructor threw in initView.
        if (helper != null) {
            helper.close();
        }
        super.onDestroy();

    }

    @Override
    public void returnExportPasswordInfo(BaseDataListBean result) {

    }

    @Override
    public void returnOutLoginData(BaseDataListBean result) {

    }

    @Override
    public void returnCheckExportPasswordInfo(BaseDataListBean result) {

    }

    @Override
    public void returnUserInfo(BaseDataListBean result) {

    }

    @Override
    public void returnByIdCompany(BaseDataArrayBean result) {

    }

    /**
     * Refills datas from the response and picks panels by first: the full list when the box has
     * text, or the history and a grid of at most eight results when it is empty. Both adapters are
     * notified in every branch because they share datas.
     */
    @Override
    public void returnByIdBoss(BaseDataArrayBean result) {
        datas.clear();
        if (result.getData().size() > 0) {
            if (first == 0) {
                mRecyclerViewHistory.setVisibility(View.VISIBLE);
                llSearchAll.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                llNoData.setVisibility(View.GONE);
                for (int i = 0; i < result.getData().size(); i++) {
                    // Keeps only the first eight items. For example, twenty results leave datas
                    // holding indices 0 to 7.
                    if (i < 8) {
                        datas.add(result.getData().get(i));
                    }
                }
                mAdapter.notifyDataSetChanged();
                mAdapterAll.notifyDataSetChanged();
            } else {
                mRecyclerViewHistory.setVisibility(View.GONE);
                llSearchAll.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.GONE);
                datas.addAll(result.getData());
                mAdapter.notifyDataSetChanged();
                mAdapterAll.notifyDataSetChanged();
            }
        } else {
            // An empty response hides the result list and shows the no-data panel. It leaves the
            // history and grid panels as they were.
            mRecyclerView.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
            mAdapterAll.notifyDataSetChanged();
        }
    }

    @Override
    public void returnEditCompanyInfo(BaseDataListBean result) {

    }

    @Override
    public void returnAddCompanyInfo(BaseDataListBean result) {
        Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
        // Reloads with the search box's text, which matches the current value of first.
        searchBosses(etSearch.getText().toString().trim());
    }

    @Override
    public void returnEditBossInfo(BaseDataListBean result) {

    }

    /**
     * Shows the message from the add request sent in addData, then reruns the current search so
     * the list is fetched again.
     */
    @Override
    public void returnAddBossInfo(BaseDataListBean result) {
        Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
        searchBosses(etSearch.getText().toString().trim());
    }

    @Override
    public void returnAddVisitorListInfo(BaseDataListBean result) {
    }

    @Override
    public void returnTbUrlData(BaseDataStringBean result) {

    }

    /**
     * Closes without setting a result.
     */
    @OnClick({R.id.tv_fragment_data_back})
    public void back() {
        finish();
    }

    //添加
    @OnClick({R.id.btn_boos_search_add})
    public void addData() {
        // The dialog's views are looked up only after show(). The dialog local is captured by the
        // two listeners below.
        Dialog dialog = DialogUtil.showAddBoss(this);
        dialog.show();
        final EditText etName = dialog.findViewById(R.id.et_dialog_add_boss_name);
        TextView tv_cancel = dialog.findViewById(R.id.tv_dialog_add_boss_cancel);
        TextView tv_confirm = dialog.findViewById(R.id.tv_dialog_add_boss_confirm);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.cancel();
                }
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only name shows a toast and keeps the dialog open. A valid
                // name is sent trimmed, and the dialog closes without waiting for the reply.
                if (etName.getText().toString().trim().length() > 0) {
                    strMap = "";
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("token", access_token);
                    map.put("userId", user_id);
                    map.put("supplierName", etName.getText().toString().trim());
                    mPresenter.addBossInfo(map);
                    if (dialog != null) {
                        dialog.cancel();
                    }
                } else {
                    Toast.makeText(BossSearchActivity.this, "输入不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Both MyClickListener callbacks are empty here.
     */
    @Override
    public void clickFlashListener(View view, int position) {

    }

    @Override
    public void clickEnterDetails(View view, int position) {

    }

    /**
     * Forwards the id and name picked in BossListActivity as this screen's own result, so the
     * caller gets the same shape as from a direct pick. Other request or result codes are ignored,
     * and this pick is not added to the history.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConstant.BODY_REQUEST_SEARCH_CODE_ONE && resultCode == AppConstant.CONFIRM_BODY_REQUEST_CODE_RESULT_OK) {
            Bundle bundle = data.getExtras();
            String id = bundle.getString("id");
            String name = bundle.getString("name");
            Intent intent = new Intent();
            // The child's bundle is reused, so putting the same values back leaves it unchanged.
            bundle.putString("id", id);
            bundle.putString("name", name);
            intent.putExtras(bundle);
            setResult(AppConstant.CONFIRM_BODY_REQUEST_CODE_RESULT_OK, intent);
            finish();
        }
    }
}
