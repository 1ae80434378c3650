package com.ixverex.nfc.ui.main.presenter;

import com.jaydenxiao.common.baserx.RxManager;
import com.jaydenxiao.common.baserx.RxSubscriber;

import rx.Observable;

/**
 * Subscribes a presenter's request and keeps the subscription in its RxManager. A model returns
 * null when it could not build the request; that is reported to the subscriber as an error.
 */
final class PresenterCalls {

    static <T> void subscribe(RxManager rxManager, Observable<T> observable, RxSubscriber<T> subscriber) {
        if (observable == null) {
            subscriber.onError(new IllegalStateException("request could not be built"));
            return;
        }
        rxManager.add(observable.subscribe(subscriber));
    }
}
