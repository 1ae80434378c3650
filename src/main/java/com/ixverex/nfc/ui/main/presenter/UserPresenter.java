/*
 * Holds twelve request methods that differ only in model call, envelope type and view callback.
 * Each forwards its map untouched to the model and passes the Observable, with an RxSubscriber of
 * the matching envelope type, to PresenterCalls.subscribe, which records the subscription in
 * mRxManager. On success it calls the return method and then stopLoading; on failure showErrorTip
 * gets the message. Two methods take list envelopes, one a string envelope and the other nine
 * single-object envelopes. mModel, mView, mContext and mRxManager are inherited and must be in
 * place before any call.
 */
package com.ixverex.nfc.ui.main.presenter;

import com.ixverex.nfc.bean.BaseDataArrayBean;
import com.ixverex.nfc.bean.BaseDataListBean;
import com.ixverex.nfc.bean.BaseDataStringBean;
import com.ixverex.nfc.ui.main.contract.UserContract;
import com.jaydenxiao.common.baserx.RxSubscriber;

import java.util.Map;

/**
 * Each request goes to the model method of the same name; the result goes to the view's return
 * method, an error's message to showErrorTip.
 */
public class UserPresenter extends UserContract.Presenter {

    @Override
    public void addVisitorListInfo(Map<String, Object> map) {
        // When the model returns null, PresenterCalls sends an IllegalStateException to this
        // subscriber's onError and subscribes nothing.
        PresenterCalls.subscribe(mRxManager, mModel.addVisitorListInfo(map), new RxSubscriber<BaseDataListBean>(mContext, false) {
            @Override
            protected void _onNext(BaseDataListBean bean) {
                // The view gets the full envelope, code and message included, before stopLoading
                // runs.
                mView.returnAddVisitorListInfo(bean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        });
    }

    @Override
    public void getByIdCompany(Map<String, Object> map) {
        // Same model call and list envelope as CodeListPresenter.getByIdCompany; data may be null
        // or empty.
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
    public void addCompanyInfo(Map<String, Object> map) {
        // An add sent twice creates two requests, and nothing here blocks a repeat while the first
        // is pending.
        PresenterCalls.subscribe(mRxManager, mModel.addCompanyInfo(map), new RxSubscriber<BaseDataListBean>(mContext, false) {
            @Override
            protected void _onNext(BaseDataListBean bean) {
                mView.returnAddCompanyInfo(bean);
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
        // A list envelope again, so returnByIdBoss receives data as a list that may be null.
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
    public void addBossInfo(Map<String, Object> map) {
        PresenterCalls.subscribe(mRxManager, mModel.addBossInfo(map), new RxSubscriber<BaseDataListBean>(mContext, false) {
            @Override
            protected void _onNext(BaseDataListBean bean) {
                mView.returnAddBossInfo(bean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        });
    }

    @Override
    public void getUserInfo(Map<String, Object> map) {
        // Single-object envelope; fields missing from the reply read as null, or zero for
        // DataBean's numeric fields.
        PresenterCalls.subscribe(mRxManager, mModel.getUserInfo(map), new RxSubscriber<BaseDataListBean>(mContext, false) {
            @Override
            protected void _onNext(BaseDataListBean bean) {
                mView.returnUserInfo(bean);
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
        PresenterCalls.subscribe(mRxManager, mModel.getExportPasswordInfo(map), new RxSubscriber<BaseDataListBean>(mContext, false) {
            @Override
            protected void _onNext(BaseDataListBean bean) {
                // stopLoading follows the return call, so the view sees the reply before loading
                // ends.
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
    public void getCheckExportPasswordInfo(Map<String, Object> map) {
        // The RxSubscriber's type must equal the model's Observable type, since subscribe binds
        // both to one T; a mismatch fails to compile.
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

    @Override
    public void editCompanyInfo(Map<String, Object> map) {
        // The map reaches the model unchanged; this presenter neither adds an id nor checks which
        // keys are present.
        PresenterCalls.subscribe(mRxManager, mModel.editCompanyInfo(map), new RxSubscriber<BaseDataListBean>(mContext, false) {
            @Override
            protected void _onNext(BaseDataListBean bean) {
                mView.returnEditCompanyInfo(bean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        });
    }

    @Override
    public void editBossInfo(Map<String, Object> map) {
        // Mirrors editCompanyInfo, with the boss model call and returnEditBossInfo.
        PresenterCalls.subscribe(mRxManager, mModel.editBossInfo(map), new RxSubscriber<BaseDataListBean>(mContext, false) {
            @Override
            protected void _onNext(BaseDataListBean bean) {
                mView.returnEditBossInfo(bean);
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
        // UserListPresenter offers the same call; each presenter keeps this subscription in its
        // own mRxManager.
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
    public void getTbUrlData(Map<String, Object> map) {
        // The only string envelope here: the view receives data as a plain String, not a DataBean.
        PresenterCalls.subscribe(mRxManager, mModel.getTbUrlData(map), new RxSubscriber<BaseDataStringBean>(mContext, false) {
            @Override
            protected void _onNext(BaseDataStringBean bean) {
                mView.returnTbUrlData(bean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                // Only the message passes on; the error's type and cause stay inside the
                // subscriber.
                mView.showErrorTip(message);
            }
        });
    }
}
