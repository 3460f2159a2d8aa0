package com.callatro.stb.elinkcast.utils;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.orhanobut.logger.Logger;

/**
 * In-app update check against the store (Play Core app-update). When the store reports a newer
 * version that allows updateType, its update flow is started; a failed check (no store on the
 * device) shows nothing.
 */
public class GooglePlayApkUpdateUtils {

    /**
     * The update is downloaded in the background while the app stays usable.
     */
    public static final int UPDATETYPE_FLEXIBLE = AppUpdateType.FLEXIBLE;

    private static final int REQUEST_CODE_UPDATE = 0x1001;

    /**
     * Checks for a newer version and starts an update of updateType for activity when the store
     * has one.
     */
    public static void update(Activity activity, int updateType) {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(activity);
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(appUpdateInfo -> {
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                            && appUpdateInfo.isUpdateTypeAllowed(updateType)) {
                        try {
                            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateType, activity, REQUEST_CODE_UPDATE);
                        } catch (IntentSender.SendIntentException e) {
                            Logger.e(e, "GooglePlayApkUpdateUtils--update");
                        }
                    } else {
                        Logger.d("GooglePlayApkUpdateUtils--update type=" + updateType + ": no update available");
                    }
                })
                .addOnFailureListener(e -> Logger.d("GooglePlayApkUpdateUtils--update check failed: " + e));
    }
}
