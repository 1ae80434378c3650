/*
 * Serves six requests that all reply with the single-object envelope, so each RxSubscriber is
 * typed BaseDataListBean. Every method passes the map unchanged to the model and lets
 * PresenterCalls.subscribe attach the subscriber and keep the subscription in mRxManager. On
 * success it calls the view's return method and then stopLoading; errors go only to showErrorTip.
 */
package com.ixverex.nfc.ui.main.presenter;

import com.ixverex.nfc.bean.BaseDataListBean;
import com.ixverex.nfc.ui.main.contract.UserListContract;
import com.jaydenxiao.common.baserx.RxSubscriber;

import java.util.Map;

/**
 * Each request goes to the model method of the same name; the result goes to the view's return
 * method, an error's message to showErrorTip.
 */
public class UserListPresenter extends UserListContract.Presenter {

    @Override
    public void getMineUserListInfo(Map<String, Object> map) {
        // The result goes to returnMineUserListListData, whose name differs from the request's, so
        // renaming that view method means changing this call too.
        PresenterCalls.subscribe(mRxManager, mModel.getMineUserListInfo(map), new RxSubscriber<BaseDataListBean>(mContext, false) {
            @Override
            protected void _onNext(BaseDataListBean bean) {
                mView.returnMineUserListListData(bean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        });
    }

    @Override
    public void getLoginData(Map<String, Object> map) {
        // PresenterCalls turns a null Observable from the model into an IllegalStateException sent
        // to this subscriber's onError.
        PresenterCalls.subscribe(mRxManager, mModel.getLoginData(map), new RxSubscriber<BaseDataListBean>(mContext, false) {
            @Override
            protected void _onNext(BaseDataListBean bean) {
                // The whole envelope is handed over, and reading the token or other fields from
                // data is the view's task.
                mView.returnLoginData(bean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        });
    }

    @Override
    public void getRegisterData(Map<String, Object> map) {
        PresenterCalls.subscribe(mRxManager, mModel.getRegisterData(map), new RxSubscriber<BaseDataListBean>(mContext, false) {
            @Override
            protected void _onNext(BaseDataListBean bean) {
                mView.returnRegisterData(bean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        });
    }

    @Override
    public void getOutLoginData(Map<String, Object> map) {
        // Same model call as UserPresenter.getOutLoginData, but this subscription lives in this
        // presenter's own mRxManager.
        PresenterCalls.subscribe(mRxManager, mModel.getOutLoginData(map), new RxSubscriber<BaseDataListBean>(mContext, false) {
            @Override
            protected void _onNext(BaseDataListBean bean) {
                mView.returnOutLoginData(bean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        });
    }

    @Override
    public void getVerifyCode(Map<String, Object> map) {
        // Every call starts a new request, and nothing here limits how often it can be sent.
        PresenterCalls.subscribe(mRxManager, mModel.getVerifyCode(map), new RxSubscriber<BaseDataListBean>(mContext, false) {
            @Override
            protected void _onNext(BaseDataListBean bean) {
                mView.returnVerifyCode(bean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        });
    }

    @Override
    public void updateExportPasswordInfo(Map<String, Object> map) {
        // Sends the map as given; this presenter adds no keys and checks none of the values.
        PresenterCalls.subscribe(mRxManager, mModel.updateExportPasswordInfo(map), new RxSubscriber<BaseDataListBean>(mContext, false) {
            @Override
            protected void _onNext(BaseDataListBean bean) {
                mView.returnUpdateExportPasswordInfo(bean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        });
    }
}
