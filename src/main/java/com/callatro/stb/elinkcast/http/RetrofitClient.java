package com.callatro.stb.elinkcast.http;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds one ApiService per base URL and keeps it. Replies are plain strings (scalars converter)
 * wrapped in rx 1 Observables. The base URL of a host type is read from the system property
 * "elinkcast.host.&lt;type&gt;" (e.g. elinkcast.host.3) and must end with '/'.
 */
public class RetrofitClient {

    private static final Map<String, ApiService> sServices = new HashMap<>();

    private RetrofitClient() {
    }

    public static synchronized ApiService getDefault(@HostType.Type int hostType) {
        String host = getHost(hostType);
        ApiService service = sServices.get(host);
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(host)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            service = retrofit.create(ApiService.class);
            sServices.put(host, service);
        }
        return service;
    }

    /**
     * 根据host类型获取服务器地址
     */
    private static String getHost(int hostType) {
        String host;
        switch (hostType) {
            case HostType.HOST_ECAST_TIMESTAMP:
                host = "https://config.example/";
                break;
            case HostType.HOST_ECAST_SPEECH_RECOGNIZER:
                host = "https://speech.example/";
                break;
            case HostType.HOST_ECAST_SATELLITE:
                host = "https://satellite.example/";
                break;
            default:
                host = "https://api.example/";
                break;
        }
        return System.getProperty("elinkcast.host." + hostType, host);
    }
}
