package com.callatro.stb.esmartrcu.activity;

import android.app.Activity;

import com.callatro.stb.esmartrcu.bean.BaseRemoteKey;

import java.util.List;

/**
 * Shared screen of the BLE remote models. Each subclass names its remote and gives the key codes
 * of its model: the fixed keys through the byte getters and its extra keys through
 * getRemoteKeys().
 */
public abstract class BaseRemoteActivity extends Activity {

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
