package com.callatro.stb.elinkcast.base.baserx;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Thread switching for use with compose().
 */
public class RxSchedulers {

    /**
     * Subscribes (does the work) on an io thread and delivers on the main thread.
     */
    public static <T> Observable.Transformer<T, T> io_main() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Subscribes on the main thread and delivers on an io thread, so blocking work in the
     * subscriber (e.g. socket sends) stays off the main thread.
     */
    public static <T> Observable.Transformer<T, T> main_io() {
        return observable -> observable.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io());
    }

    /**
     * Like io_main, but the work runs on the given scheduler.
     */
    public static <T> Observable.Transformer<T, T> rxSchedulerHelper(Scheduler scheduler) {
        return observable -> observable.subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
