/*
 * Shows a pull-to-refresh list of question entries for the logged-in user. initView reads the
 * token and user id from preferences, attaches the adapter and starts a load. Each load, initial
 * or pulled, turns the spinner on and passes a token and userId map to the presenter. The
 * presenter answers through returnQuestionAnswer, which replaces the list contents, or through
 * stopLoading and showErrorTip, which turn the spinner off.
 */
package com.ixverex.nfc.ui.main.activity;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.ixverex.nfc.R;
import com.ixverex.nfc.bean.BaseDataArrayBean;
import com.ixverex.nfc.bean.DataBean;
import com.ixverex.nfc.ui.main.adapter.QuestionListAdapter;
import com.ixverex.nfc.ui.main.contract.QuestionContract;
import com.ixverex.nfc.ui.main.model.QuestionModel;
import com.ixverex.nfc.ui.main.presenter.QuestionPresenter;
import com.ixverex.nfc.utils.PreferenceUtils;
import com.ixverex.nfc.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionActivity extends BaseActivity < QuestionPresenter, QuestionModel > implements QuestionContract.View, QuestionListAdapter.MyClickListener {

    @Bind(R.id.iv_activity_question_list_back)
    ImageView ivBack;
    @Bind(R.id.rv_activity_question_list)
    RecyclerView rvUserList;
    @Bind(R.id.swipeLayout_activity_question_list)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The adapter holds this same list, so it must be changed in place (clear, then add) rather
     * than replaced, or the adapter would keep showing the old list.
     */
    private List <DataBean> datas = new ArrayList <>();
    private QuestionListAdapter mAdapter;
    private String  type;
    private String access_token,user_id;
    private String strMap;

    @Override
    public int getLayoutId() {
        return R.layout.activity_question;
    }

    @Override
    public void initPresenter() {
        // Links the presenter to this view and the model; refresh relies on this link being made.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void returnQuestionAnswer(BaseDataArrayBean bean) {
        // Replaces rather than appends, so each load shows exactly the latest data.
        datas.clear();
        datas.addAll(bean.getData());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        // 设置沉浸式状态栏，并设置状态栏字体颜色为黑色
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        type = getIntent().getStringExtra("type");
        // Any other type, including a missing extra, becomes the empty string.
        if(type != null && type.equals("search")){
            type = "search";
        }else{
            type = "";
        }
        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#2E87FF"));
        // Missing preferences default to empty strings, which refresh sends as they are.
        access_token = PreferenceUtils.getString(QuestionActivity.this,"access_token","");
        user_id = PreferenceUtils.getString(QuestionActivity.this,"user_id","");
        rvUserList.setLayoutManager(new LinearLayoutManager(QuestionActivity.this));
        datas.clear();
        initAdapter();
        initRefreshLayout();
        refresh();
    }

    @OnClick(R.id.iv_activity_question_list_back)
    public void back(){
        finish();
    }

    private void initAdapter() {
        mAdapter = new QuestionListAdapter(R.layout.item_question_list, datas ,QuestionActivity.this,QuestionActivity.this);
        rvUserList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }



    private void refresh(){
        // The spinner is turned on here and turned off only by stopLoading or showErrorTip.
        mSwipeRefreshLayout.setRefreshing(true);
        HashMap<String,Object> map = new HashMap <>();
        map.put("token",access_token);
        map.put("userId",user_id);
        mPresenter.getQuestionAnswer(map);
    }


    private void initRefreshLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
                    //下拉刷新逻辑
                    refresh();
                }
        );

    }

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
    public void clickEnterDetails(View view, int position) {

    }

    @Override
    public void clickFlashListener(View view, int position) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
