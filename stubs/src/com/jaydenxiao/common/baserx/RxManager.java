/* Small working replacement of the common MVP module's RxManager: keeps a presenter's subscriptions. */
package com.jaydenxiao.common.baserx;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RxManager {
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public void add(Subscription m) {
        mCompositeSubscription.add(m);
    }

    public void clear() {
        mCompositeSubscription.unsubscribe();
    }
}
