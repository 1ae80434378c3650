/*
 * Wraps seven remote calls for the code-list screen as Observables: the user list, company and
 * boss lookups by id, visitor deletion and remark update, and the export-password fetch and check.
 * Every method follows one path. It fetches the service for a single host type, calls the matching
 * endpoint with Api.getCacheControl() and the caller's map, passes the response through an
 * identity map, and then applies RxSchedulers.io_main(). No call depends on another, so callers
 * may invoke them in any order.
 */
package com.ixverex.nfc.ui.main.model;

import com.jaydenxiao.common.baserx.RxSchedulers;
import com.ixverex.nfc.api.Api;
import com.ixverex.nfc.api.HostType;
import com.ixverex.nfc.bean.BaseDataArrayBean;
import com.ixverex.nfc.bean.BaseDataListBean;
import com.ixverex.nfc.ui.main.contract.CodeListContract;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * Stateless model for the code-list screen. It has no fields, so one instance can serve any number
 * of calls. Every method builds its own request Observable from Api.getDefault(HostType.NETEASE_NEWS_VIDEO).
 */
public class CodeListModel implements CodeListContract.Model {

    /**
     * This call returns a BaseDataArrayBean, unlike the visitor and password calls below, which
     * return BaseDataListBean. The map goes to the service untouched, and this method neither
     * reads nor validates its keys.
     */
    @Override
    public Observable<BaseDataArrayBean> getUserListInfo(Map<String, Object> map) {
        try {
            return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                    .getUserListInfo(Api.getCacheControl(), map)
                    .map(new Func1<BaseDataArrayBean, BaseDataArrayBean>() {
                        // Identity mapping returns the object it receives, so a null item stays
                        // null and the subscriber sees what the service emitted. Removing this map
                        // would not change the stream's contents.
                        @Override
                        public BaseDataArrayBean call(BaseDataArrayBean baseDataArrayBean) {
                            return baseDataArrayBean;
                        }
                    })
                    .compose(RxSchedulers.<BaseDataArrayBean>io_main());
        } catch (Exception e) {
            // Only exceptions thrown while the chain is assembled land here. Nothing is subscribed
            // in this method, so failures during the request reach the subscriber's error path
            // instead. Callers must check for null before subscribing, or they hit a
            // NullPointerException.
            return null;
        }
    }

    /**
     * This is the same chain shape as getUserListInfo, aimed at the getByIdCompany endpoint.
     * UserModel builds an identical chain for that endpoint, so the two copies are independent and
     * an edit to one does not reach the other.
     */
    @Override
    public Observable<BaseDataArrayBean> getByIdCompany(Map<String, Object> map) {
        try {
            return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                    .getByIdCompany(Api.getCacheControl(), map)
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
    public Observable<BaseDataArrayBean> getByIdBoss(Map<String, Object> map) {
        try {
            return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                    .getByIdBoss(Api.getCacheControl(), map)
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
     * The delete request is built exactly like the read calls, including the value from
     * Api.getCacheControl(), so whatever that value carries applies to this change request as
     * well.
     */
    @Override
    public Observable<BaseDataListBean> getDeleteVisitorData(Map<String, Object> map) {
        try {
            return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                    .getDeleteVisitorData(Api.getCacheControl(), map)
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

    @Override
    public Observable<BaseDataListBean> getUpdateVisitorRemark(Map<String, Object> map) {
        try {
            return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                    .getUpdateVisitorRemark(Api.getCacheControl(), map)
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

    @Override
    public Observable<BaseDataListBean> getExportPasswordInfo(Map<String, Object> map) {
        try {
            return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                    .getExportPasswordInfo(Api.getCacheControl(), map)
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
     * getExportPasswordInfo and getCheckExportPasswordInfo are separate endpoints. Nothing here
     * orders them, so any sequencing, such as fetching before checking, is left to the caller.
     */
    @Override
    public Observable<BaseDataListBean> getCheckExportPasswordInfo(Map<String, Object> map) {
        try {
            return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                    .getCheckExportPasswordInfo(Api.getCacheControl(), map)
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
