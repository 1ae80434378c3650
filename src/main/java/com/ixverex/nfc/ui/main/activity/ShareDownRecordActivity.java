/*
 * Shows the signed-in user's invitees in a pull-to-refresh list. initView reads the token and user
 * id that registration saved in preferences, builds the adapter over datas, and starts the first
 * load. Each refresh sends token and userId to PayInformationPresenter.getShareInviteeList, and
 * returnShareInviteeList replaces the list contents. The spinner is cleared by stopLoading,
 * showErrorTip or arriving data. The other PayInformationContract callbacks do nothing here.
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

public class ShareDownRecordActivity extends BaseActivity<PayInformationPresenter, PayInformationModel>
        implements PayInformationContract.View {
    @Bind(R.id.rv_activity_down_record)
    RecyclerView rvUserList;
    @Bind(R.id.swipeLayout_activity_down_record)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The adapter is built on this list, and the code only clears and refills it in place before
     * notifyDataSetChanged. Assigning a new list here would leave the adapter showing the old one.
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
        return R.layout.activity_share_down_record;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);

        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#2E87FF"));

        // An empty string is the default when nothing is stored, for example before any
        // registration. The request then goes out with an empty token and user id.
        access_token = PreferenceUtils.getString(this, "access_token", "");
        user_id = PreferenceUtils.getString(this, "user_id", "");

        rvUserList.setLayoutManager(new LinearLayoutManager(this));

        datas.clear();
        // initAdapter must run before refresh, because returnShareInviteeList calls
        // mAdapter.notifyDataSetChanged.
        initAdapter();
        initRefreshLayout();
        refresh();
    }

    private void initAdapter() {
        // The fourth argument is "1" here and "2" in ShareMoneyRecordActivity, which builds the
        // same adapter with the same item layout.
        mAdapter = new ShareListAdapter(R.layout.item_company_list, datas, this, "1");
        rvUserList.setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();
        // The item click listener is registered but does nothing, so tapping a row has no effect.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    private void refresh() {
        // The spinner is turned on explicitly because the first load in initView does not come
        // from a pull gesture.
        mSwipeRefreshLayout.setRefreshing(true);
        HashMap<String, Object> map = new HashMap<>();

        // The keys are "token" and "userId", unlike the "access_token" key that RegisterActivity
        // sends.
        map.put("token", access_token);
        map.put("userId", user_id);
        mPresenter.getShareInviteeList(map);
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
     * The spinner is also stopped here so that a failed request does not leave it spinning.
     */
    @Override
    public void showErrorTip(String s) {
        ToastUitl.showLong(s);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void returnShareInviteeList(BaseDataArrayBean data) {
        mSwipeRefreshLayout.setRefreshing(false);

        // The list is cleared before new items are added, so repeated pulls replace the rows
        // instead of appending duplicates.
        datas.clear();

        datas.addAll(data.getData());

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void returnShareInviteUrlList(BaseDataStringBean data) {

    }

    @Override
    public void returnShareRechargeList(BaseDataArrayBean data) {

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
