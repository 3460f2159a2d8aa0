/*
 * Checks that PreferencesUtils returns each value type as stored while the backing
 * SharedPreferences file holds no key or value in plain form, and that handleTransition moves a
 * plain preferences file into its store. The first test writes five typed values, reads them back,
 * then scans every raw entry of the file named PREFERENCE_NAME against the plain keys and values.
 * The second test writes a plain file, transitions it, and expects the file gone and its values
 * readable through PreferencesUtils.
 */
package com.callatro.stb.elinkcast.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PreferencesUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void valuesComeBackAsStoredAndAreKeptEncrypted() {
        PreferencesUtils.putString(context, "sp_last_used_device", "STB-1");
        PreferencesUtils.putInt(context, "remote_type", 1);
        // 1L << 40 is 1099511627776, beyond int range, so a long truncated to int on the way
        // through would come back different.
        PreferencesUtils.putLong(context, "saved_at", 1L << 40);
        PreferencesUtils.putFloat(context, "ratio", 0.5f);
        PreferencesUtils.putBoolean(context, "first_run", true);
        assertEquals("STB-1", PreferencesUtils.getString(context, "sp_last_used_device"));
        assertEquals(1, PreferencesUtils.getInt(context, "remote_type"));
        assertEquals(1L << 40, PreferencesUtils.getLong(context, "saved_at"));
        // A delta of 0 is safe because 0.5 is exact in binary, so any change to the value fails.
        assertEquals(0.5f, PreferencesUtils.getFloat(context, "ratio"), 0f);
        assertTrue(PreferencesUtils.getBoolean(context, "first_run"));
        // A key that was never written reads as -1.
        assertEquals(-1, PreferencesUtils.getInt(context, "never_set"));

        List<String> plain = Arrays.asList("sp_last_used_device", "STB-1", "remote_type", "1", "saved_at",
                Long.toString(1L << 40), "ratio", "0.5", "first_run", "true");
        Map<String, ?> stored = context.getSharedPreferences(PreferencesUtils.PREFERENCE_NAME, Context.MODE_PRIVATE).getAll();
        for (Map.Entry<String, ?> entry : stored.entrySet()) {
            // The message is the raw key, so a failure names the entry that shows a plain key or
            // value.
            assertFalse(entry.getKey(), plain.contains(entry.getKey()) || plain.contains(entry.getValue()));
        }
    }

    @Test
    public void handleTransitionMovesAPlainFileIntoTheEncryptedOne() {
        context.getSharedPreferences("eCast_spf", Context.MODE_PRIVATE).edit()
                .putString("sp_last_used_device", "STB-1").putInt("remote_type", 1).commit();
        // getCacheDir().getParent() is the app's data directory, under which shared_prefs holds
        // one XML file per preferences name.
        File file = new File(context.getCacheDir().getParent(), "shared_prefs/eCast_spf.xml");
        assertTrue(file.exists());

        PreferencesUtils.handleTransition(context, "eCast_spf");
        // The plain file must be deleted, not merely emptied, and its values must still be
        // readable afterwards.
        assertFalse(file.exists());
        assertEquals("STB-1", PreferencesUtils.getString(context, "sp_last_used_device"));
        assertEquals(1, PreferencesUtils.getInt(context, "remote_type"));
    }
}
