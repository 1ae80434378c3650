/*
 * Declares the MVP contract for a screen that lists user records and acts on them: loading the
 * list, looking up a company or boss by id, the export password and its check, updating a visitor
 * remark and deleting visitor data. Every request is a Map of parameters. Each Model method
 * returns an RxJava Observable of a response bean, and the View has one return callback per
 * request that takes the same bean type. The Presenter is bound to this View and Model through
 * BasePresenter and declares one abstract method per request, with the Model method's name and
 * argument.
 */
package com.ixverex.nfc.ui.main.contract;

import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;
import com.ixverex.nfc.bean.BaseDataArrayBean;
import com.ixverex.nfc.bean.BaseDataListBean;

import java.util.Map;

import rx.Observable;

public interface CodeListContract {
  /**
   * The list and the two id lookups arrive as BaseDataArrayBean; every other reply arrives as
   * BaseDataListBean.
   */
  interface View extends BaseView {
    void returnUserListInfo(BaseDataArrayBean model);

    void returnByIdCompany(BaseDataArrayBean baseDataArrayModel);

    void returnByIdBoss(BaseDataArrayBean baseDataArrayModel);

    void returnExportPasswordInfo(BaseDataListBean baseDataListModel);

    void returnUpdateVisitorRemark(BaseDataListBean baseDataListModel);

    void returnDeleteVisitorData(BaseDataListBean baseDataListModel);

    void returnCheckExportPasswordInfo(BaseDataListBean baseDataListModel);
  }

  interface Model extends BaseModel {
    Observable<BaseDataArrayBean> getUserListInfo(Map<String, Object> getUserListInfoMap);

    Observable<BaseDataArrayBean> getByIdCompany(Map<String, Object> getByIdCompanyMap);

    Observable<BaseDataArrayBean> getByIdBoss(Map<String, Object> getByIdBossMap);

    Observable<BaseDataListBean> getExportPasswordInfo(Map<String, Object> getExportPasswordInfoMap);

    Observable<BaseDataListBean> getUpdateVisitorRemark(Map<String, Object> getUpdateVisitorRemarkMap);

    Observable<BaseDataListBean> getDeleteVisitorData(Map<String, Object> getDeleteVisitorMap);

    Observable<BaseDataListBean> getCheckExportPasswordInfo(Map<String, Object> getCheckExportPasswordInfoMap);
  }

  abstract static class Presenter extends BasePresenter<View, Model> {
    public abstract void getUserListInfo(Map<String, Object> getUserListInfoMap);

    public abstract void getByIdCompany(Map<String, Object> getByIdCompanyMap);

    public abstract void getByIdBoss(Map<String, Object> getByIdBossMap);

    public abstract void getExportPasswordInfo(Map<String, Object> getExportPasswordInfoMap);

    public abstract void getUpdateVisitorRemark(Map<String, Object> getUpdateVisitorRemarkMap);

    public abstract void getDeleteVisitorData(Map<String, Object> getDeleteVisitorMap);

    public abstract void getCheckExportPasswordInfo(Map<String, Object> getCheckExportPasswordInfoMap);
  }
}
