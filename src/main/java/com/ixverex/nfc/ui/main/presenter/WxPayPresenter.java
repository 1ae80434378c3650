/*
 * Fetches payment, recharge, recharge-combo and share-invite data for the WxPay view. Each of the
 * four methods passes the model's observable for the same request map to PresenterCalls.subscribe,
 * together with mRxManager and an RxSubscriber. A reply goes to the view's matching return method
 * and then to stopLoading, while a failure passes only its message to showErrorTip. The methods
 * share no state beyond the inherited mModel, mView, mContext and mRxManager, so they can be
 * called in any order.
 */
package com.ixverex.nfc.ui.main.presenter;

import com.ixverex.nfc.bean.BaseDataArrayBean;
import com.ixverex.nfc.bean.BaseDataListBean;
import com.ixverex.nfc.bean.BaseDataStringBean;
import com.ixverex.nfc.ui.main.contract.WxPayContract;
import com.jaydenxiao.common.baserx.RxSubscriber;

import java.util.Map;

/**
 * Each request goes to the model method of the same name; the result goes to the view's return
 * method, an error's message to showErrorTip.
 */
public class WxPayPresenter extends WxPayContract.Presenter {

    @Override
    public void getWxPayInfo(Map<String, Object> map) {
        // The subscriber's type parameter must match the bean the model's observable emits: a list
        // bean here and for recharge info.
        PresenterCalls.subscribe(mRxManager, mModel.getWxPayInfo(map), new RxSubscriber<BaseDataListBean>(mContext, false) {
            @Override
            protected void _onNext(BaseDataListBean bean) {
                // The view gets the bean before stopLoading, so its return method runs while
                // loading is still shown.
                mView.returnWxPayInfo(bean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        });
    }

    @Override
    public void getRechargeInfo(Map<String, Object> map) {
        PresenterCalls.subscribe(mRxManager, mModel.getRechargeInfo(map), new RxSubscriber<BaseDataListBean>(mContext, false) {
            @Override
            protected void _onNext(BaseDataListBean bean) {
                mView.returnRechargeInfo(bean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        });
    }

    @Override
    public void getAllRechargeComboInfo(Map<String, Object> map) {
        // Combos come back as an array bean, unlike the list beans of the two calls above.
        PresenterCalls.subscribe(mRxManager, mModel.getAllRechargeComboInfo(map), new RxSubscriber<BaseDataArrayBean>(mContext, false) {
            @Override
            protected void _onNext(BaseDataArrayBean bean) {
                mView.returnAllRechargeComboInfo(bean);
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
        // The invite links arrive as a string bean.
        PresenterCalls.subscribe(mRxManager, mModel.getShareInviteUrlList(map), new RxSubscriber<BaseDataStringBean>(mContext, false) {
            @Override
            protected void _onNext(BaseDataStringBean bean) {
                mView.returnShareInviteUrlList(bean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        });
    }
}
