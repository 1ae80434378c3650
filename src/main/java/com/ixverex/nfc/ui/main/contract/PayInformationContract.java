/*
 * Declares the MVP contract for payment and account screens: user payment and account info,
 * applying for a withdrawal, a user's withdrawals, the share invitee and recharge lists, and the
 * share invite URL. Each Model method takes a Map of request parameters and returns an RxJava
 * Observable. The View callback with the same name, with return in place of get, receives the
 * emitted bean. The Presenter is typed on this View and Model through BasePresenter and declares
 * one abstract method per request, with the Model's argument.
 */
package com.ixverex.nfc.ui.main.contract;

import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;
import com.ixverex.nfc.bean.BaseDataArrayBean;
import com.ixverex.nfc.bean.BaseDataListBean;
import com.ixverex.nfc.bean.BaseDataStringBean;

import java.util.Map;

import rx.Observable;

/**
 * 描述：支付信息模块
 */

public interface PayInformationContract {
  interface View extends BaseView {
    void returnUserPayInformationInfo(BaseDataListBean baseDataListModel);

    void returnUserAccountInfo(BaseDataListBean baseDataListModel);

    void returnApplyWithdrawal(BaseDataListBean baseDataListModel);

    /**
     * The three list-style requests deliver BaseDataArrayBean, the invite URL request alone
     * delivers BaseDataStringBean, and the others deliver BaseDataListBean.
     */
    void returnWithdrawalByUserId(BaseDataArrayBean baseDataArrayModel);

    void returnShareInviteeList(BaseDataArrayBean baseDataArrayModel);

    void returnShareRechargeList(BaseDataArrayBean baseDataArrayModel);

    void returnShareInviteUrlList(BaseDataStringBean baseDataStringModel);

  }

  interface Model extends BaseModel {
    Observable<BaseDataListBean> getUserPayInformationInfo(Map<String, Object> getUserPayInformationInfoMap);

    Observable<BaseDataListBean> getUserAccountInfo(Map<String, Object> getUserAccountInfoMap);

    Observable<BaseDataListBean> getApplyWithdrawal(Map<String, Object> getApplyWithdrawalMap);

    Observable<BaseDataArrayBean> getWithdrawalByUserId(Map<String, Object> getWithdrawalByUserIdMap);

    Observable<BaseDataArrayBean> getShareInviteeList(Map<String, Object> getShareInviteeListMap);

    Observable<BaseDataArrayBean> getShareRechargeList(Map<String, Object> getShareRechargeListMap);

    Observable<BaseDataStringBean> getShareInviteUrlList(Map<String, Object> getShareInviteUrlListMap);

  }

  abstract static class Presenter extends BasePresenter<View, Model> {
    public abstract void getUserPayInformationInfo(Map<String, Object> getUserPayInformationInfoMap);

    public abstract void getUserAccountInfo(Map<String, Object> getUserAccountInfoMap);

    public abstract void getApplyWithdrawal(Map<String, Object> getApplyWithdrawalMap);

    public abstract void getWithdrawalByUserId(Map<String, Object> getWithdrawalByUserIdMap);

    public abstract void getShareInviteeList(Map<String, Object> getShareInviteeListMap);

    public abstract void getShareRechargeList(Map<String, Object> getShareRechargeListMap);

    public abstract void getShareInviteUrlList(Map<String, Object> getShareInviteUrlListMap);
  }
}
