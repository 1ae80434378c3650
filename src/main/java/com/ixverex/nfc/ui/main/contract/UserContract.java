/*
 * Declares an MVP contract covering several requests: adding visitor data, looking up, adding and
 * editing companies and bosses, loading user info, the export password and its check, logging out
 * and fetching the Tb URL. Each Model method maps a request Map to an RxJava Observable of a
 * response bean. The View has a matching return callback for each request, taking the same bean
 * type. The Presenter is typed on this View and Model through BasePresenter and mirrors every
 * Model method with an abstract void method of the same name and argument.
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
 * 描述：个人模块
 */

public interface UserContract {
  /**
   * The two id lookups deliver BaseDataArrayBean, getTbUrlData delivers BaseDataStringBean, and
   * every other request delivers BaseDataListBean.
   */
  interface View extends BaseView {
    void returnAddVisitorListInfo(BaseDataListBean baseDataListModel);

    /**
     * The company and boss id lookups, and both export password requests, have the same shape as
     * in CodeListContract.
     */
    void returnByIdCompany(BaseDataArrayBean baseDataArrayModel);

    void returnAddCompanyInfo(BaseDataListBean baseDataListModel);

    void returnByIdBoss(BaseDataArrayBean baseDataArrayModel);

    void returnAddBossInfo(BaseDataListBean baseDataListModel);

    void returnUserInfo(BaseDataListBean baseDataListModel);

    void returnExportPasswordInfo(BaseDataListBean baseDataListModel);

    void returnCheckExportPasswordInfo(BaseDataListBean baseDataListModel);

    void returnEditCompanyInfo(BaseDataListBean baseDataListModel);

    void returnEditBossInfo(BaseDataListBean baseDataListModel);

    /**
     * Logout is declared here and in UserListContract with the same pattern of a Map in and a
     * BaseDataListBean out.
     */
    void returnOutLoginData(BaseDataListBean baseDataListModel);

    void returnTbUrlData(BaseDataStringBean baseDataStringModel);
  }

  interface Model extends BaseModel {
    Observable<BaseDataListBean> addVisitorListInfo(Map<String, Object> getAddVisitorListInfoMap);

    Observable<BaseDataArrayBean> getByIdCompany(Map<String, Object> getByIdCompanyMap);

    Observable<BaseDataListBean> addCompanyInfo(Map<String, Object> getAddCompanyInfoMap);

    Observable<BaseDataArrayBean> getByIdBoss(Map<String, Object> getByIdBossMap);

    Observable<BaseDataListBean> addBossInfo(Map<String, Object> getAddBossInfoMap);

    Observable<BaseDataListBean> getUserInfo(Map<String, Object> getUserInfoMap);

    Observable<BaseDataListBean> getExportPasswordInfo(Map<String, Object> getExportPasswordInfoMap);

    Observable<BaseDataListBean> getCheckExportPasswordInfo(Map<String, Object> getCheckExportPasswordInfoMap);

    Observable<BaseDataListBean> editCompanyInfo(Map<String, Object> getEditCompanyInfoMap);

    Observable<BaseDataListBean> editBossInfo(Map<String, Object> getEditBossInfoMap);

    Observable<BaseDataListBean> getOutLoginData(Map<String, Object> getOutLoginDataMap);

    Observable<BaseDataStringBean> getTbUrlData(Map<String, Object> getTbUrlDataMap);
  }

  /**
   * These methods are void, so a caller receives results through the View callbacks above rather
   * than through a return value.
   */
  abstract static class Presenter extends BasePresenter<View, Model> {
    public abstract void addVisitorListInfo(Map<String, Object> getAddVisitorListInfoMap);

    public abstract void getByIdCompany(Map<String, Object> getByIdCompanyMap);

    public abstract void addCompanyInfo(Map<String, Object> getAddCompanyInfoMap);

    public abstract void getByIdBoss(Map<String, Object> getByIdBossMap);

    public abstract void addBossInfo(Map<String, Object> getAddBossInfoMap);

    public abstract void getUserInfo(Map<String, Object> getUserInfoMap);

    public abstract void getExportPasswordInfo(Map<String, Object> getExportPasswordInfoMap);

    public abstract void getCheckExportPasswordInfo(Map<String, Object> getCheckExportPasswordInfoMap);

    public abstract void editCompanyInfo(Map<String, Object> getEditCompanyInfoMap);

    public abstract void editBossInfo(Map<String, Object> getEditBossInfoMap);

    public abstract void getOutLoginData(Map<String, Object> getOutLoginDataMap);

    public abstract void getTbUrlData(Map<String, Object> getTbUrlDataMap);
  }
}
