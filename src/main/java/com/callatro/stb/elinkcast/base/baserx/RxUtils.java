package com.callatro.stb.elinkcast.base.baserx;

import rx.Subscription;

/**
 * Rx helpers.
 */
public class RxUtils {

    /**
     * Ends the subscription if it is still active. Null is ignored.
     */
    public static void unSubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
