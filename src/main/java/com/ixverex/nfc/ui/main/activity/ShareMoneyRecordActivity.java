/*
 * Shows the signed-in user's recharge records in a pull-to-refresh list. initView loads
 * access_token and user_id from preferences, attaches a ShareListAdapter built over datas, and
 * starts the first load. Every refresh, whether started in initView or by a pull, sends token and
 * userId to PayInformationPresenter.getShareRechargeList, and returnShareRechargeList swaps in the
 * new rows. The spinner is cleared by stopLoading, by showErrorTip, or when data arrives. The
 * other PayInformationContract callbacks are empty.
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

public class ShareMoneyRecordActivity extends BaseActivity<PayInformationPresenter, PayInformationModel>
        implements PayInformationContract.View {
    @Bind(R.id.rv_activity_money_record)
    RecyclerView rvUserList;
    @Bind(R.id.swipeLayout_activity_money_record)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * This list backs the adapter and is only changed in place with clear and addAll before
     * notifyDataSetChanged. It must not be replaced by a new list.
     */
    private List<DataBean> datas = new ArrayList<>();
    private ShareListAdapter mAdapter;
    private String access_token, user_id;

    @OnClick(R.id.iv_activity_back)
    public void back() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_money_record;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);

        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#2E87FF"));

        // These values are read once in initView, so a token saved later only takes effect after
        // this screen is recreated.
        access_token = PreferenceUtils.getString(this, "access_token", "");
        user_id = PreferenceUtils.getString(this, "user_id", "");

        rvUserList.setLayoutManager(new LinearLayoutManager(this));

        datas.clear();
        // The adapter must exist before refresh, because the reply handler calls
        // mAdapter.notifyDataSetChanged.
        initAdapter();
        initRefreshLayout();
        refresh();
    }

    private void initAdapter() {
        // "2" selects this screen's mode of ShareListAdapter. The invitee screen passes "1" with
        // the same item layout.
        mAdapter = new ShareListAdapter(R.layout.item_company_list, datas, this, "2");
        rvUserList.setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();
        // Rows are not meant to react to taps, so the listener body is empty.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    private void refresh() {
        // The spinner is set by hand because the first call comes from initView, not from a swipe.
        mSwipeRefreshLayout.setRefreshing(true);
        HashMap<String, Object> map = new HashMap<>();

        map.put("token", access_token);
        map.put("userId", user_id);
        // The answer is handled in returnShareRechargeList, not in returnShareInviteeList, which
        // is empty here.
        mPresenter.getShareRechargeList(map);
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
    public void stopLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Clearing the refresh state here lets the user pull again after a failed request.
     */
    @Override
    public void showErrorTip(String s) {
        ToastUitl.showLong(s);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void returnShareInviteeList(BaseDataArrayBean data) {

    }

    @Override
    public void returnShareInviteUrlList(BaseDataStringBean data) {

    }

    @Override
    public void returnShareRechargeList(BaseDataArrayBean data) {
        mSwipeRefreshLayout.setRefreshing(false);

        // The rows are replaced rather than appended, so each refresh shows only the latest server
        // list.
        datas.clear();

        datas.addAll(data.getData());

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void returnUserPayInformationInfo(BaseDataListBean data) {

    }

    @Override
    public void returnApplyWithdrawal(BaseDataListBean data) {

    }

    @Override
    public void returnUserAccountInfo(BaseDataListBean data) {

    }

    @Override
    public void returnWithdrawalByUserId(BaseDataArrayBean data) {

    }

    @Override
    public void showLoading(String s) {

    }
}
