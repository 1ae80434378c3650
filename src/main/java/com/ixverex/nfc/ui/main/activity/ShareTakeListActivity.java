/*
 * Shows a pull-to-refresh list of the current user's withdrawal records. initView reads the stored
 * token and user id, sets up the list and the refresh listener, then calls refresh(), which turns
 * the spinner on and asks the presenter for the records. The presenter answers through
 * returnWithdrawalByUserId, which replaces the shared datas list and redraws; stopLoading and
 * showErrorTip also end the spinner. The other PayInformationContract callbacks do nothing here.
 */
package com.ixverex.nfc.ui.main.activity;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import com.ixverex.nfc.ui.main.adapter.ShareListAdapter;
import com.ixverex.nfc.ui.main.contract.PayInformationContract;
import com.ixverex.nfc.ui.main.model.PayInformationModel;
import com.ixverex.nfc.ui.main.presenter.PayInformationPresenter;
import com.ixverex.nfc.utils.PreferenceUtils;
import com.ixverex.nfc.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareTakeListActivity extends BaseActivity<PayInformationPresenter, PayInformationModel>
        implements PayInformationContract.View {

    @Bind(R.id.rv_activity_take_money)
    RecyclerView rvUserList;
    @Bind(R.id.swipeLayout_activity_take_money_list)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private ShareListAdapter mAdapter;
    /**
     * Shared with the adapter by reference: it is cleared and refilled in place, never replaced,
     * so the adapter keeps seeing the same object.
     */
    private List<DataBean> datas = new ArrayList<>();

    /**
     * Read from preferences in initView, as empty strings when nothing is stored, and sent
     * unchanged with every request.
     */
    private String access_token, user_id;

    @OnClick(R.id.iv_activity_back)
    public void back() {
        finish();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_take_list;
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#2E87FF"));

        // Must run before refresh(), which puts these values into the request map.
        access_token = PreferenceUtils.getString(this, "access_token", "");
        user_id = PreferenceUtils.getString(this, "user_id", "");

        rvUserList.setLayoutManager(new LinearLayoutManager(this));
        datas.clear();

        initAdapter();
        initRefreshLayout();
        refresh();
    }

    private void initAdapter() {
        mAdapter = new ShareListAdapter(
                R.layout.item_company_list,
                datas,
                this,
                "3");
        rvUserList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    /**
     * Used both for the first load and for each pull; the spinner set on here is turned off by
     * returnWithdrawalByUserId, stopLoading or showErrorTip.
     */
    private void refresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", access_token);
        map.put("userId", user_id);
        mPresenter.getWithdrawalByUserId(map);
    }

    private void initRefreshLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * The swipe spinner started in refresh() already shows loading, so nothing is done here.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showErrorTip(String msg) {
        ToastUitl.showLong(msg);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void returnWithdrawalByUserId(BaseDataArrayBean data) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Clearing before addAll makes each response replace the rows instead of appending, so
        // repeated pulls do not duplicate entries.
        datas.clear();
        datas.addAll(data.getData());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void returnApplyWithdrawal(BaseDataListBean data) {

    }

    @Override
    public void returnUserPayInformationInfo(BaseDataListBean data) {

    }

    @Override
    public void returnUserAccountInfo(BaseDataListBean data) {

    }

    @Override
    public void returnShareRechargeList(BaseDataArrayBean data) {

    }

    @Override
    public void returnShareInviteUrlList(BaseDataStringBean data) {

    }

    @Override
    public void returnShareInviteeList(BaseDataArrayBean data) {

    }
}
