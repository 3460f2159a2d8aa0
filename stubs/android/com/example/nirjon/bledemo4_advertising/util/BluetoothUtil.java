// Stand-in for the BLE advertising demo's BluetoothUtil (not served): one instance per process
// that holds the device's Bluetooth adapter, taken from the BluetoothManager system service.
package com.example.nirjon.bledemo4_advertising.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

public class BluetoothUtil {

    private static BluetoothUtil instance;
    private static Context appContext;

    /**
     * Null on a device without Bluetooth.
     */
    public BluetoothAdapter mBluetoothAdapter;

    private BluetoothUtil(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager != null) {
            mBluetoothAdapter = manager.getAdapter();
        }
    }

    public static synchronized BluetoothUtil getInstance(Context context) {
        // A new application (a new process) takes its own adapter.
        if (instance == null || appContext != context.getApplicationContext()) {
            appContext = context.getApplicationContext();
            instance = new BluetoothUtil(appContext);
        }
        return instance;
    }
}
