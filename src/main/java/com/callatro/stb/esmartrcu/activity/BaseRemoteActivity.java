package com.callatro.stb.esmartrcu.activity;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.callatro.stb.elinkcast.R;
import com.callatro.stb.elinkcast.base.BaseBleFragment;
import com.callatro.stb.elinkcast.utils.DeviceUtil;
import com.callatro.stb.elinkcast.widget.pop.ExtraKeyBottomSheet2;
import com.callatro.stb.esmartrcu.bean.BaseRemoteKey;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared screen of the BLE remote models. Each subclass names its remote and gives the key codes
 * of its model: the fixed keys through the byte getters and its extra keys through
 * getRemoteKeys(). A key is sent as the advertisement of the BLE panel (BaseBleFragment), through
 * a fragment without a view.
 */
public abstract class BaseRemoteActivity extends FragmentActivity {

    private static final String KEY_SENDER_TAG = "key_sender";

    private KeySender keySender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_remote);
        ((TextView) findViewById(R.id.remote_name_tv)).setText(getRemoteName());
        // After a configuration change the fragment manager has already restored the sender.
        keySender = (KeySender) getSupportFragmentManager().findFragmentByTag(KEY_SENDER_TAG);
        if (keySender == null) {
            keySender = new KeySender();
            getSupportFragmentManager().beginTransaction().add(keySender, KEY_SENDER_TAG).commitNow();
        }
        setupKey(R.id.btn_key_power, getPowerKey());
        setupKey(R.id.btn_key_mute, getMuteKey());
        setupKey(R.id.btn_key_menu, getMenuKey());
        setupKey(R.id.btn_key_exit, getExitKey());
        setupKey(R.id.btn_key_ok, getOkKey());
        setupKey(R.id.btn_key_up, getUpKey());
        setupKey(R.id.btn_key_down, getDownKey());
        setupKey(R.id.btn_key_left, getLeftKey());
        setupKey(R.id.btn_key_right, getRightKey());
        setupKey(R.id.btn_key_volume_up, getVolumeUpKey());
        setupKey(R.id.btn_key_volume_down, getVolumeDownKey());
        setupKey(R.id.btn_key_channel_up, getChannelUpKey());
        setupKey(R.id.btn_key_channel_down, getChannelDownKey());
        setupKey(R.id.btn_key_num_0, getNum0Key());
        setupKey(R.id.btn_key_num_1, getNum1Key());
        setupKey(R.id.btn_key_num_2, getNum2Key());
        setupKey(R.id.btn_key_num_3, getNum3Key());
        setupKey(R.id.btn_key_num_4, getNum4Key());
        setupKey(R.id.btn_key_num_5, getNum5Key());
        setupKey(R.id.btn_key_num_6, getNum6Key());
        setupKey(R.id.btn_key_num_7, getNum7Key());
        setupKey(R.id.btn_key_num_8, getNum8Key());
        setupKey(R.id.btn_key_num_9, getNum9Key());
        findViewById(R.id.btn_key_extra_keys).setOnClickListener(view -> {
            List<BaseRemoteKey> remoteKeys = new ArrayList<>(getRemoteKeys());
            new ExtraKeyBottomSheet2(this, remoteKeys, (adapter, itemView, position) ->
                    keySender.sendKey(remoteKeys.get(position).getKeyCode())).show();
        });
        setupExtraViews();
    }

    private void setupKey(int viewId, byte keyCode) {
        findViewById(viewId).setOnClickListener(view -> keySender.sendKey(keyCode));
    }

    /**
     * Sends the keys with BaseBleFragment's advertisement: the same key, payload (unique code and
     * key byte) and BLEUtil frame as bind and unbind on the BLE panel.
     */
    public static class KeySender extends BaseBleFragment {

        @Override
        protected View createRootView(LayoutInflater inflater, ViewGroup container) {
            return null;
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void initView() {
        }

        @Override
        public void onResume() {
            super.onResume();
            // As on the BLE panel: with Bluetooth off the enable dialog is shown.
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                showBleOpenDialog();
            } else {
                initBleAdvertising();
            }
        }

        @Override
        protected void initBleAdvertising() {
            // Also reached from the enable dialog's OK, so the unique code is taken here.
            imei = DeviceUtil.getUniqueCode();
            super.initBleAdvertising();
        }

        void sendKey(byte keyCode) {
            DeviceUtil.vibrator();
            sendAdvertisement(keyCode);
        }

        @Override
        protected void showErrorDialog() {
            // Without an advertiser no key can be sent: exit leaves the remote.
            new QMUIDialog.MessageDialogBuilder(getActivity())
                    .setTitle(R.string.warm_reminder)
                    .setMessage(R.string.ble_error_hint)
                    .addAction(R.string.exit, (dialog, index) -> {
                        dialog.dismiss();
                        getActivity().finish();
                    })
                    .create(R.style.QMUI_Dialog).show();
        }
    }

    protected abstract List<? extends BaseRemoteKey> getRemoteKeys();

    protected abstract String getRemoteName();

    protected abstract void setupExtraViews();

    protected abstract byte getMenuKey();

    protected abstract byte getMuteKey();

    protected abstract byte getNum0Key();

    protected abstract byte getNum1Key();

    protected abstract byte getNum2Key();

    protected abstract byte getNum3Key();

    protected abstract byte getNum4Key();

    protected abstract byte getNum5Key();

    protected abstract byte getNum6Key();

    protected abstract byte getNum7Key();

    protected abstract byte getNum8Key();

    protected abstract byte getNum9Key();

    protected abstract byte getOkKey();

    protected abstract byte getPowerKey();

    protected abstract byte getUpKey();

    protected abstract byte getDownKey();

    protected abstract byte getLeftKey();

    protected abstract byte getRightKey();

    protected abstract byte getVolumeUpKey();

    protected abstract byte getVolumeDownKey();

    protected abstract byte getChannelUpKey();

    protected abstract byte getChannelDownKey();

    protected abstract byte getExitKey();
}
