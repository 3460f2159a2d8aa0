/*
 * Single access point that turns each remote call into an RxJava Observable<String>: it asks
 * RetrofitClient for the ApiService bound to a HostType, calls the endpoint, and applies a
 * scheduler transformer from RxSchedulers. The config, host-file and timestamp calls, the
 * satellite MD5 and the speech call use io_main, while the satellite list runs on its own
 * three-thread pool. Each method only builds the Observable; Retrofit issues the request when it
 * is subscribed, once per subscription.
 */
package com.callatro.stb.elinkcast.http;

import com.callatro.stb.elinkcast.base.baserx.RxSchedulers;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

public class ApiHttp {
    private static ApiHttp instance;
    public static int HOST_TYPE = -1;
    /**
     * One pool of three threads, all named "mapSchedule", shared by every satellite-list call.
     */
    private final Scheduler satelliteScheduler = Schedulers.from(Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r,"mapSchedule");
        }
    }));

    private ApiHttp() {

    }

    /**
     * Synchronized so that two threads racing on the first call still create one instance, and
     * with it one satellite thread pool, since the pool is an instance field.
     */
    public synchronized static ApiHttp getInstance() {
        if (instance == null)
            instance = new ApiHttp();
        return instance;
    }

    /**
     * 获取配置文件内容
     */
    public Observable<String> getEcastConfig() {
        // Config, host file and both timestamps share the HOST_ECAST_TIMESTAMP host; ApiService
        // tells the config and host-file requests apart only by the type=1 query.
        return RetrofitClient.getDefault(HostType.HOST_ECAST_TIMESTAMP)
                .getEcastConfig()
                .compose(RxSchedulers.<String>io_main());
    }

    /**
     * 获取配置文件时间戳
     */
    public Observable<String> getEcastConfigFileTimestamp() {
        return RetrofitClient.getDefault(HostType.HOST_ECAST_TIMESTAMP)
                .getEcastConfigFileTimestamp()
                .compose(RxSchedulers.<String>io_main());
    }

    /**
     * 获取host配置文件
     */
    public Observable<String> getEcastHostFile() {
        return RetrofitClient.getDefault(HostType.HOST_ECAST_TIMESTAMP)
                .getEcastHostFile()
                .compose(RxSchedulers.<String>io_main());
    }

    /**
     * 获取host配置文件时间戳
     */
    public Observable<String> getEcastHostFileTimestamp() {
        return RetrofitClient.getDefault(HostType.HOST_ECAST_TIMESTAMP)
                .getEcastHostFileTimestamp()
                .compose(RxSchedulers.<String>io_main());
    }

    /**
     * 获取卫星列表
     */
    public Observable<String> getSatelliteList() {
        // The satellite list uses its own scheduler instead of io_main.
        return RetrofitClient.getDefault(HostType.HOST_ECAST_SATELLITE)
                .getSatelliteList()
                .compose(RxSchedulers.<String>rxSchedulerHelper(satelliteScheduler));
    }

    /**
     * 获取卫星列表md5
     */
    public Observable<String> getSatelliteMD() {
        return RetrofitClient.getDefault(HostType.HOST_ECAST_SATELLITE)
                .getSatelliteMD()
                .compose(RxSchedulers.<String>io_main());
    }

    /**
     * Sends desc and lang as form fields to the speech host and emits the raw response body as one
     * String.
     */
    public Observable<String> matchSpeechRecognizer(String desc, String lang) {
        return RetrofitClient.getDefault(HostType.HOST_ECAST_SPEECH_RECOGNIZER)
                .matchSpeechRecognizer(desc, lang)
                .compose(RxSchedulers.<String>io_main());
    }
}
