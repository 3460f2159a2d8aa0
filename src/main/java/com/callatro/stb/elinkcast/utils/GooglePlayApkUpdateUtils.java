package com.callatro.stb.elinkcast.utils;

import android.app.Activity;

import com.orhanobut.logger.Logger;

/**
 * In-app update check against the store. No store is reachable from the app here, so the check
 * answers that no update is available and nothing is shown.
 */
public class GooglePlayApkUpdateUtils {

    /**
     * The update is downloaded in the background while the app stays usable.
     */
    public static final int UPDATETYPE_FLEXIBLE = 0;

    /**
     * Checks for a newer version and would start an update of updateType for activity; the check
     * finds none, so it only logs.
     */
    public static void update(Activity activity, int updateType) {
        Logger.d("GooglePlayApkUpdateUtils--update type=" + updateType + ": no update available");
    }
}
