/*
 * Int keys for the servers a client can be built for; ApiHttp passes 3, 4 and 5 to
 * RetrofitClient.getDefault.
 */
package com.callatro.stb.elinkcast.http;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HostType {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type{

    }
    public static final int HOST_LOCAL = 1;
    public static final int HOST_CLOUD = 2;
    public static final int HOST_ECAST_TIMESTAMP = 3;
    public static final int HOST_ECAST_SPEECH_RECOGNIZER = 4;
    public static final int HOST_ECAST_SATELLITE = 5;
}
