package com.callatro.stb.elinkcast.utils.crypt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import com.orhanobut.logger.Logger;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the keys and values that PreferencesUtils stores. The same text always gives the same
 * result, because encrypted keys are looked up again: AES/CBC/PKCS5Padding with a fixed IV, both
 * key and IV taken from the SHA-256 of the package name and this device's ANDROID_ID. The result
 * is Base64 without line breaks.
 */
public class EncryptUtil {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int KEY_LEN = 16;

    @SuppressLint("StaticFieldLeak")
    private static volatile EncryptUtil instance;

    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    private EncryptUtil(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = context.getPackageName() + (androidId == null ? "" : androidId);
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            // Every Java platform has SHA-256.
            throw new IllegalStateException(e);
        }
        key = new SecretKeySpec(Arrays.copyOfRange(digest, 0, KEY_LEN), "AES");
        iv = new IvParameterSpec(Arrays.copyOfRange(digest, KEY_LEN, KEY_LEN * 2));
    }

    /**
     * The key is made once, from the first context passed in.
     */
    public static EncryptUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (EncryptUtil.class) {
                if (instance == null) {
                    instance = new EncryptUtil(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * @return the Base64 text, or null for null input or when encryption fails
     */
    public String encrypt(String content) {
        if (content == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            Logger.e(e, "EncryptUtil--encrypt");
            return null;
        }
    }

    /**
     * @return the plain text, or null for null input or text that this key did not encrypt
     */
    public String decrypt(String content) {
        if (content == null) {
            return null;
        }
        try {
            byte[] data = Base64.decode(content, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Logger.e(e, "EncryptUtil--decrypt");
            return null;
        }
    }
}
