/*
 * Declares the MVP contract for the Wx pay request, recharging, listing every recharge combo and
 * fetching the share invite URL. Each Model method turns a parameter Map into an RxJava Observable
 * of a response bean, which the matching View return callback receives. The Presenter is typed on
 * this View and Model through BasePresenter and declares the same four requests as abstract void
 * methods.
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

public interface WxPayContract {
  interface View extends BaseView {
    void returnWxPayInfo(BaseDataListBean baseDataListModel);

    void returnRechargeInfo(BaseDataListBean baseDataListModel);

    void returnAllRechargeComboInfo(BaseDataArrayBean baseDataArrayModel);

    void returnShareInviteUrlList(BaseDataStringBean baseDataStringModel);

  }

  interface Model extends BaseModel {
    Observable<BaseDataListBean> getWxPayInfo(Map<String, Object> getWxPayInfoMap);

    Observable<BaseDataListBean> getRechargeInfo(Map<String, Object> getRechargeInfoMap);

    Observable<BaseDataArrayBean> getAllRechargeComboInfo(Map<String, Object> getAllRechargeComboInfoMap);

    /**
     * Same request and BaseDataStringBean response as getShareInviteUrlList in
     * PayInformationContract.
     */
    Observable<BaseDataStringBean> getShareInviteUrlList(Map<String, Object> getShareInviteUrlListMap);
  }

  abstract static class Presenter extends BasePresenter<View, Model> {
    public abstract void getWxPayInfo(Map<String, Object> getWxPayInfoMap);

    public abstract void getRechargeInfo(Map<String, Object> getRechargeInfoMap);

    public abstract void getAllRechargeComboInfo(Map<String, Object> getAllRechargeComboInfoMap);

    public abstract void getShareInviteUrlList(Map<String, Object> getShareInviteUrlListMap);
  }
}
