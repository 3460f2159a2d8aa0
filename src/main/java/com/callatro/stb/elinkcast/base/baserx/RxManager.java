package com.callatro.stb.elinkcast.base.baserx;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the RxBus registrations of one screen so that clear() ends all of them together.
 */
public class RxManager {

    private final RxBus mRxBus = RxBus.getInstance();
    /**
     * Every observable registered per tag; a tag may be registered more than once.
     */
    private final Map<String, List<Observable<?>>> mObservables = new HashMap<>();
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * 监听RxBus事件. The action runs on the main thread, whatever thread posted the event. An
     * event of another type than T ends this subscription with an error that is only logged.
     */
    public <T> void on(String tag, Action1<T> action1) {
        Observable<T> observable = mRxBus.register(tag);
        List<Observable<?>> observables = mObservables.get(tag);
        if (observables == null) {
            observables = new ArrayList<>();
            mObservables.put(tag, observables);
        }
        observables.add(observable);
        mCompositeSubscription.add(observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(action1, throwable -> Logger.e(throwable, "RxManager--" + tag)));
    }

    /**
     * 单纯的Observables 和 Subscribers管理: unsubscribes everything and unregisters every tag from
     * RxBus. The manager stays usable; later on() calls register again.
     */
    public void clear() {
        // unsubscribe() also ends subscriptions added later, so a new composite replaces it.
        mCompositeSubscription.unsubscribe();
        mCompositeSubscription = new CompositeSubscription();
        for (Map.Entry<String, List<Observable<?>>> entry : mObservables.entrySet()) {
            for (Observable<?> observable : entry.getValue()) {
                mRxBus.unregister(entry.getKey(), observable);
            }
        }
        mObservables.clear();
    }
}
