package com.callatro.stb.elinkcast.base;

import com.callatro.stb.elinkcast.service.ECastService;

/**
 * App-wide constants.
 */
public class AppConfig {

    /**
     * Fully qualified class name of the cast service, the form ServiceUtilty.isServiceRunning
     * compares with the running services.
     */
    public static final String ECAST_SERVICE = ECastService.class.getName();
}
