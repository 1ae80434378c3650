/*
 * Declares the MVP contract for one request, the question answers. The Model turns a parameter Map
 * into an Observable of BaseDataArrayBean, which the View receives in returnQuestionAnswer, and
 * the Presenter declares the same request.
 */
package com.ixverex.nfc.ui.main.contract;

import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;
import com.ixverex.nfc.bean.BaseDataArrayBean;

import java.util.Map;

import rx.Observable;

public interface QuestionContract {
  interface View extends BaseView {
    void returnQuestionAnswer(BaseDataArrayBean baseDataArrayModel);
  }

  interface Model extends BaseModel {
    Observable<BaseDataArrayBean> getQuestionAnswer(Map<String, Object> map);
  }

  abstract static class Presenter extends BasePresenter<View, Model> {
    public abstract void getQuestionAnswer(Map<String, Object> map);
  }

}
