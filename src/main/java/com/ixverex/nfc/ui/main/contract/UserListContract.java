/*
 * Declares the MVP contract for account entry and the user's own list: loading that list, logging
 * in, registering, logging out, requesting a verification code and updating the export password.
 * Every request is a Map of parameters. Each Model method returns an RxJava Observable of
 * BaseDataListBean, and the matching View callback receives that bean. The Presenter is typed on
 * this View and Model through BasePresenter and declares an abstract void method per request, with
 * the Model's name and argument.
 */
package com.ixverex.nfc.ui.main.contract;

import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;
import com.ixverex.nfc.bean.BaseDataListBean;

import java.util.Map;

import rx.Observable;

public interface UserListContract {
  interface View extends BaseView {
    void returnMineUserListListData(BaseDataListBean baseDataListModel);

    void returnLoginData(BaseDataListBean baseDataListModel);

    void returnRegisterData(BaseDataListBean baseDataListModel);

    void returnOutLoginData(BaseDataListBean baseDataListModel);

    void returnVerifyCode(BaseDataListBean baseDataListModel);

    void returnUpdateExportPasswordInfo(BaseDataListBean baseDataListModel);

  }

  interface Model extends BaseModel {
    Observable<BaseDataListBean> getMineUserListInfo(Map<String, Object> getMineUserListInfoMap);

    Observable<BaseDataListBean> getLoginData(Map<String, Object> getLoginDataMap);

    Observable<BaseDataListBean> getRegisterData(Map<String, Object> getRegisterDataMap);

    Observable<BaseDataListBean> getOutLoginData(Map<String, Object> getOutLoginDataMap);

    Observable<BaseDataListBean> getVerifyCode(Map<String, Object> getVerifyCodeMap);

    /**
     * Only the update is declared here; getExportPasswordInfo and getCheckExportPasswordInfo live
     * in UserContract and CodeListContract.
     */
    Observable<BaseDataListBean> updateExportPasswordInfo(Map<String, Object> updateExportPasswordInfoMap);

  }

  abstract static class Presenter extends BasePresenter<View, Model> {
    public abstract void getMineUserListInfo(Map<String, Object> getMineUserListInfoMap);

    public abstract void getLoginData(Map<String, Object> getLoginDataMap);

    public abstract void getRegisterData(Map<String, Object> getRegisterDataMap);

    public abstract void getOutLoginData(Map<String, Object> getOutLoginDataMap);

    public abstract void getVerifyCode(Map<String, Object> getVerifyCodeMap);

    public abstract void updateExportPasswordInfo(Map<String, Object> updateExportPasswordInfoMap);
  }




}
