/*
 * Each public method builds one RxSubscriber typed to the envelope its model call returns (a list
 * envelope for the first three, a single-object envelope for the rest) and passes both to
 * PresenterCalls.subscribe, which keeps the subscription in mRxManager. A success delivers the
 * parsed envelope and then calls stopLoading; a failure passes only the message to showErrorTip.
 * mModel, mView, mContext and mRxManager come from the base presenter and must be set before the
 * first request.
 */
package com.ixverex.nfc.ui.main.presenter;

import com.ixverex.nfc.bean.BaseDataArrayBean;
import com.ixverex.nfc.bean.BaseDataListBean;
import com.ixverex.nfc.ui.main.contract.CodeListContract;
import com.jaydenxiao.common.baserx.RxSubscriber;

import java.util.Map;

/**
 * Each request goes to the model method of the same name; the result goes to the view's return
 * method, an error's message to showErrorTip.
 */
public class CodeListPresenter extends CodeListContract.Presenter {

    @Override
    public void getUserListInfo(Map<String, Object> map) {
        // If the model returns null instead of an Observable, PresenterCalls calls this
        // subscriber's onError with an IllegalStateException and nothing is subscribed.
        PresenterCalls.subscribe(mRxManager, mModel.getUserListInfo(map), new RxSubscriber<BaseDataArrayBean>(mContext, false) {
            @Override
            protected void _onNext(BaseDataArrayBean bean) {
                mView.returnUserListInfo(bean);
                // Runs after returnUserListInfo, so the view already holds the reply when its
                // loading state ends.
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                // Only the message reaches the view, and stopLoading is left to the view's
                // showErrorTip.
                mView.showErrorTip(message);
            }
        });
    }

    @Override
    public void getByIdCompany(Map<String, Object> map) {
        // The envelope's data is a list that is null when the reply has no data key, so
        // returnByIdCompany must check it.
        PresenterCalls.subscribe(mRxManager, mModel.getByIdCompany(map), new RxSubscriber<BaseDataArrayBean>(mContext, false) {
            @Override
            protected void _onNext(BaseDataArrayBean bean) {
                mView.returnByIdCompany(bean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        });
    }

    @Override
    public void getByIdBoss(Map<String, Object> map) {
        PresenterCalls.subscribe(mRxManager, mModel.getByIdBoss(map), new RxSubscriber<BaseDataArrayBean>(mContext, false) {
            @Override
            protected void _onNext(BaseDataArrayBean bean) {
                mView.returnByIdBoss(bean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        });
    }

    @Override
    public void getExportPasswordInfo(Map<String, Object> map) {
        // The RxSubscriber's type parameter has to match the model's Observable type, since
        // subscribe binds both to one T; here it is the single-object envelope.
        PresenterCalls.subscribe(mRxManager, mModel.getExportPasswordInfo(map), new RxSubscriber<BaseDataListBean>(mContext, false) {
            @Override
            protected void _onNext(BaseDataListBean bean) {
                mView.returnExportPasswordInfo(bean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        });
    }

    @Override
    public void getUpdateVisitorRemark(Map<String, Object> map) {
        PresenterCalls.subscribe(mRxManager, mModel.getUpdateVisitorRemark(map), new RxSubscriber<BaseDataListBean>(mContext, false) {
            @Override
            protected void _onNext(BaseDataListBean bean) {
                mView.returnUpdateVisitorRemark(bean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        });
    }

    @Override
    public void getDeleteVisitorData(Map<String, Object> map) {
        // The map goes to the model as given; this presenter adds, checks and removes no keys.
        PresenterCalls.subscribe(mRxManager, mModel.getDeleteVisitorData(map), new RxSubscriber<BaseDataListBean>(mContext, false) {
            @Override
            protected void _onNext(BaseDataListBean bean) {
                mView.returnDeleteVisitorData(bean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        });
    }

    @Override
    public void getCheckExportPasswordInfo(Map<String, Object> map) {
        // Repeated calls are not merged: each one adds another subscription to mRxManager, and
        // each reply reaches returnCheckExportPasswordInfo.
        PresenterCalls.subscribe(mRxManager, mModel.getCheckExportPasswordInfo(map), new RxSubscriber<BaseDataListBean>(mContext, false) {
            @Override
            protected void _onNext(BaseDataListBean bean) {
                mView.returnCheckExportPasswordInfo(bean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        });
    }
}
