/*
 * Small working replacement of the common MVP module's RxSubscriber: hands results to _onNext and
 * an error's message (the server's for ApiException) to _onError.
 */
package com.jaydenxiao.common.baserx;

import android.content.Context;

import com.jaydenxiao.common.commonutils.NetWorkUtils;

import rx.Subscriber;

public abstract class RxSubscriber<T> extends Subscriber<T> {
    private Context mContext;

    public RxSubscriber(Context context, boolean showDialog) {
        this.mContext = context;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        if (mContext != null && !NetWorkUtils.isNetConnected(mContext)) {
            _onError("网络不可用");
        } else if (e instanceof ApiException) {
            _onError(e.getMessage());
        } else {
            _onError("请求出错，请稍后重试");
        }
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);
}
