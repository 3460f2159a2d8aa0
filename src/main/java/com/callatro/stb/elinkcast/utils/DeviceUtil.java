package com.callatro.stb.elinkcast.utils;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;

import com.callatro.stb.elinkcast.base.BaseApplication;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Device helpers: key-press vibration and the code that identifies this phone to a BLE remote.
 */
public class DeviceUtil {

    private static final long VIBRATE_MILLIS = 50;
    /**
     * The length of an IMEI, which the code stands in for; BaseBleFragment needs at least 13.
     */
    private static final int UNIQUE_CODE_LENGTH = 15;

    /**
     * 按键震动: one short pulse, when the device has a vibrator.
     */
    public static void vibrator() {
        Vibrator vibrator = (Vibrator) BaseApplication.context().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_MILLIS, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(VIBRATE_MILLIS);
        }
    }

    /**
     * 15 bytes that stay the same on this device for this app: the start of the SHA-256 of the
     * package name and ANDROID_ID. A remote bound with them keeps working after a restart.
     */
    public static byte[] getUniqueCode() {
        Context context = BaseApplication.context();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = context.getPackageName() + (androidId == null ? "" : androidId);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
            return Arrays.copyOf(digest, UNIQUE_CODE_LENGTH);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has SHA-256.
            throw new IllegalStateException(e);
        }
    }
}
