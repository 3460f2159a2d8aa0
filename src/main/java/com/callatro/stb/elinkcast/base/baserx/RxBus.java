package com.callatro.stb.elinkcast.base.baserx;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Event bus keyed by a String tag. Each register() gets its own subject; post() hands the event to
 * every subject registered under the tag, on the posting thread. Posting may happen on any thread:
 * the subjects are serialized, and RxManager moves delivery to the main thread.
 */
public class RxBus {

    private static volatile RxBus instance;

    private final ConcurrentHashMap<Object, List<Subject<Object, Object>>> subjectMapper = new ConcurrentHashMap<>();

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /**
     * 注册事件源. The returned observable emits every event later posted under tag until it is
     * unregistered. Events posted before this call are not replayed.
     */
    @SuppressWarnings("unchecked")
    public <T> Observable<T> register(Object tag) {
        List<Subject<Object, Object>> subjectList = subjectMapper.get(tag);
        if (subjectList == null) {
            subjectList = new CopyOnWriteArrayList<>();
            List<Subject<Object, Object>> previous = subjectMapper.putIfAbsent(tag, subjectList);
            if (previous != null) {
                subjectList = previous;
            }
        }
        Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());
        subjectList.add(subject);
        return (Observable<T>) subject;
    }

    /**
     * 取消监听. Completes the subject behind the observable and drops it; the tag goes when its
     * last subject does.
     */
    public void unregister(Object tag, Observable<?> observable) {
        if (observable == null) {
            return;
        }
        List<Subject<Object, Object>> subjects = subjectMapper.get(tag);
        if (subjects != null) {
            if (subjects.remove(observable)) {
                ((Subject<?, ?>) observable).onCompleted();
            }
            if (subjects.isEmpty()) {
                subjectMapper.remove(tag);
            }
        }
    }

    /**
     * 触发事件. With nothing registered under tag the event is dropped.
     */
    public void post(String tag, Object event) {
        List<Subject<Object, Object>> subjectList = subjectMapper.get(tag);
        if (subjectList != null) {
            for (Subject<Object, Object> subject : subjectList) {
                subject.onNext(event);
            }
        }
    }
}
