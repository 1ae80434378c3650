/*
 * Supplies the payment screen with four request wrappers: recharge info, invite URL, the full list
 * of recharge combos, and the getWxPayInfo payment call. Each one asks Api.getDefault for the
 * service of one host type, calls its endpoint with Api.getCacheControl() and the caller's map,
 * maps each result to itself, and applies RxSchedulers.io_main(). The calls share nothing, so a
 * screen may fetch the combo list and the payment info in whichever order its flow requires.
 */
package com.ixverex.nfc.ui.main.model;

import com.jaydenxiao.common.baserx.RxSchedulers;
import com.ixverex.nfc.api.Api;
import com.ixverex.nfc.api.HostType;
import com.ixverex.nfc.bean.BaseDataArrayBean;
import com.ixverex.nfc.bean.BaseDataListBean;
import com.ixverex.nfc.bean.BaseDataStringBean;
import com.ixverex.nfc.ui.main.contract.WxPayContract;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * Stateless model for the payment screen. Each method builds an independent Observable from
 * Api.getDefault(HostType.NETEASE_NEWS_VIDEO) and stores nothing.
 */
public class WxPayModel implements WxPayContract.Model {
    /**
     * Recharge info arrives as BaseDataListBean. The map is forwarded unread, so its keys must
     * match what the endpoint expects.
     */
    @Override
    public Observable<BaseDataListBean> getRechargeInfo(Map<String, Object> map) {
        try {
            return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                    .getRechargeInfo(Api.getCacheControl(), map)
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
     * This uses the same endpoint and chain as PayInformationModel.getShareInviteUrlList, and the
     * two are independent copies.
     */
    @Override
    public Observable<BaseDataStringBean> getShareInviteUrlList(Map<String, Object> map) {
        try {
            return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                    .getShareInviteUrlList(Api.getCacheControl(), map)
                    .map(new Func1<BaseDataStringBean, BaseDataStringBean>() {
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


    /**
     * Returns the combos as a BaseDataArrayBean. Any paging or filtering must be encoded in the
     * map, because this method adds only Api.getCacheControl().
     */
    @Override
    public Observable<BaseDataArrayBean> getAllRechargeComboInfo(Map<String, Object> map) {
        try {
            return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                    .getAllRechargeComboInfo(Api.getCacheControl(), map)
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
     * The payment call uses the same chain as the reads. A null return means the chain could not
     * be built, and the caller has no Observable to subscribe to.
     */
    @Override
    public Observable<BaseDataListBean> getWxPayInfo(Map<String, Object> map) {
        try {
            return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                    .getWxPayInfo(Api.getCacheControl(), map)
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

}
