/*
 * Static network helpers: connectivity and Wi-Fi checks through the system services of
 * BaseApplication.context(), IPv4 text matching, lookup of this device's address, a Wi-Fi
 * multicast lock and a background file download. The lock lives in one static field that
 * multiCastLockAcquire fills and multiCastLockRelease empties, so release has an effect only after
 * a successful acquire. The two getLocalIpAddress forms differ: one scans network interfaces and
 * returns text, the other asks Wi-Fi and returns an InetAddress.
 */
package com.callatro.stb.dvb.untils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import com.callatro.stb.elinkcast.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.regex.Pattern;

public class NetUtils {


    static private final String TAG = "NetUtils";
    private static final String NETWORK_NONE = "network_none";
    private static final String NETWORK_WIFI = "network_wifi";
    private static final String NETWORK_MOBILE = "network_mobile";

    private static final Pattern IPV4_PATTERN = Pattern.compile("^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$");

    public static final String DEFAULT_PORT = "9890";
    private static WifiManager.MulticastLock lock = null;

    public static final int NETWORK_CONNECT = 1;
    public static final int NETWORK_DISCONNECT = 2;

    public static boolean isIPv4Address(final String input) {
        return IPV4_PATTERN.matcher(input).matches();
    }

    /**
     * Every state except these four counts as live, so in-between states such as CONNECTING,
     * AUTHENTICATING or OBTAINING_IPADDR return true.
     */
    public static boolean isLiveConnection(NetworkInfo.DetailedState state) {
        if (state == NetworkInfo.DetailedState.DISCONNECTED ||
                state == NetworkInfo.DetailedState.FAILED ||
                state == NetworkInfo.DetailedState.IDLE ||
                state == NetworkInfo.DetailedState.SCANNING) {
            return false;
        }

        return true;
    }


    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo[] networks = new NetworkInfo[0];

        ConnectivityManager connectivityManager =
                (ConnectivityManager) BaseApplication.context().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            networks = connectivityManager.getAllNetworkInfo();
        }
        if (networks != null) {
            for (NetworkInfo ni : networks) {
                if (ni.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager connMgr =
                (ConnectivityManager) BaseApplication.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = null;
        if (connMgr != null)
            activeInfo = connMgr.getActiveNetworkInfo();
        // No active network means false; otherwise isAvailable is reported, which says
        // connectivity is possible rather than that it is established.
        if (activeInfo == null) return false;
        return activeInfo.isAvailable();
    }

    @SuppressLint("DefaultLocale")
    public static boolean isWifiAlive(Context context) {


        WifiManager wm = (WifiManager) BaseApplication.context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) return false;
        int state = wm.getWifiState();
        // Only with the radio fully enabled is the supplicant state read; it is mapped to a
        // DetailedState and judged by isLiveConnection, so a scanning or disconnected adapter
        // gives false.
        if (state == WifiManager.WIFI_STATE_ENABLED) {
            WifiInfo wi = wm.getConnectionInfo();
            NetworkInfo.DetailedState connectionState = WifiInfo.getDetailedStateOf(wi.getSupplicantState());
            return isLiveConnection(connectionState);
        }
        return false;
    }

    public static void multiCastLockAcquire(Context context) {
        try {
            WifiManager manager = (WifiManager) BaseApplication.context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // The lock is created only on API 19 and later with a manager present; otherwise the
            // field keeps its previous value.
            if (Build.VERSION.SDK_INT >= 19 && manager != null) {
                lock = manager.createMulticastLock("WiFi_Lock");
                // With reference counting each acquire needs its own release; this class makes one
                // acquire per lock it creates and one release in multiCastLockRelease.
                lock.setReferenceCounted(true);
                lock.acquire();
            }
        } catch (Exception ex) {
            Log.i(TAG, "Wifi Exception" + ex.toString());
        }
    }

    public static void multiCastLockRelease() {
        // Clearing the field after release turns a second call into a no-op instead of releasing
        // the same lock again.
        if (lock != null) {
            lock.release();
            lock = null;
        }

    }

    /**
     * The first IPv4 address of an interface that is up and not loopback, e.g. "192.168.1.20"; null
     * when there is none.
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return null;
            }
            // Interfaces are visited in the order the system lists them and the first match is
            // returned, so with several live interfaces, say wired and Wi-Fi, the answer depends
            // on that order.
            for (NetworkInterface networkInterface : Collections.list(interfaces)) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.i(TAG, "getLocalIpAddress Exception" + ex.toString());
        }
        return null;
    }

    /**
     * The address Wi-Fi has given this device.
     *
     * @throws UnknownHostException when Wi-Fi has no address (off or not connected)
     */
    public static InetAddress getLocalIpAddress(Context context) throws UnknownHostException {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wm == null ? null : wm.getConnectionInfo();
        // 0 covers a missing manager, missing connection info and an unassigned address alike, and
        // each of these ends in the exception.
        int ip = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
        if (ip == 0) {
            throw new UnknownHostException("no Wi-Fi address");
        }
        // WifiInfo keeps the address with its first byte lowest.
        byte[] bytes = new byte[]{(byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >> 24)};
        return InetAddress.getByAddress(bytes);
    }

    /**
     * Downloads url on a new thread into fileName in the app's files folder, replacing the file
     * only once the whole body has arrived. Failures are logged and the old file is kept.
     */
    public static void downLoad(final String url, final String fileName) {
        final File target = new File(BaseApplication.context().getFilesDir(), fileName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                File temp = new File(target.getPath() + ".tmp");
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Both waits are capped at ten seconds; a timeout surfaces as an IOException
                    // and is handled by the catch below.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    int code = connection.getResponseCode();
                    // Any answer but 200 ends the run before the temporary file is created;
                    // finally still disconnects.
                    if (code != HttpURLConnection.HTTP_OK) {
                        Log.i(TAG, "downLoad " + url + " answered " + code);
                        return;
                    }
                    // Both streams close before the rename, so the temporary file is fully written
                    // when it is moved.
                    try (InputStream in = connection.getInputStream();
                         OutputStream out = new FileOutputStream(temp)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    // renameTo signals failure by returning false, so the failure is turned into
                    // an IOException to reach the cleanup in the catch.
                    if (!temp.renameTo(target)) {
                        throw new IOException("cannot move " + temp + " to " + target);
                    }
                    Log.i(TAG, "downLoad saved " + target);
                } catch (IOException | RuntimeException ex) {
                    Log.i(TAG, "downLoad " + url + " Exception" + ex.toString());
                    temp.delete();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }, "NetUtils-downLoad").start();
    }
}
