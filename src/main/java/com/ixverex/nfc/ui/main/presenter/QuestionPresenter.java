package com.ixverex.nfc.ui.main.presenter;

import com.ixverex.nfc.bean.BaseDataArrayBean;
import com.ixverex.nfc.ui.main.contract.QuestionContract;
import com.jaydenxiao.common.baserx.RxSubscriber;

import java.util.Map;

/**
 * Each request goes to the model method of the same name; the result goes to the view's return
 * method, an error's message to showErrorTip.
 */
public class QuestionPresenter extends QuestionContract.Presenter {

    @Override
    public void getQuestionAnswer(Map<String, Object> map) {
        PresenterCalls.subscribe(mRxManager, mModel.getQuestionAnswer(map), new RxSubscriber<BaseDataArrayBean>(mContext, false) {
            @Override
            protected void _onNext(BaseDataArrayBean bean) {
                mView.returnQuestionAnswer(bean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        });
    }
}
