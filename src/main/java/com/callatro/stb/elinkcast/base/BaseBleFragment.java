/*
 * Base fragment that drives a remote through BLE advertising: it builds a frame from a fixed key,
 * the last IMEI bytes, a command and a rolling counter, and broadcasts it as manufacturer data.
 * initBleAdvertising must run first to get the advertiser and settings, and both send paths return
 * early while the advertiser is null. showBleOpenDialog and openBle turn Bluetooth on and then
 * call initBleAdvertising. sendAdvertisement bursts a frame from a short-lived thread, while
 * startFindRemote repeats one until stopFindRemote, an error or a time limit ends it, and reports
 * through a Handler.
 */
package com.callatro.stb.elinkcast.base;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.os.Handler;
import android.os.Message;

import com.callatro.stb.elinkcast.R;
import com.callatro.stb.dvb.socket.utils.GGSendDataUtils;
import com.example.nirjon.bledemo4_advertising.util.BLEUtil;
import com.example.nirjon.bledemo4_advertising.util.BluetoothUtil;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseBleFragment extends BaseFragment{
    private BluetoothAdapter myAdapter;
    private BluetoothLeAdvertiser myAdvertiser;
    private AdvertiseSettings myAdvertiseSettings;
    /**
     * Filled by subclasses; the frame builders read the 13th to 10th bytes from the end, so it
     * needs at least 13 bytes.
     */
    protected byte[] imei;
    /**
     * Rolling frame id shared by both send paths: it counts up to 255, the next call resets it to
     * 0, and it is sent cast to a byte, so 255 goes out as -1.
     */
    private int cnt = 0;
    public static final int UPDATE_FIND_REMOTE_DRAWABLE = 0x11;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;

    /**
     * Set by startFindRemote; stopFindRemote clears isLive to end its loop and interrupts it to
     * cut a pending sleep short.
     */
    Thread findRemoteThread = null;
    boolean isLive = false;
    /**
     * 构造广播数据; each send thread keeps its own, so another send cannot swap its frames.
     */
    private AdvertiseData myAdvertiseData(byte[] advData) {
        return new AdvertiseData.Builder()
                .addManufacturerData(0xFFF0, advData)
                .build();
    }
    /**
     * Joins key and payload with no encryption, key first: 5 key bytes and 14 payload bytes give a
     * 19-byte frame.
     */
    private static byte[] getPayload(byte[] key, byte[] payload) {
        //不加密
        byte frame[] = new byte[key.length + payload.length];
        System.arraycopy(key, 0, frame, 0, key.length);
        System.arraycopy(payload, 0, frame, key.length, payload.length);
        return frame;
    }
    private void openBle(){
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // enable() only starts turning the adapter on; its state is not checked again, and
        // initBleAdvertising runs after a fixed three-second wait on the main thread.
        bluetoothAdapter.enable();

        QMUITipDialog tipDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getString(R.string.open_ble))
                .create();
        tipDialog.show();

        Observable.timer(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    tipDialog.dismiss();
                    initBleAdvertising();
                });
    }
    /*-----------------------------发送广播数据--------------------------------*/
    protected void initBleAdvertising() {
        Logger.d("BaseBleFragment BleAdvInit");
        BluetoothUtil bluetoothUtil = BluetoothUtil.getInstance(getActivity());
        if(bluetoothUtil != null){
            myAdapter = bluetoothUtil.mBluetoothAdapter;
            myAdvertiser = myAdapter.getBluetoothLeAdvertiser();
        }
        // getBluetoothLeAdvertiser returns null when Bluetooth is off or advertising is
        // unsupported, so the subclass's error dialog is shown and the settings stay unset.
        if(myAdvertiser == null || myAdapter == null) {
            showErrorDialog();
            return;
        }
        // Built once and reused by every send: low latency, high power, connectable, and a timeout
        // of 0 so advertising runs until stopped.
        if(myAdvertiseSettings == null) {
            myAdvertiseSettings = new AdvertiseSettings.Builder()
                    .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                    .setConnectable(true)
                    .setTimeout(0)
                    .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                    .build();
        }
    }
    /**
     * 广播回调
     */
    protected AdvertiseCallback advertiseCallback = new AdvertiseCallback() {
        @Override
        public void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);
            Logger.d("BaseBleActivity--Advertise start failed: " + errorCode);
        }

        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);
            Logger.d("BaseBleActivity--Advertise start succeeds: " + settingsInEffect.toString());
        }
    };

    protected void stopFindRemote(){
        if(findRemoteThread != null){
            try {
                // The interrupt wakes the loop from its sleep into its catch, which posts the
                // result message and ends it; clearing isLive ends it at the next check if it was
                // not sleeping.
                findRemoteThread.interrupt();
                isLive = false;
                Logger.d("--btn_find--isInterrupted= " + findRemoteThread.isInterrupted());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 生成一个随机值，最小1最大255
     */
    protected byte randomByte() {
        Random rd = new Random();
        // nextInt(255) gives 0 to 254, the modulo leaves it unchanged, and +1 makes 1 to 255, so
        // zero never occurs; as a byte, 200 becomes -56.
        int randomValue = rd.nextInt(255) % 255 + 1;
        return (byte) randomValue;
    }

    protected void sendAdvertisement(byte cmd) {
        Logger.d("BaseBleActivity--sendData-- IMEI:" + GGSendDataUtils.bytesToHexString(imei, ":"));
        if (myAdvertiser == null) {
            Logger.e("BaseBleActivity--myAdvertiser is null--");
            return;
        }
        //rfId++
        if (cnt < 255) {
            cnt++;
        } else {
            cnt = 0;
        }
        // advData receives the 24-byte frame that BLEUtil.get_rf_payload builds from the key and
        // payload; the plain key-plus-payload frame is made separately in the send thread.
        byte[] advData = new byte[24];
        byte[] key = new byte[5];
        byte[] payload = new byte[14];

        key[0] = (byte) 0x59;
        key[1] = (byte) 0x81;
        key[2] = (byte) 0x43;
        key[3] = (byte) 0x98;
        key[4] = (byte) 0xAA;

        payload[0] = 65;//command
        payload[1] = 80;
        // With a 15-byte imei these are indices 2 to 5.
        payload[2] = imei[imei.length - 13];
        payload[3] = imei[imei.length - 12];
        payload[4] = imei[imei.length - 11];
        payload[5] = imei[imei.length - 10];
        payload[6] = cmd;
        payload[7] = (byte) cnt;
        payload[8] = 0;//ctrl code
        payload[9] = (byte) 0xFF;
        payload[10] = 0x0000;
        payload[11] = 0x0000;
        payload[12] = randomByte();
        payload[13] = randomByte();
        BLEUtil.get_rf_payload(key, 5, payload, 14, advData);

        new Thread(new Runnable() {
            @Override
            public void run() {
                AdvertiseData myAdvertiseData = myAdvertiseData(advData);
                AdvertiseData advertiseData = myAdvertiseData(getPayload(key, payload));
                // A callback of its own, so a send running at the same time as another, or as the
                // find loop, neither fails to start nor stops the other's advertisement.
                AdvertiseCallback advertiseCallback = new AdvertiseCallback() {
                };
                // Five rounds, each advertising the built frame and then the plain frame for about
                // 50 ms apiece, so a round takes about 200 ms and the burst about one second; an
                // interrupted sleep skips i++, so that round is repeated.
                int i = 0;
                while (i < 5) {
                    try {
                        Thread.sleep(50);
                        myAdvertiser.startAdvertising(myAdvertiseSettings, myAdvertiseData, advertiseCallback);
                        Thread.sleep(50);
                        myAdvertiser.stopAdvertising(advertiseCallback);
                        Thread.sleep(50);
                        myAdvertiser.startAdvertising(myAdvertiseSettings, advertiseData, advertiseCallback);
                        Thread.sleep(50);
                        myAdvertiser.stopAdvertising(advertiseCallback);
                        i++;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    protected void startFindRemote(byte cmd, byte ctrl, byte value, Handler resultHandler) {
        Logger.d("BaseBleActivity--sendData-- IMEI:" + GGSendDataUtils.bytesToHexString(imei, ":"));
        if (myAdvertiser == null) {
            Logger.e("BaseBleActivity--myAdvertiser is null--");
            return;
        }
        //rfId++
        if (cnt < 255) {
            cnt++;
        } else {
            cnt = 0;
        }
        byte[] advData = new byte[24];
        byte[] key = new byte[5];
        byte[] payload = new byte[14];

        key[0] = (byte) 0x59;
        key[1] = (byte) 0x81;
        key[2] = (byte) 0x43;
        key[3] = (byte) 0x98;
        key[4] = (byte) 0xAA;

        payload[0] = 65;//command
        payload[1] = 80;
        payload[2] = imei[imei.length - 13];
        payload[3] = imei[imei.length - 12];
        payload[4] = imei[imei.length - 11];
        payload[5] = imei[imei.length - 10];
        payload[6] = cmd;
        payload[7] = (byte) cnt;
        payload[8] = ctrl;
        payload[9] = value;
        payload[10] = 0x0000;
        payload[11] = 0x0000;
        payload[12] = randomByte();
        payload[13] = randomByte();
        BLEUtil.get_rf_payload(key, 5, payload, 14, advData);
        // Set before the thread starts, so its loop condition holds on the first check.
        isLive = true;

        findRemoteThread = new Thread(){
            @Override
            public void run() {
                AdvertiseData myAdvertiseData = myAdvertiseData(advData);
                long start = System.currentTimeMillis();
                long end = 0;
                // Counts restarts for the log only, and shadows the frame counter field.
                int cnt = 0;
                while(isLive){
                    // end stays 0 until the first restart, so this cannot fire on the first pass;
                    // after 2.5 minutes (150000 ms) of repeating, the handler is told and the loop
                    // ends.
                    if (end - start >= 2.5*60*1000){
                        Message message = new Message();
                        message.what = UPDATE_FIND_REMOTE_DRAWABLE;
                        if(resultHandler != null){
                            resultHandler.sendMessage(message);
                        }
                        break;
                    }
                    try {
                        Thread.sleep(100);
                        // Stop then start on the shared callback re-issues the same frame every
                        // 100 ms; starting again without stopping would fail, because that
                        // callback is already advertising.
                        myAdvertiser.stopAdvertising(advertiseCallback);
                        myAdvertiser.startAdvertising(myAdvertiseSettings, myAdvertiseData, advertiseCallback);
                        cnt++;
                        Logger.d("--btn_find--cnt=" + cnt
                                + " findRemoutThread.isInterrupted=" + findRemoteThread.isInterrupted()
                                + " isLiveThread=" + isLive);
                        end = System.currentTimeMillis();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception, including the interrupt stopFindRemote sends during a
                        // sleep, posts the same message as the timeout before the loop ends.
                        Message message = new Message();
                        message.what = UPDATE_FIND_REMOTE_DRAWABLE;
                        if(resultHandler != null){
                            resultHandler.sendMessage(message);
                        }
                        break;
                    }
                }
                // However the loop ends, the last advertisement it started is stopped.
                myAdvertiser.stopAdvertising(advertiseCallback);
            }
        };
        findRemoteThread.start();
    }

    /**
     * Called when initBleAdvertising cannot obtain an adapter or advertiser.
     */
    protected abstract void  showErrorDialog();


    public void showBleOpenDialog() {
        // Modal: neither back nor an outside touch dismisses it, so the user must pick cancel or
        // OK, and OK goes on to openBle.
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(R.string.warm_reminder)
                .setMessage(R.string.ble_lock_enable_ble_hint)
                .addAction(R.string.ble_lock_enable_ble_cancel, (dialog, index) -> {
                    dialog.dismiss();
                })
                .addAction(R.string.ble_lock_enable_ble_ok, (dialog, index) -> {
                    dialog.dismiss();
                    openBle();
                })
                .setCanceledOnTouchOutside(false)
                .setCancelable(false);
        builder.create(mCurrentDialogStyle).show();
    }
}
