package com.callatro.stb.elinkcast;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callatro.stb.elinkcast.ui.MainActivity;
import com.callatro.stb.elinkcast.utils.DeviceUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothLeAdvertiser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * What the app puts on the air under Robolectric: every advertisement handed to the LE
 * advertiser, read back from its BLEUtil frame (layout in the BLEUtil stand-in), plus view lookups
 * by text for dialogs and sheets.
 */
public final class BleAir {
    /** The manufacturer data (company 0xFFF0) of every startAdvertising, in order. */
    public static final List<byte[]> frames = Collections.synchronizedList(new ArrayList<>());
    /** The callbacks of the advertisements started and not stopped yet. */
    public static final Set<AdvertiseCallback> advertising = ConcurrentHashMap.newKeySet();

    private BleAir() {
    }

    @Implements(BluetoothLeAdvertiser.class)
    public static class Recorder extends ShadowBluetoothLeAdvertiser {
        @Implementation
        @Override
        protected void startAdvertising(AdvertiseSettings settings, AdvertiseData data, AdvertiseCallback callback) {
            super.startAdvertising(settings, data, callback);
            frames.add(data.getManufacturerSpecificData().get(0xFFF0));
            advertising.add(callback);
        }

        @Implementation
        protected void stopAdvertising(AdvertiseCallback callback) {
            advertising.remove(callback);
        }
    }

    /**
     * Decodes a BLEUtil frame to its 14-byte command payload, checking the marker, lengths and sum,
     * and that it carries command 65/80 and this device's unique code; null for another frame.
     */
    public static byte[] payload(byte[] frame) {
        if (frame.length != 24 || (frame[0] & 0xFF) != 0xA5) {
            return null;
        }
        assertEquals(5, frame[1]);
        assertEquals(14, frame[2]);
        int sum = 0;
        for (int i = 0; i < 3 + 5 + 14; i++) {
            sum += frame[i] & 0xFF;
        }
        assertEquals("checksum", (byte) sum, frame[22]);
        byte[] payload = new byte[14];
        for (int i = 0; i < 14; i++) {
            payload[i] = (byte) (frame[8 + i] ^ frame[3 + i % 5] ^ i);
        }
        byte[] code = DeviceUtil.getUniqueCode();
        assertEquals(65, payload[0]);
        assertEquals(80, payload[1]);
        for (int i = 0; i < 4; i++) {
            assertEquals("unique code byte " + i, code[code.length - 13 + i], payload[2 + i]);
        }
        return payload;
    }

    /** Waits (at most 3 s) for the advertisement of the send with counter cnt and returns its payload. */
    public static byte[] awaitSend(int cnt) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            synchronized (frames) {
                for (byte[] frame : frames) {
                    byte[] payload = payload(frame);
                    if (payload != null && (payload[7] & 0xFF) == cnt) {
                        return payload;
                    }
                }
            }
            Thread.sleep(10);
        }
        fail("no advertisement with counter " + cnt);
        return null;
    }

    /** Waits until nothing has been advertised for 300 ms (at most 3 s); returns the frame count. */
    public static int quiet() throws InterruptedException {
        int count = -1;
        for (int i = 0; i < 10 && count != frames.size(); i++) {
            count = frames.size();
            Thread.sleep(300);
        }
        return frames.size();
    }

    /** Starts the app and opens its remote tab. */
    public static MainActivity openRemoteTab() {
        MainActivity main = AppHost.followToMain(AppHost.launch());
        AppHost.tab(main, 2);
        return main;
    }

    /** The view showing exactly this text under root, or null. */
    public static View withText(View root, CharSequence text) {
        if (root instanceof TextView && text.toString().equals(String.valueOf(((TextView) root).getText()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view showing text, or its nearest ancestor that listens for clicks. */
    public static void clickText(View root, CharSequence text) {
        View view = withText(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
