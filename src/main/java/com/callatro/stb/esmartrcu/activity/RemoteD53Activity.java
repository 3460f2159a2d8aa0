/*
 * Supplies the D53 remote's byte codes to BaseRemoteActivity. Every fixed-button override returns
 * a constant from KeyCodeD53, and getRemoteKeys passes on the extra-button list that KeyCodeD53
 * builds. No fields exist, so each getter is a constant lookup with no call order to respect.
 */
package com.callatro.stb.esmartrcu.activity;

import com.callatro.stb.esmartrcu.bean.BaseRemoteKey;
import com.callatro.stb.esmartrcu.keycode.KeyCodeD53;

import java.util.List;

/**
 * Fixed key codes are constants from KeyCodeD53. RemoteD53AndroidActivity returns the same value
 * for every one of them, so keep the two in step when a code changes.
 */
public class RemoteD53Activity extends BaseRemoteActivity {
    @Override
    protected List<? extends BaseRemoteKey> getRemoteKeys() {
        // The list holds BaseRemoteKey or a subclass, whatever KeyCodeD53.getRemoteKeyList
        // returns. The fixed buttons below are supplied separately through their own getters.
        return KeyCodeD53.getRemoteKeyList();
    }

    @Override
    protected byte getMenuKey() {
        return KeyCodeD53.D53_KEY_MENU;
    }

    @Override
    protected byte getMuteKey() {
        return KeyCodeD53.D53_KEY_MUTE;
    }

    @Override
    protected byte getNum0Key() {
        return KeyCodeD53.D53_KEY_NUM_0;
    }

    @Override
    protected byte getNum1Key() {
        return KeyCodeD53.D53_KEY_NUM_1;
    }

    @Override
    protected byte getNum2Key() {
        return KeyCodeD53.D53_KEY_NUM_2;
    }

    @Override
    protected byte getNum3Key() {
        return KeyCodeD53.D53_KEY_NUM_3;
    }

    @Override
    protected byte getNum4Key() {
        return KeyCodeD53.D53_KEY_NUM_4;
    }

    @Override
    protected byte getNum5Key() {
        return KeyCodeD53.D53_KEY_NUM_5;
    }

    @Override
    protected byte getNum6Key() {
        return KeyCodeD53.D53_KEY_NUM_6;
    }

    @Override
    protected byte getNum7Key() {
        return KeyCodeD53.D53_KEY_NUM_7;
    }

    @Override
    protected byte getNum8Key() {
        return KeyCodeD53.D53_KEY_NUM_8;
    }

    @Override
    protected byte getNum9Key() {
        return KeyCodeD53.D53_KEY_NUM_9;
    }

    @Override
    protected byte getOkKey() {
        return KeyCodeD53.D53_KEY_OK;
    }

    @Override
    protected byte getPowerKey() {
        return KeyCodeD53.D53_KEY_POWER;
    }

    @Override
    protected byte getRightKey() {
        return KeyCodeD53.D53_KEY_RIGHT;
    }

    @Override
    protected byte getUpKey() {
        return KeyCodeD53.D53_KEY_UP;
    }

    @Override
    protected byte getVolumeDownKey() {
        // Volume comes from the VOL_DEC and VOL_INC constants, while the D31 Android table names
        // its pair VOL_DOWN and VOL_UP, so search by both spellings when changing volume codes.
        return KeyCodeD53.D53_KEY_VOL_DEC;
    }

    @Override
    protected byte getVolumeUpKey() {
        return KeyCodeD53.D53_KEY_VOL_INC;
    }

    @Override
    protected byte getChannelDownKey() {
        // Channel down returns the same constant as getDownKey, so one edit to D53_KEY_DOWN
        // changes both buttons.
        return KeyCodeD53.D53_KEY_DOWN;
    }

    @Override
    protected byte getDownKey() {
        return KeyCodeD53.D53_KEY_DOWN;
    }

    @Override
    protected byte getChannelUpKey() {
        // Channel up and getUpKey likewise both read D53_KEY_UP.
        return KeyCodeD53.D53_KEY_UP;
    }

    @Override
    protected byte getExitKey() {
        return KeyCodeD53.D53_KEY_EXIT;
    }

    @Override
    protected byte getLeftKey() {
        return KeyCodeD53.D53_KEY_LEFT;
    }

    @Override
    protected String getRemoteName() {
        // This label differs from the D53 Android variant's only by that one's "+(Android)"
        // suffix.
        return "Remote D53";
    }

    @Override
    protected void setupExtraViews() {
        // nothing extra for this remote
    }
}
