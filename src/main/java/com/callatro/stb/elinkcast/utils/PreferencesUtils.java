/*
 * Stores app preferences in one private SharedPreferences file whose keys and values are both
 * passed through EncryptUtil before writing, and decrypted after reading. Every typed put method
 * turns its value into text and stores it as an encrypted string. Every getter encrypts the
 * requested key, looks that text up, and parses the decrypted result back into the type asked for.
 * A lookup finds its entry only when encrypting the same key gives the same text it gave at write
 * time. handleTransition moves a plain preferences file into this store and then removes the plain
 * file.
 */
package com.callatro.stb.elinkcast.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.callatro.stb.elinkcast.base.BaseApplication;
import com.callatro.stb.elinkcast.utils.crypt.EncryptUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * @description: <p>SharedPreferences管理类</p>
 */
public class PreferencesUtils {
    /**
     * Every method reads this static field at each call, so assigning it a new name sends all
     * later reads and writes to another file.
     */
    public static String PREFERENCE_NAME = "security_eCast_spf";

    private PreferencesUtils() {
        // Throwing here blocks instances even when the constructor is reached by reflection.
        throw new AssertionError();
    }

    /**
     * Removes every entry in the store, including ones written by putStringNoEncrypt.
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        sp.edit().clear().apply();
    }

    private static String decryptPreference(Context context, String content) {
        return EncryptUtil.getInstance(context).decrypt(content);
    }

    /**
     * <p>加解密 preference 数据</p>
     */
    private static String encryptPreference(Context context, String content) {
        return EncryptUtil.getInstance(context).encrypt(content);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static float getFloat(Context context, String key) {
        // A stored value is never absent here; -1 is returned only when the key has no entry.
        return getFloat(context, key, -1);
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, -1);
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, -1);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static void handleTransition(Context context, String prefsName) {
        // The parent of the cache directory is the app's data directory, so this points at the XML
        // file that backs the named preferences, for example "<data dir>/shared_prefs/old.xml".
        String filePath = BaseApplication.context().getCacheDir().getParent()
                + File.separator + "shared_prefs"
                + File.separator + prefsName + ".xml";
        File spFile = new File(filePath);
        // With no file there is nothing to migrate, and neither store is touched.
        if (!spFile.exists()) return;
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        Map<String, ?> all = sp.getAll();
        if (!all.isEmpty()) {
            Map<String, String> replacement = new HashMap<>();
            for (Map.Entry<String, ?> item : all.entrySet()) {
                // Each value becomes text through toString, for example Boolean true as "true" and
                // an int 5 as "5", which the matching typed getters can later parse.
                replacement.put(encryptPreference(context, item.getKey()),
                        encryptPreference(context, item.getValue().toString()));
            }
            SharedPreferences.Editor secureSp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
            // The target store is emptied before the migrated entries go in, so entries it already
            // held are lost.
            secureSp.clear().apply();
            for (Map.Entry<String, String> item : replacement.entrySet()) {
                secureSp.putString(item.getKey(), item.getValue());
            }
            secureSp.apply();
        }
        // The source is cleared and its file deleted even when it held no entries.
        sp.edit().clear().apply();
        spFile.delete();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        // A boolean is stored as the encrypted text "true" or "false"; there is no typed entry in
        // the file.
        editor.putString(encryptPreference(context, key), encryptPreference(context, Boolean.toString(value)));
        editor.apply();
    }

    public static void putFloat(Context context, String key, float value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(encryptPreference(context, key), encryptPreference(context, Float.toString(value)));
        editor.apply();
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(encryptPreference(context, key), encryptPreference(context, Integer.toString(value)));
        editor.apply();
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(encryptPreference(context, key), encryptPreference(context, Long.toString(value)));
        editor.apply();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(encryptPreference(context, key), encryptPreference(context, value));
        editor.apply();
    }

    /**
     * The key and value are written as given, so the getters in this class, which look up the
     * encrypted key, do not reach entries written here.
     */
    public static void putStringNoEncrypt(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String res = sp.getString(encryptPreference(context, key), null);
        // Only a missing entry yields the default; a stored value that decrypts to anything other
        // than "true" in any case parses as false.
        if (res == null) return defValue;
        return Boolean.parseBoolean(decryptPreference(context, res));
    }

    public static float getFloat(Context context, String key, float defValue) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String res = sp.getString(encryptPreference(context, key), null);
        if (res == null) return defValue;
        return Float.parseFloat(decryptPreference(context, res));
    }

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String res = sp.getString(encryptPreference(context, key), null);
        if (res == null) return defValue;
        // Integer.parseInt throws NumberFormatException when the stored text is not an int, for
        // example "1.5" written through putFloat.
        return Integer.parseInt(decryptPreference(context, res));
    }

    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String res = sp.getString(encryptPreference(context, key), null);
        if (res == null) return defValue;
        return Long.parseLong(decryptPreference(context, res));
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String res = sp.getString(encryptPreference(context, key), null);
        if (res != null) {
            return decryptPreference(context, res);
        }
        return defValue;
    }
}
