/*
 * Adapts seven payment and sharing endpoints of the Api service into Observables: account info,
 * withdrawal application, invite URL, pay information, withdrawals by user, invitees and
 * recharges. Each method picks the service for one host type, passes Api.getCacheControl() and the
 * caller's map, maps the response to itself, and finishes with RxSchedulers.io_main(). Results
 * come in three wrapper types, BaseDataListBean, BaseDataArrayBean and BaseDataStringBean. The
 * endpoint fixes the type; the method computes nothing.
 */
package com.ixverex.nfc.ui.main.model;

import com.jaydenxiao.common.baserx.RxSchedulers;
import com.ixverex.nfc.api.Api;
import com.ixverex.nfc.api.HostType;
import com.ixverex.nfc.bean.BaseDataArrayBean;
import com.ixverex.nfc.bean.BaseDataListBean;
import com.ixverex.nfc.bean.BaseDataStringBean;
import com.ixverex.nfc.ui.main.contract.PayInformationContract;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * Stateless model for the payment-information screen. It keeps no fields, so each call builds an
 * independent request chain from Api.getDefault(HostType.NETEASE_NEWS_VIDEO).
 */
public class PayInformationModel implements PayInformationContract.Model {

    /**
     * The map is handed over as given. An empty map is passed along as well, because this method
     * does not reject or inspect it.
     */
    @Override
    public Observable<BaseDataListBean> getUserAccountInfo(Map<String, Object> map) {
        try {
            return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                    .getUserAccountInfo(Api.getCacheControl(), map)
                    .map(new Func1<BaseDataListBean, BaseDataListBean>() {
                        @Override
                        public BaseDataListBean call(BaseDataListBean baseDataListBean) {
                            return baseDataListBean;
                        }
                    })
                    .compose(RxSchedulers.<BaseDataListBean>io_main());
        } catch (Exception e) {
            // A null return signals that building the chain threw. Callers that subscribe without
            // a null check fail with a NullPointerException.
            return null;
        }
    }

    /**
     * This withdrawal request has the same shape as the reads. A fresh Observable is built on
     * every call, so two calls yield two independent chains, and nothing here records a pending
     * withdrawal.
     */
    @Override
    public Observable<BaseDataListBean> getApplyWithdrawal(Map<String, Object> map) {
        try {
            return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                    .getApplyWithdrawal(Api.getCacheControl(), map)
                    .map(new Func1<BaseDataListBean, BaseDataListBean>() {
                        @Override
                        public BaseDataListBean call(BaseDataListBean baseDataListBean) {
                            return baseDataListBean;
                        }
                    })
                    .compose(RxSchedulers.<BaseDataListBean>io_main());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * This is the only call here typed BaseDataStringBean. WxPayModel wraps the same
     * getShareInviteUrlList endpoint in its own identical chain.
     */
    @Override
    public Observable<BaseDataStringBean> getShareInviteUrlList(Map<String, Object> map) {
        try {
            return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                    .getShareInviteUrlList(Api.getCacheControl(), map)
                    .map(new Func1<BaseDataStringBean, BaseDataStringBean>() {
                        // Returns its argument unchanged, so the emitted BaseDataStringBean is the
                        // service's own object, including a null one.
                        @Override
                        public BaseDataStringBean call(BaseDataStringBean baseDataStringBean) {
                            return baseDataStringBean;
                        }
                    })
                    .compose(RxSchedulers.<BaseDataStringBean>io_main());
        } catch (Exception e) {
            return null;
        }

    }

    @Override
    public Observable<BaseDataListBean> getUserPayInformationInfo(Map<String, Object> map) {
        try {
            return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                    .getUserPayInformationInfo(Api.getCacheControl(), map)
                    .map(new Func1<BaseDataListBean, BaseDataListBean>() {
                        @Override
                        public BaseDataListBean call(BaseDataListBean baseDataListBean) {
                            return baseDataListBean;
                        }
                    })
                    .compose(RxSchedulers.<BaseDataListBean>io_main());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The result is array-typed. Any filter, such as which user's withdrawals to list, must come
     * from the caller's map, because this method adds nothing beyond Api.getCacheControl().
     */
    @Override
    public Observable<BaseDataArrayBean> getWithdrawalByUserId(Map<String, Object> map) {
        try {
            return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                    .getWithdrawalByUserId(Api.getCacheControl(), map)
                    .map(new Func1<BaseDataArrayBean, BaseDataArrayBean>() {
                        @Override
                        public BaseDataArrayBean call(BaseDataArrayBean baseDataArrayBean) {
                            return baseDataArrayBean;
                        }
                    })
                    .compose(RxSchedulers.<BaseDataArrayBean>io_main());
        } catch (Exception e) {
            return null;
        }

    }

    @Override
    public Observable<BaseDataArrayBean> getShareInviteeList(Map<String, Object> map) {
        try {
            return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                    .getShareInviteeList(Api.getCacheControl(), map)
                    .map(new Func1<BaseDataArrayBean, BaseDataArrayBean>() {
                        @Override
                        public BaseDataArrayBean call(BaseDataArrayBean baseDataArrayBean) {
                            return baseDataArrayBean;
                        }
                    })
                    .compose(RxSchedulers.<BaseDataArrayBean>io_main());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * getShareInviteeList and getShareRechargeList differ only in the endpoint they call. Both
     * emit BaseDataArrayBean, with RxSchedulers.io_main() applied to the whole upstream chain.
     */
    @Override
    public Observable<BaseDataArrayBean> getShareRechargeList(Map<String, Object> map) {
        try {
            return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                    .getShareRechargeList(Api.getCacheControl(), map)
                    .map(new Func1<BaseDataArrayBean, BaseDataArrayBean>() {
                        @Override
                        public BaseDataArrayBean call(BaseDataArrayBean baseDataArrayBean) {
                            return baseDataArrayBean;
                        }
                    })
                    .compose(RxSchedulers.<BaseDataArrayBean>io_main());
        } catch (Exception e) {
            return null;
        }
    }
}
