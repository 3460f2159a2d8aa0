/*
 * Retrofit request declarations; the paths are relative, so each resolves against the base URL of
 * whichever host the caller built the service for, and each reply arrives as an
 * Observable<String>.
 */
package com.callatro.stb.elinkcast.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface ApiService {


    @GET("getcf.php")
    Observable<String> getEcastConfig();

    @GET("getct.php")
    Observable<String> getEcastConfigFileTimestamp();

    @GET("getcf.php?type=1")
    Observable<String> getEcastHostFile();

    @GET("getct.php?type=1")
    Observable<String> getEcastHostFileTimestamp();

    @GET("satellite.xml")
    Observable<String> getSatelliteList();

    @GET("sat_md5.txt")
    Observable<String> getSatelliteMD();

    /**
     * FormUrlEncoded is required for the Field parameters; the POST path is only a query string,
     * so it keeps the base URL's path.
     */
    @FormUrlEncoded
    @POST("?m=remote&a=translate")
    Observable<String> matchSpeechRecognizer(@Field("desc") String desc,@Field("lang") String lang);
}
