/*
 * Drives the remote tab's BLE panel with BleAir.Recorder shadowing the LE advertiser, so each
 * startAdvertising lands in BleAir.frames and each live callback in BleAir.advertising. Each test
 * writes remote_type 1 before opening the tab to get the BLE panel, clicks its keys, and reads the
 * recorded frames back through BleAir.awaitSend by their send counter. Both collections are
 * static, so setUp empties them, and tearDown shuts the app down and waits for advertising to
 * settle before the next test starts.
 */
package com.callatro.stb.elinkcast;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.callatro.stb.elinkcast.ui.MainActivity;
import com.callatro.stb.elinkcast.utils.PreferencesUtils;
import com.callatro.stb.esmartrcu.keycode.BaseKeyCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The BLE panel of the remote tab and the switch between the Wi-Fi and BLE remote. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BleAir.Recorder.class)
public class BleRemoteTest {
    /**
     * Without clearing, awaitSend could match a frame left by an earlier test that carries the
     * same counter.
     */
    @Before
    public void setUp() {
        BleAir.frames.clear();
        BleAir.advertising.clear();
    }

    @After
    public void tearDown() throws InterruptedException {
        AppHost.shutdown();
        // Quiet waits, up to 3 s, until no new frame has come for 300 ms, giving a find loop still
        // running after shutdown time to stop.
        BleAir.quiet();
    }

    private static MainActivity openBlePanel() {
        // The sheet test shows that 1 is the value stored for the Bluetooth remote; writing it
        // before the tab opens makes the tab build the BLE panel.
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), "remote_type", 1);
        return BleAir.openRemoteTab();
    }

    private static void click(View view) {
        view.performClick();
        // Idling for zero time runs the main-looper work that the click posted, without moving the
        // clock.
        AppHost.idle(Duration.ZERO);
    }

    private static int findIcon(TextView find) {
        // Index 1 of getCompoundDrawables is the top drawable; its source resource id tells the
        // selected find icon from the default one.
        return shadowOf(find.getCompoundDrawables()[1]).getCreatedFromResId();
    }

    /** Waits until the find loop has stopped and checks that nothing more goes out, or stays on. */
    private static void assertStopped() throws InterruptedException {
        // With nothing more within a further 300 ms and no callback left in advertising, the loop
        // has neither kept sending nor left an advertisement running.
        int count = BleAir.quiet();
        Thread.sleep(300);
        assertEquals(count, BleAir.frames.size());
        assertTrue(BleAir.advertising.isEmpty());
    }

    @Test
    public void bindUnbindAndFindAdvertiseTheirCommands() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MainActivity main = openBlePanel();
        // Tapped in quick succession, each key still goes out as its own advertisement.
        click(main.findViewById(R.id.btn_bind));
        click(main.findViewById(R.id.btn_unbind));
        // AwaitSend picks frames by counter byte 7, so bind and unbind, clicked back to back, are
        // told apart as counters 1 and 2; byte 6 holds the key.
        assertEquals(BaseKeyCode.BLE_KEY_BIND, BleAir.awaitSend(1)[6]);
        assertEquals(BaseKeyCode.BLE_KEY_UNBIND, BleAir.awaitSend(2)[6]);

        TextView find = main.findViewById(R.id.btn_find_remote);
        click(find);
        byte[] payload = BleAir.awaitSend(3);
        assertEquals(BaseKeyCode.BLE_KEY_FIND, payload[6]);
        // The test expects the find command to carry 17 and 34 in payload bytes 8 and 9, as they
        // stand.
        assertEquals(17, payload[8]);
        assertEquals(34, payload[9]);
        assertEquals(R.drawable.ir_panel_btn_find_remote_selected, findIcon(find));
        int count = BleAir.frames.size();
        Thread.sleep(500);
        // At least three more frames in 500 ms show that find keeps advertising for as long as it
        // is selected.
        assertTrue("repeated", BleAir.frames.size() >= count + 3);
        click(find);
        assertEquals(R.drawable.ir_panel_btn_find_remote_default, findIcon(find));
        assertStopped();

        // Pausing the screen stops a running search too.
        click(find);
        assertEquals(BaseKeyCode.BLE_KEY_FIND, BleAir.awaitSend(4)[6]);
        // CallActivityOnPause runs onPause without finishing the activity; the icon must go back
        // to default and the loop must end.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        AppHost.idle(Duration.ZERO);
        assertEquals(R.drawable.ir_panel_btn_find_remote_default, findIcon(find));
        assertStopped();
    }

    @Test
    public void bluetoothOffAsksToEnableAndOkTurnsItOn() throws Exception {
        // The adapter is left disabled here, so the first bind click opens the dialog asking to
        // enable Bluetooth instead of advertising.
        MainActivity main = openBlePanel();
        click(main.findViewById(R.id.btn_bind));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(BleAir.withText(ask.getWindow().getDecorView(), main.getString(R.string.ble_lock_enable_ble_hint)));
        BleAir.clickText(ask.getWindow().getDecorView(), main.getString(R.string.ble_lock_enable_ble_ok));
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());

        // The system announces the adapter's new state; the panel then advertises again.
        AppHost.idle(Duration.ofSeconds(3));
        // AwaitSend(1) expects counter 1 after this, so the bind refused while the adapter was off
        // must not have used up a counter.
        main.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        AppHost.idle(Duration.ZERO);
        click(main.findViewById(R.id.btn_bind));
        assertEquals(BaseKeyCode.BLE_KEY_BIND, BleAir.awaitSend(1)[6]);
    }

    @Test
    public void noLeAdvertiserShowsTheErrorDialog() throws Exception {
        // In airplane mode the adapter counts as on but offers no LE advertiser.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        // With airplane mode on and the adapter enabled, opening the panel already shows the error
        // dialog, before any key is clicked.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MainActivity main = openBlePanel();
        Dialog error = ShadowDialog.getLatestDialog();
        assertNotNull(BleAir.withText(error.getWindow().getDecorView(), main.getString(R.string.ble_error_hint)));
        click(main.findViewById(R.id.btn_bind));
        // Quiet returning 0 proves that the bind click put nothing on the air.
        assertEquals(0, BleAir.quiet());
    }

    @Test
    public void sheetSwitchesTheRemoteAndTheNextStartKeepsIt() {
        MainActivity main = BleAir.openRemoteTab();
        assertNotNull(main.findViewById(R.id.remote_control_view));
        pick(main, R.string.bluetooth_remote);
        assertNotNull(main.findViewById(R.id.btn_bind));
        assertNull(main.findViewById(R.id.remote_control_view));
        assertEquals(1, PreferencesUtils.getInt(main, "remote_type"));

        // Shutdown finishes the held activities, so the second launch's MainActivity stays open;
        // its BLE panel shows that the remote_type saved by the pick outlived the first start.
        AppHost.shutdown();
        main = BleAir.openRemoteTab();
        assertNotNull(main.findViewById(R.id.btn_bind));
        pick(main, R.string.wifi_remote);
        assertNotNull(main.findViewById(R.id.remote_control_view));
        assertNull(main.findViewById(R.id.btn_bind));
        assertEquals(0, PreferencesUtils.getInt(main, "remote_type"));
    }

    private static void pick(MainActivity main, int item) {
        click(main.findViewById(R.id.topbar_right_button));
        Dialog sheet = ShadowDialog.getLatestDialog();
        BleAir.clickText(sheet.getWindow().getDecorView(), main.getString(item));
        // One second of main-looper time lets the tab swap its panel before the views are looked
        // up.
        AppHost.idle(Duration.ofSeconds(1));
    }
}
