/*
 * Lets the user pick a company and hands its id and name back to the calling screen through
 * setResult. Each edit of the search box sends the trimmed text through the presenter's
 * getByIdCompany. returnByIdCompany then fills the shared datas list, which both the full result
 * list and the grid display, and the field first decides which layout is shown and whether results
 * are capped. Up to ten picked companies are kept as JSON in a disk LRU cache, loaded in initView
 * and rewritten when a company is picked from either result list. Picks can also come back from
 * CompanyListActivity through onActivityResult, while addData sends a new company name to the
 * presenter and reloads the list.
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
import com.ixverex.nfc.ui.main.adapter.CompanyListAdapter;
import com.ixverex.nfc.ui.main.adapter.CompanySearchAdapter;
import com.ixverex.nfc.ui.main.adapter.CompanySearchAllAdapter;
import com.ixverex.nfc.ui.main.adapter.CompanySearchHistoryAdapter;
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
 * 企业搜索
 */
public class CompanySearchActivity extends BaseActivity<UserPresenter, UserModel> implements UserContract.View, CompanyListAdapter.MyClickListener {

    /**
     * Full result list, shown while the search box has non-blank text.
     */
    @Bind(R.id.rv_activity_market_search)
    RecyclerView mRecyclerView;
    /**
     * Grid inside llSearchAll, shown when the search box is blank; its eighth cell opens the full
     * company list.
     */
    @Bind(R.id.rv_activity_market_search_all)
    RecyclerView mRecyclerViewAll;
    /**
     * Grid of previously picked companies, shown when the search box is blank.
     */
    @Bind(R.id.rv_activity_market_search_history)
    RecyclerView mRecyclerViewHistory;
    @Bind(R.id.ll_activity_market_search_all)
    LinearLayout llSearchAll;
    @Bind(R.id.et_fragment_data_search)
    EditText etSearch;
    @Bind(R.id.ll_fragment_data_search_history)
    LinearLayout llHistory;
    /**
     * Shown when a search returns nothing, or when no history is cached at start-up.
     */
    @Bind(R.id.ll_activity_market_search_no_data)
    LinearLayout llNoData;
    @Bind(R.id.tv_activity_market_search_no_data)
    TextView tvNoData;
    private CompanySearchAdapter mAdapter;
    private CompanySearchAllAdapter mAdapterAll;
    private CompanySearchHistoryAdapter mAdapterHistory;
    /**
     * Backs both mAdapter and mAdapterAll, so every change to it is followed by notifying both
     * adapters.
     */
    private List<DataBean> datas = new ArrayList<>();
    /**
     * Most recent pick first, capped at ten after each pick; backs mAdapterHistory and is the list
     * written to the cache.
     */
    private List<DataBean> dataHistoryList = new ArrayList<>();
    private String strMap;

    private int page_size = 50;
    private int mIndex = 1;
    private String access_token;
    private String user_id;
    /**
     * 1 while the box holds non-blank text and 0 when it is blank; returnByIdCompany reads it to
     * pick the layout and to decide whether to cap the results at eight.
     */
    private int first = 0;
    /**
     * lrucache缓存类
     */
    private DiskLruCacheHelper helper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_search;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Both values default to empty when absent and are sent with every request this screen
        // makes.
        access_token = PreferenceUtils.getString(CompanySearchActivity.this, "access_token", "");
        user_id = PreferenceUtils.getString(CompanySearchActivity.this, "user_id", "");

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
                // Keeps the cursor at the end of the text after each change.
                etSearch.setSelection(etSearch.getText().toString().length());
                // Trimming makes whitespace-only input count as blank, which shows the history
                // layout instead of the result list.
                if (s.toString().trim().length() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mRecyclerViewHistory.setVisibility(View.GONE);
                    llSearchAll.setVisibility(View.GONE);
                    llHistory.setVisibility(View.GONE);
                    // first is set before the request so that returnByIdCompany, which runs later,
                    // lays out the response for this mode.
                    first = 1;
                    searchCompanies(s.toString().trim());
                } else {
                    mRecyclerViewHistory.setVisibility(View.VISIBLE);
                    llSearchAll.setVisibility(View.VISIBLE);
                    llHistory.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);
                    first = 0;
                    // A blank query is still sent, so the grid is refilled with the first eight
                    // companies the server returns.
                    searchCompanies(s.toString().trim());
                }
            }
        });
        // Initial load with a blank name while first is 0, which fills the grid.
        searchCompanies("");
        //lrucache初始化
        try {
            // initAdapter has already run, so mAdapterHistory exists when initLrucache notifies
            // it. If the helper cannot be created, it stays null and history stays empty, and
            // later cache writes fail inside their own try blocks.
            helper = new DiskLruCacheHelper(this);
            initLrucache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces dataHistoryList with the cached JSON list. When no entry exists, the list stays
     * empty and the no-data panel is shown.
     */
    private void initLrucache() {
        dataHistoryList.clear();
        String lrucacheHistoryData = helper.getAsString(AppConstant.LRUCACHE_ACTIVITY_BODY_SEARCH_HISTORY);
        if (lrucacheHistoryData != null) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // DataBean objects rather than maps.
            Type listType = new TypeToken<List<DataBean>>() {
            }.getType();
            Gson gson = new Gson();
            List<DataBean> lrucacheList = gson.fromJson(lrucacheHistoryData, listType);
            dataHistoryList.addAll(lrucacheList);
        }
        mAdapterHistory.notifyDataSetChanged();
        // An empty history only reveals the no-data panel. A non-empty one switches to the grid
        // layout and hides the result list.
        if (dataHistoryList.size() == 0) {
            llNoData.setVisibility(View.VISIBLE);
        } else {
            mRecyclerViewHistory.setVisibility(View.VISIBLE);
            llSearchAll.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Request-only; the response arrives asynchronously in returnByIdCompany, which reads first at
     * that moment.
     */
    private void searchCompanies(String companyName) {
        strMap = "";
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", access_token);
        map.put("userId", user_id);
        map.put("companyName", companyName);
        mPresenter.getByIdCompany(map);
    }

    private void initAdapter() {
        // canScrollVertically returns false on all three managers and nested scrolling is turned
        // off, so none of these lists scrolls by itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Both grids use three columns, so the eight grid cells fill two full rows plus two cells.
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
        // mAdapter and mAdapterAll share datas: what the grid shows depends on how
        // returnByIdCompany filled it.
        mAdapter = new CompanySearchAdapter(0, datas, this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerViewHistory.setLayoutManager(layoutManagerHistory);
        mRecyclerViewHistory.setNestedScrollingEnabled(false);
        mAdapterHistory = new CompanySearchHistoryAdapter(0, dataHistoryList, this);
        mRecyclerViewHistory.setAdapter(mAdapterHistory);
        // Picking from history returns that company without reordering or saving the history list.
        mAdapterHistory.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // position is resolved against whichever list is on screen. If it is out of range,
                // the bundle stays empty and the result still goes back with the OK code but no id
                // or name.
                if (mRecyclerView.getVisibility() == View.VISIBLE) {
                    if (datas.size() > position) {
                        intent.putExtra("id", datas.get(position).getCompanyId());
                        bundle.putString("id", datas.get(position).getCompanyId());
                        bundle.putString("name", datas.get(position).getCompanyName());
                    }
                } else {
                    if (dataHistoryList.size() > position) {
                        intent.putExtra("id", dataHistoryList.get(position).getCompanyId());
                        bundle.putString("id", dataHistoryList.get(position).getCompanyId());
                        bundle.putString("name", dataHistoryList.get(position).getCompanyName());
                    }
                }
                intent.putExtras(bundle);
                CompanySearchActivity.this.setResult(AppConstant.CONFIRM_BODY_REQUEST_CODE_RESULT_OK, intent);
                CompanySearchActivity.this.finish();
            }
        });
        // Picking a search result first moves it to the front of the history and saves the cache,
        // then returns it.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A company without an id is kept as a blank id, which is returned but not stored.
                // Any other exception in this handler is swallowed, so the click does nothing and
                // the screen stays open.
                try {
                    DataBean dataBean = new DataBean();
                    dataBean.setCompanyName(datas.get(position).getCompanyName());
                    // A null id becomes an empty string so that the trim and equals calls below
                    // cannot throw.
                    dataBean.setCompanyId(Objects.toString(datas.get(position).getCompanyId(), ""));
                    // Drops an earlier history entry with the same id before it is re-added at the
                    // front. Only the new id is trimmed before comparing.
                    for (int j = 0; j < dataHistoryList.size(); j++) {
                        DataBean historyBean = dataHistoryList.get(j);
                        if (dataBean.getCompanyId().trim().equals(historyBean.getCompanyId())) {
                            dataHistoryList.remove(j);
                        }
                    }
                    if (!dataBean.getCompanyId().trim().equals("")) {
                        dataHistoryList.add(0, dataBean);
                        // Caps history at ten: with ten entries, adding one makes eleven, and
                        // remove(10) drops the oldest.
                        if (dataHistoryList.size() > 10) {
                            dataHistoryList.remove(10);
                        }
                    }
                    try {
                        // Written with fastjson but read back with Gson in initLrucache, so
                        // DataBean fields must survive both libraries.
                        String listStr = JSON.toJSONString(dataHistoryList);
                        helper.put(AppConstant.LRUCACHE_ACTIVITY_BODY_SEARCH_HISTORY, listStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // This adapter lives in mRecyclerView, which is visible whenever one of its
                    // items can be clicked, so the datas branch is the one normally taken.
                    if (mRecyclerView.getVisibility() == View.VISIBLE) {
                        if (datas.size() > position) {
                            intent.putExtra("id", datas.get(position).getCompanyId());
                            bundle.putString("id", datas.get(position).getCompanyId());
                            bundle.putString("name", datas.get(position).getCompanyName());
                        }
                    } else {
                        if (dataHistoryList.size() > position) {
                            intent.putExtra("id", dataHistoryList.get(position).getCompanyId());
                            bundle.putString("id", dataHistoryList.get(position).getCompanyId());
                            bundle.putString("name", dataHistoryList.get(position).getCompanyName());
                        }
                    }
                    intent.putExtras(bundle);
                    CompanySearchActivity.this.setResult(AppConstant.CONFIRM_BODY_REQUEST_CODE_RESULT_OK, intent);
                    CompanySearchActivity.this.finish();
                } catch (Exception e) {

                }
            }
        });
        mRecyclerViewAll.setLayoutManager(layoutManagerAll);
        mRecyclerViewAll.setNestedScrollingEnabled(false);
        mAdapterAll = new CompanySearchAllAdapter(0, datas, this);
        mRecyclerViewAll.setAdapter(mAdapterAll);
        mAdapterAll.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 7 is the eighth cell, the last one datas can hold when the box is
                // blank. It starts CompanyListActivity, and onActivityResult returns whatever is
                // picked there.
                if (position == 7) {
                    // 打开全部公司列表
                    Intent intent = new Intent(CompanySearchActivity.this, CompanyListActivity.class);
                    intent.putExtra("type", "search");
                    CompanySearchActivity.this.startActivityForResult(intent, AppConstant.BODY_REQUEST_SEARCH_CODE_ONE);
                } else {
                    // Other cells update history exactly as the result list does. Unlike that
                    // handler, there is no outer try here, and the id goes back only inside the
                    // bundle.
                    DataBean dataBean = new DataBean();
                    dataBean.setCompanyName(datas.get(position).getCompanyName());
                    dataBean.setCompanyId(Objects.toString(datas.get(position).getCompanyId(), ""));
                    for (int j = 0; j < dataHistoryList.size(); j++) {
                        DataBean historyBean = dataHistoryList.get(j);
                        if (dataBean.getCompanyId().trim().equals(historyBean.getCompanyId())) {
                            dataHistoryList.remove(j);
                        }
                    }
                    if (!dataBean.getCompanyId().trim().equals("")) {
                        dataHistoryList.add(0, dataBean);
                        if (dataHistoryList.size() > 10) {
                            dataHistoryList.remove(10);
                        }
                    }
                    try {
                        String listStr = JSON.toJSONString(dataHistoryList);
                        helper.put(AppConstant.LRUCACHE_ACTIVITY_BODY_SEARCH_HISTORY, listStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    if (datas.size() > position) {
                        bundle.putString("id", datas.get(position).getCompanyId());
                        bundle.putString("name", datas.get(position).getCompanyName());
                    }
                    intent.putExtras(bundle);
                    CompanySearchActivity.this.setResult(AppConstant.CONFIRM_BODY_REQUEST_CODE_RESULT_OK, intent);
                    CompanySearchActivity.this.finish();
                }


            }
        });
    }

    /**
     * The loading and error callbacks do nothing, so no indicator appears and the current lists
     * stay on screen.
     */
    @Override
    public void showLoading(String s) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String s) {

    }

    /**
     * Closes the cache before the activity is torn down; helper is null when its creation failed
     * in initView.
     */
    @Override
    public void onDestroy() {
        if (helper != null) {
            helper.close();
        }
        super.onDestroy();
    }

    /**
     * This screen only asks the presenter for getByIdCompany and addCompanyInfo, so most other
     * callbacks are left empty.
     */
    @Override
    public void returnUserInfo(BaseDataListBean result) {

    }

    @Override
    public void returnByIdCompany(BaseDataArrayBean result) {
        // Cleared before either branch, so an empty response leaves both adapters showing nothing.
        datas.clear();
        if (result.getData().size() > 0) {
            if (first == 0) {
                mRecyclerViewHistory.setVisibility(View.VISIBLE);
                llSearchAll.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                llNoData.setVisibility(View.GONE);
                // In grid mode only the first eight results are kept. With 20 results, datas holds
                // indices 0 to 7, and index 7 becomes the cell that opens the full list.
                for (int i = 0; i < result.getData().size(); i++) {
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
                // In search mode every result is kept, and the grid adapter is notified too
                // because it shares datas.
                datas.addAll(result.getData());
                mAdapter.notifyDataSetChanged();
                mAdapterAll.notifyDataSetChanged();
            }

        } else {
            // On an empty result the history grid keeps its current visibility and only the
            // no-data panel appears.
            mRecyclerView.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
            mAdapterAll.notifyDataSetChanged();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The company picked in CompanyListActivity is passed straight back to this screen's
        // caller. Its id and name are put back into the received bundle, so the caller gets the
        // same keys as from a direct pick.
        if (requestCode == AppConstant.BODY_REQUEST_SEARCH_CODE_ONE && resultCode == AppConstant.CONFIRM_BODY_REQUEST_CODE_RESULT_OK) {
            Bundle bundle = data.getExtras();
            String id = bundle.getString("id");
            String name = bundle.getString("name");
            Intent intent = new Intent();
            bundle.putString("id", id);
            bundle.putString("name", name);
            intent.putExtras(bundle);
            CompanySearchActivity.this.setResult(AppConstant.CONFIRM_BODY_REQUEST_CODE_RESULT_OK, intent);
            CompanySearchActivity.this.finish();
        }
    }

    /**
     * Finishes without calling setResult, so the caller receives a cancelled result and no
     * company.
     */
    @OnClick(R.id.tv_fragment_data_back)
    public void back() {
        finish();
    }

    @Override
    public void returnAddCompanyInfo(BaseDataListBean result) {
        //提示结果并刷新列表
        Toast.makeText(CompanySearchActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
        // This reloads with the search box's text, which matches the current value of first.
        searchCompanies(etSearch.getText().toString().trim());
    }

    @Override
    public void returnEditCompanyInfo(BaseDataListBean result) {

    }

    @Override
    public void returnByIdBoss(BaseDataArrayBean result) {

    }

    /**
     * Reached only if the presenter reports an added boss to this screen; the reload then uses the
     * current box text, as it does after a company is added.
     */
    @Override
    public void returnAddBossInfo(BaseDataListBean result) {
        //提示结果并刷新列表
        Toast.makeText(CompanySearchActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
        // This reloads with the search box's text, as after adding a company.
        searchCompanies(etSearch.getText().toString().trim());
    }

    @Override
    public void returnEditBossInfo(BaseDataListBean result) {

    }

    @Override
    public void returnOutLoginData(BaseDataListBean result) {

    }

    @Override
    public void returnExportPasswordInfo(BaseDataListBean result) {

    }

    @Override
    public void returnCheckExportPasswordInfo(BaseDataListBean result) {

    }

    @Override
    public void returnAddVisitorListInfo(BaseDataListBean result) {

    }

    @Override
    public void returnTbUrlData(BaseDataStringBean baseDataStringBean) {

    }

    /**
     * Opens the add dialog. A non-blank trimmed name is sent to addCompanyInfo, and the dialog
     * closes without waiting for the reply. returnAddCompanyInfo then shows the server message and
     * reloads the list.
     */
    @OnClick(R.id.btn_company_search_add)
    public void addData() {
        final Dialog dialogAddCompany = DialogUtil.showAddCompany(this);
        dialogAddCompany.show();
        // These views are looked up only after show(), once the dialog has been displayed.
        EditText etName = dialogAddCompany.findViewById(R.id.et_dialog_add_company_name);
        TextView tvCancel = dialogAddCompany.findViewById(R.id.tv_dialog_add_company_cancel);
        TextView tvConfirm = dialogAddCompany.findViewById(R.id.tv_dialog_add_company_confirm);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogAddCompany != null) {
                    dialogAddCompany.cancel();
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etName.getText().toString().trim().length() > 0) {
                    strMap = "";
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("token", access_token);
                    map.put("userId", user_id);
                    map.put("companyName", etName.getText().toString().trim());
                    mPresenter.addCompanyInfo(map);
                    if (dialogAddCompany != null) {
                        dialogAddCompany.cancel();
                    }
                } else {
                    // A blank name keeps the dialog open and only shows a toast.
                    Toast.makeText(CompanySearchActivity.this, "输入不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * These two methods satisfy CompanyListAdapter.MyClickListener. The activity is also passed to
     * the adapters' constructors, but item picks are handled by the click listeners set in
     * initAdapter, so these do nothing.
     */
    @Override
    public void clickEnterDetails(View v, int position) {

    }

    @Override
    public void clickFlashListener(View v, int position) {
    }
}
