/*
 * Serves the user screen with twelve endpoint wrappers: company and boss lookups, user info,
 * adding and editing company and boss records, adding visitors, logout, a URL fetch, and the
 * export-password fetch and check. Each method requests the service for one host type, calls the
 * endpoint with Api.getCacheControl() and the caller's map, passes each response through an
 * identity map, and applies RxSchedulers.io_main(). Reads and writes take the identical path. The
 * only differences a caller sees are the endpoint and the return type, BaseDataArrayBean,
 * BaseDataListBean or BaseDataStringBean.
 */
package com.ixverex.nfc.ui.main.model;

import com.jaydenxiao.common.baserx.RxSchedulers;
import com.ixverex.nfc.api.Api;
import com.ixverex.nfc.api.HostType;
import com.ixverex.nfc.bean.BaseDataArrayBean;
import com.ixverex.nfc.bean.BaseDataListBean;
import com.ixverex.nfc.bean.BaseDataStringBean;
import com.ixverex.nfc.ui.main.contract.UserContract;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * Stateless model for the user screen. It has no fields, so calls never share state. Each call
 * builds its own chain from Api.getDefault(HostType.NETEASE_NEWS_VIDEO). Several of these service calls are also wrapped,
 * separately, by CodeListModel and UserListModel.
 */
public class UserModel implements UserContract.Model {

    /**
     * This is the same chain as CodeListModel.getByIdCompany. The id to look up must be supplied
     * in the caller's map, because nothing is added here beyond Api.getCacheControl().
     */
    @Override
    public Observable<BaseDataArrayBean> getByIdCompany(Map<String, Object> map) {
        try {
            return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                    .getByIdCompany(Api.getCacheControl(), map)
                    .map(new Func1<BaseDataArrayBean, BaseDataArrayBean>() {
                        @Override
                        public BaseDataArrayBean call(BaseDataArrayBean baseDataListBean) {
                            return baseDataListBean;
                        }
                    })
                    .compose(RxSchedulers.<BaseDataArrayBean>io_main());
        } catch (Exception e) {
            // Only assembly-time exceptions are caught. The method never subscribes, so request
            // failures reach the subscriber's error callback, and the caller must check this null
            // return.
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
     * Reads user info through the same getUserInfo endpoint that UserListModel.getMineUserListInfo
     * uses, and both emit BaseDataListBean.
     */
    @Override
    public Observable<BaseDataListBean> getUserInfo(Map<String, Object> map) {
        try {
            return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                    .getUserInfo(Api.getCacheControl(), map)
                    .map(new Func1<BaseDataListBean, BaseDataListBean>() {
                        // The identity function means the subscriber receives the exact object the
                        // service emitted, null included.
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
     * addCompanyInfo and addBossInfo create records. This class does not track whether one already
     * exists, so two calls produce two independent Observables and duplicates are not filtered
     * here.
     */
    @Override
    public Observable<BaseDataListBean> addCompanyInfo(Map<String, Object> map) {
        try {
            return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                    .addCompanyInfo(Api.getCacheControl(), map)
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
    public Observable<BaseDataListBean> addBossInfo(Map<String, Object> map) {
        try {
            return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                    .addBossInfo(Api.getCacheControl(), map)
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
     * The edit calls mirror the add calls. The record to change and its new values all come from
     * the map, which this method forwards without reading.
     */
    @Override
    public Observable<BaseDataListBean> editCompanyInfo(Map<String, Object> map) {
        try {
            return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                    .editCompanyInfo(Api.getCacheControl(), map)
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
     * editBossInfo returns the same BaseDataListBean type as editCompanyInfo, and the two differ
     * only in the endpoint called.
     */
    @Override
    public Observable<BaseDataListBean> editBossInfo(Map<String, Object> map) {
        try {
            return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                    .editBossInfo(Api.getCacheControl(), map)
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
     * Adds visitor entries through the same forwarding chain. Remark updates and visitor deletion
     * are wrapped in CodeListModel, not here.
     */
    @Override
    public Observable<BaseDataListBean> addVisitorListInfo(Map<String, Object> map) {
        try {
            return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                    .addVisitorListInfo(Api.getCacheControl(), map)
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
     * Logout is also wrapped in UserListModel. Both copies fetch the service from Api.getDefault
     * on each call rather than holding a reference.
     */
    @Override
    public Observable<BaseDataListBean> getOutLoginData(Map<String, Object> map) {
        try {
            return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                    .getOutLoginData(Api.getCacheControl(), map)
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
     * This is the only string-typed call here, and its BaseDataStringBean passes through the
     * identity map untouched.
     */
    @Override
    public Observable<BaseDataStringBean> getTbUrlData(Map<String, Object> map) {
        try {
            return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                    .getTbUrlData(Api.getCacheControl(), map)
                    .map(new Func1<BaseDataStringBean, BaseDataStringBean>() {
                        @Override
                        public BaseDataStringBean call(BaseDataStringBean baseDataStringBean) {
                            return baseDataStringBean;
                        }
                    })
                    .compose(RxSchedulers.<BaseDataStringBean>io_main());
        } catch (Exception e) {
            // On a null return the caller has no Observable to subscribe to and must handle that
            // case itself.
            return null;
        }

    }

    /**
     * CodeListModel wraps this same endpoint, and UserListModel wraps the related update call.
     */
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
     * This check call is paired with the fetch above but independent of it. The order in which the
     * two run is set entirely by the caller.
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
