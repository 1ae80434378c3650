/*
 * Wraps six account-related endpoints as Observables of BaseDataListBean: verification code, user
 * info, login, registration, logout and export-password update. Each method fetches the service
 * for one host type, passes Api.getCacheControl() with the caller's map, maps each response to
 * itself, and applies RxSchedulers.io_main(). None keeps state, so the calls are independent and
 * may be made in any order the screen needs.
 */
package com.ixverex.nfc.ui.main.model;

import com.jaydenxiao.common.baserx.RxSchedulers;
import com.ixverex.nfc.api.Api;
import com.ixverex.nfc.api.HostType;
import com.ixverex.nfc.bean.BaseDataListBean;
import com.ixverex.nfc.ui.main.contract.UserListContract;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * Every return type is BaseDataListBean, unlike the models here that mix in array or string
 * wrappers.
 */
public class UserListModel implements UserListContract.Model {

    /**
     * The map is forwarded as given, so every input the service needs must already be in it.
     */
    @Override
    public Observable<BaseDataListBean> getVerifyCode(Map<String, Object> map) {
        try {
            return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                    .getVerifyCode(Api.getCacheControl(), map)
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
     * The method name differs from the endpoint it calls. It uses the service's getUserInfo, the
     * same endpoint UserModel.getUserInfo wraps, and returns that BaseDataListBean unchanged.
     */
    @Override
    public Observable<BaseDataListBean> getMineUserListInfo(Map<String, Object> map) {
        try {
            return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                    .getUserInfo(Api.getCacheControl(), map)
                    .map(new Func1<BaseDataListBean, BaseDataListBean>() {
                        @Override
                        public BaseDataListBean call(BaseDataListBean baseDataListBean) {
                            return baseDataListBean;
                        }
                    })
                    .compose(RxSchedulers.<BaseDataListBean>io_main());
        } catch (Exception e) {
            // Null means the chain could not be assembled. A caller subscribing to it directly
            // would throw a NullPointerException.
            return null;
        }

    }

    /**
     * Login and the registration call below share this chain shape. Any credentials travel only
     * inside the caller's map, which this method never inspects.
     */
    @Override
    public Observable<BaseDataListBean> getLoginData(Map<String, Object> map) {
        try {
            return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                    .getLoginData(Api.getCacheControl(), map)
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
    public Observable<BaseDataListBean> getRegisterData(Map<String, Object> map) {
        try {
            return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                    .getRegisterData(Api.getCacheControl(), map)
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
     * UserModel.getOutLoginData builds the same chain for this endpoint, and the two are separate
     * copies.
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
     * This write call carries Api.getCacheControl() just like every read in this class.
     */
    @Override
    public Observable<BaseDataListBean> updateExportPasswordInfo(Map<String, Object> map) {
        try {
            return Api.getDefault(HostType.NETEASE_NEWS_VIDEO)
                    .updateExportPasswordInfo(Api.getCacheControl(), map)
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
