/*
 * Tests the BLE remote models under Robolectric with BleAir.Recorder as a shadow, so advertised
 * frames collect in BleAir.frames where the test can read them. One test opens the remote tab,
 * clicks each of the five grid entries, checks which model activity was started, and then, for
 * each model, clicks all 23 key views and the fifth extra key, comparing byte 6 of each sent frame
 * with that model's key code. The other test opens a model with Bluetooth off, accepts the enable
 * dialog and sends one key. setUp clears the recorded frames; tearDown shuts AppHost down and
 * calls BleAir.quiet.
 */
package com.callatro.stb.esmartrcu.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callatro.stb.elinkcast.AppHost;
import com.callatro.stb.elinkcast.BleAir;
import com.callatro.stb.elinkcast.R;
import com.callatro.stb.elinkcast.ui.MainActivity;
import com.callatro.stb.elinkcast.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The BLE remote models: the grid opens each model, whose keys advertise its codes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BleAir.Recorder.class)
public class RemoteModelsTest {
    /**
     * Kept in the same order as keyCodes(), so index i pairs a button with its code; the two lists
     * must change together.
     */
    private static final int[] KEY_VIEWS = {R.id.btn_key_power, R.id.btn_key_mute, R.id.btn_key_menu,
            R.id.btn_key_exit, R.id.btn_key_ok, R.id.btn_key_up, R.id.btn_key_down, R.id.btn_key_left,
            R.id.btn_key_right, R.id.btn_key_volume_up, R.id.btn_key_volume_down, R.id.btn_key_channel_up,
            R.id.btn_key_channel_down, R.id.btn_key_num_0, R.id.btn_key_num_1, R.id.btn_key_num_2,
            R.id.btn_key_num_3, R.id.btn_key_num_4, R.id.btn_key_num_5, R.id.btn_key_num_6,
            R.id.btn_key_num_7, R.id.btn_key_num_8, R.id.btn_key_num_9};

    @Before
    public void setUp() {
        // Starts each test with no recorded frames, so the counts passed to awaitSend begin at
        // this test's own sends.
        BleAir.frames.clear();
    }

    @After
    public void tearDown() throws InterruptedException {
        AppHost.shutdown();
        BleAir.quiet();
    }

    private static byte[] keyCodes(BaseRemoteActivity remote) {
        return new byte[]{remote.getPowerKey(), remote.getMuteKey(), remote.getMenuKey(), remote.getExitKey(),
                remote.getOkKey(), remote.getUpKey(), remote.getDownKey(), remote.getLeftKey(), remote.getRightKey(),
                remote.getVolumeUpKey(), remote.getVolumeDownKey(), remote.getChannelUpKey(),
                remote.getChannelDownKey(), remote.getNum0Key(), remote.getNum1Key(), remote.getNum2Key(),
                remote.getNum3Key(), remote.getNum4Key(), remote.getNum5Key(), remote.getNum6Key(),
                remote.getNum7Key(), remote.getNum8Key(), remote.getNum9Key()};
    }

    @Test
    public void gridOpensEachModelAndItsKeysAdvertiseItsCodes() throws Exception {
        // Bluetooth is on here, so models can send without first asking to enable it, unlike the
        // second test.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // remote_type 1 makes the remote tab show the BLE model grid.
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), "remote_type", 1);
        MainActivity main = BleAir.openRemoteTab();
        RecyclerView grid = main.findViewById(R.id.remote_list_recyclerView);
        Class<?>[] models = {RemoteD53Activity.class, RemoteD31Activity.class, RemoteD53AndroidActivity.class,
                RemoteD31AndroidActivity.class, RemoteD55Activity.class};
        // The grid must hold exactly these five models, in this order.
        assertEquals(models.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < models.length; i++) {
            // Scrolling and idling first lets the RecyclerView lay out row i, so
            // findViewHolderForAdapterPosition finds a holder even for rows that started off
            // screen.
            grid.scrollToPosition(i);
            AppHost.idle(Duration.ZERO);
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            // The click only starts an intent; checkModel builds the model activity from it.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(models[i].getName(), started.getComponent().getClassName());
            checkModel(started);
        }
        // The D55, opened last, sent MUTE second, digit 1 fifteenth and the extra key SAT last.
        assertEquals(0x08, BleAir.awaitSend(2)[6]);
        assertEquals(0x54, BleAir.awaitSend(15)[6]);
        assertEquals(0x42, BleAir.awaitSend(KEY_VIEWS.length + 1)[6]);
    }

    @Test
    public void modelWithBluetoothOffAsksToEnableThenSends() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoteD31Activity.class);
        // No adapter is enabled in this test, so the activity raises the enable dialog during
        // setup.
        BaseRemoteActivity remote = Robolectric.buildActivity(RemoteD31Activity.class, intent).setup().get();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(BleAir.withText(ask.getWindow().getDecorView(), remote.getString(R.string.ble_lock_enable_ble_hint)));
        BleAir.clickText(ask.getWindow().getDecorView(), remote.getString(R.string.ble_lock_enable_ble_ok));
        // Three seconds of idling gives enabling time to finish before a key is sent.
        AppHost.idle(Duration.ofSeconds(3));
        remote.findViewById(R.id.btn_key_ok).performClick();
        // The first frame sent after the dialog must carry the OK key's code.
        assertEquals(remote.getOkKey(), BleAir.awaitSend(1)[6]);
    }

    @SuppressWarnings("unchecked")
    private static void checkModel(Intent intent) throws Exception {
        // The class comes from the started intent, so the activity built is the one the grid
        // chose.
        Class<? extends BaseRemoteActivity> type = (Class<? extends BaseRemoteActivity>) Class.forName(intent.getComponent().getClassName());
        BaseRemoteActivity remote = Robolectric.buildActivity(type, intent).setup().get();
        assertEquals(remote.getRemoteName(), ((TextView) remote.findViewById(R.id.remote_name_tv)).getText().toString());
        // quiet and then clear drop any frames left from the previous model, so this model's keys
        // are counted from 1.
        BleAir.quiet();
        BleAir.frames.clear();
        byte[] codes = keyCodes(remote);
        for (int i = 0; i < KEY_VIEWS.length; i++) {
            remote.findViewById(KEY_VIEWS[i]).performClick();
            // The message names the model and the key index, so a mismatch shows which button sent
            // the wrong code.
            assertEquals(type.getSimpleName() + " key " + i, codes[i], BleAir.awaitSend(i + 1)[6]);
        }
        remote.findViewById(R.id.btn_key_extra_keys).performClick();
        // The extra keys open in a dialog; idling lets it show and lay out its list before the
        // holder at position 4 is looked up.
        AppHost.idle(Duration.ZERO);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView extraKeys = sheet.findViewById(R.id.extra_key_rv);
        extraKeys.findViewHolderForAdapterPosition(4).itemView.performClick();
        // The expected code comes from the model's own key list, so each model is checked against
        // its own fifth extra key.
        assertEquals(remote.getRemoteKeys().get(4).getKeyCode(), BleAir.awaitSend(KEY_VIEWS.length + 1)[6]);
    }
}
