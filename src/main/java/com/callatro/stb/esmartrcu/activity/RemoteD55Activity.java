/*
 * Hands the D55 remote's button codes to BaseRemoteActivity. Each fixed-button override returns
 * one KeyCodeD55 constant, getRemoteKeys returns the extra-button list that KeyCodeD55 builds, and
 * getRemoteName returns the label. With no fields, every method is a stateless lookup.
 */
package com.callatro.stb.esmartrcu.activity;

import com.callatro.stb.esmartrcu.bean.BaseRemoteKey;
import com.callatro.stb.esmartrcu.keycode.KeyCodeD55;

import java.util.List;

public class RemoteD55Activity extends BaseRemoteActivity {
    @Override
    protected List<? extends BaseRemoteKey> getRemoteKeys() {
        // The list comes straight from KeyCodeD55.getRemoteKeyList, with no filtering or copying
        // here.
        return KeyCodeD55.getRemoteKeyList();
    }

    @Override
    protected byte getMenuKey() {
        return KeyCodeD55.D55_KEY_MENU;
    }

    @Override
    protected byte getMuteKey() {
        return KeyCodeD55.D55_KEY_MUTE;
    }

    @Override
    protected byte getNum0Key() {
        // The digit getters return D55_KEY_NUM_0 to D55_KEY_NUM_9 in order, one per number button.
        return KeyCodeD55.D55_KEY_NUM_0;
    }

    @Override
    protected byte getNum1Key() {
        return KeyCodeD55.D55_KEY_NUM_1;
    }

    @Override
    protected byte getNum2Key() {
        return KeyCodeD55.D55_KEY_NUM_2;
    }

    @Override
    protected byte getNum3Key() {
        return KeyCodeD55.D55_KEY_NUM_3;
    }

    @Override
    protected byte getNum4Key() {
        return KeyCodeD55.D55_KEY_NUM_4;
    }

    @Override
    protected byte getNum5Key() {
        return KeyCodeD55.D55_KEY_NUM_5;
    }

    @Override
    protected byte getNum6Key() {
        return KeyCodeD55.D55_KEY_NUM_6;
    }

    @Override
    protected byte getNum7Key() {
        return KeyCodeD55.D55_KEY_NUM_7;
    }

    @Override
    protected byte getNum8Key() {
        return KeyCodeD55.D55_KEY_NUM_8;
    }

    @Override
    protected byte getNum9Key() {
        return KeyCodeD55.D55_KEY_NUM_9;
    }

    @Override
    protected byte getOkKey() {
        return KeyCodeD55.D55_KEY_OK;
    }

    @Override
    protected byte getPowerKey() {
        return KeyCodeD55.D55_KEY_POWER;
    }

    @Override
    protected byte getRightKey() {
        return KeyCodeD55.D55_KEY_RIGHT;
    }

    @Override
    protected byte getUpKey() {
        return KeyCodeD55.D55_KEY_UP;
    }

    @Override
    protected byte getVolumeDownKey() {
        // Volume uses the DEC/INC-named constants, matching the D53 classes rather than the D31
        // Android VOL_DOWN/VOL_UP names.
        return KeyCodeD55.D55_KEY_VOL_DEC;
    }

    @Override
    protected byte getVolumeUpKey() {
        return KeyCodeD55.D55_KEY_VOL_INC;
    }

    @Override
    protected byte getChannelDownKey() {
        // Channel down and getDownKey both return D55_KEY_DOWN, so the two buttons cannot get
        // different codes without editing one of them.
        return KeyCodeD55.D55_KEY_DOWN;
    }

    @Override
    protected byte getDownKey() {
        return KeyCodeD55.D55_KEY_DOWN;
    }

    @Override
    protected byte getChannelUpKey() {
        // Channel up shares D55_KEY_UP with getUpKey the same way.
        return KeyCodeD55.D55_KEY_UP;
    }

    @Override
    protected byte getExitKey() {
        return KeyCodeD55.D55_KEY_EXIT;
    }

    @Override
    protected byte getLeftKey() {
        return KeyCodeD55.D55_KEY_LEFT;
    }

    @Override
    protected String getRemoteName() {
        return "Remote D55";
    }

    @Override
    protected void setupExtraViews() {
        // nothing extra for this remote
    }
}
