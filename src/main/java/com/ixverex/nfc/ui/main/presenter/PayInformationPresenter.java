/*
 * Each method hands its map to the model and passes the returned Observable, with an RxSubscriber
 * typed to the reply envelope, to PresenterCalls.subscribe. The first three methods use
 * single-object envelopes, the next three list envelopes and the last a string envelope. Successes
 * reach the view's return method followed by stopLoading, errors reach showErrorTip, and every
 * subscription is held in mRxManager.
 */
package com.ixverex.nfc.ui.main.presenter;

import com.ixverex.nfc.bean.BaseDataArrayBean;
import com.ixverex.nfc.bean.BaseDataListBean;
import com.ixverex.nfc.bean.BaseDataStringBean;
import com.ixverex.nfc.ui.main.contract.PayInformationContract;
import com.jaydenxiao.common.baserx.RxSubscriber;

import java.util.Map;

/**
 * Each request goes to the model method of the same name; the result goes to the view's return
 * method, an error's message to showErrorTip.
 */
public class PayInformationPresenter extends PayInformationContract.Presenter {

    @Override
    public void getUserPayInformationInfo(Map<String, Object> map) {
        // A null Observable from the model reaches this subscriber as onError with an
        // IllegalStateException, and no subscription is made.
        PresenterCalls.subscribe(mRxManager, mModel.getUserPayInformationInfo(map), new RxSubscriber<BaseDataListBean>(mContext, false) {
            @Override
            protected void _onNext(BaseDataListBean bean) {
                // The envelope is passed whole, with its code and message, not just data.
                mView.returnUserPayInformationInfo(bean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        });
    }

    @Override
    public void getUserAccountInfo(Map<String, Object> map) {
        // Same single-object envelope as the previous call; a field absent from the reply reads as
        // null or zero in its DataBean.
        PresenterCalls.subscribe(mRxManager, mModel.getUserAccountInfo(map), new RxSubscriber<BaseDataListBean>(mContext, false) {
            @Override
            protected void _onNext(BaseDataListBean bean) {
                mView.returnUserAccountInfo(bean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        });
    }

    @Override
    public void getApplyWithdrawal(Map<String, Object> map) {
        // Each call sends its own request, so two quick calls give two replies, each delivered to
        // returnApplyWithdrawal.
        PresenterCalls.subscribe(mRxManager, mModel.getApplyWithdrawal(map), new RxSubscriber<BaseDataListBean>(mContext, false) {
            @Override
            protected void _onNext(BaseDataListBean bean) {
                mView.returnApplyWithdrawal(bean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        });
    }

    @Override
    public void getWithdrawalByUserId(Map<String, Object> map) {
        // From here the replies are list envelopes; data may be null or empty, and the view gets
        // it as is.
        PresenterCalls.subscribe(mRxManager, mModel.getWithdrawalByUserId(map), new RxSubscriber<BaseDataArrayBean>(mContext, false) {
            @Override
            protected void _onNext(BaseDataArrayBean bean) {
                mView.returnWithdrawalByUserId(bean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        });
    }

    @Override
    public void getShareInviteeList(Map<String, Object> map) {
        PresenterCalls.subscribe(mRxManager, mModel.getShareInviteeList(map), new RxSubscriber<BaseDataArrayBean>(mContext, false) {
            @Override
            protected void _onNext(BaseDataArrayBean bean) {
                mView.returnShareInviteeList(bean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        });
    }

    @Override
    public void getShareRechargeList(Map<String, Object> map) {
        // stopLoading follows the return call, so the view has the list before loading ends.
        PresenterCalls.subscribe(mRxManager, mModel.getShareRechargeList(map), new RxSubscriber<BaseDataArrayBean>(mContext, false) {
            @Override
            protected void _onNext(BaseDataArrayBean bean) {
                mView.returnShareRechargeList(bean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        });
    }

    @Override
    public void getShareInviteUrlList(Map<String, Object> map) {
        // A string envelope: data holds the value itself, with no item bean to unwrap.
        PresenterCalls.subscribe(mRxManager, mModel.getShareInviteUrlList(map), new RxSubscriber<BaseDataStringBean>(mContext, false) {
            @Override
            protected void _onNext(BaseDataStringBean bean) {
                mView.returnShareInviteUrlList(bean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                // Only the error message is forwarded, so the type of the failure is not visible
                // to the view.
                mView.showErrorTip(message);
            }
        });
    }
}
