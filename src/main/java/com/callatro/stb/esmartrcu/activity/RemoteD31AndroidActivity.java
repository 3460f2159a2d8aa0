/*
 * Supplies the D31+(Android) remote's byte codes to BaseRemoteActivity through its overrides. Each
 * fixed-button getter returns one constant from KeyCodeD31Android, and getRemoteKeys hands over
 * the extra-button list that KeyCodeD31Android builds. The class holds no state, so every getter
 * returns the same value on each call.
 */
package com.callatro.stb.esmartrcu.activity;

import com.callatro.stb.esmartrcu.bean.BaseRemoteKey;
import com.callatro.stb.esmartrcu.keycode.KeyCodeD31Android;

import java.util.List;

public class RemoteD31AndroidActivity extends BaseRemoteActivity {
    @Override
    protected List<? extends BaseRemoteKey> getRemoteKeys() {
        // KeyCodeD31Android.getRemoteKeyList creates a new ArrayList on each call, so the 35 keys
        // returned here are not shared with any other caller.
        return KeyCodeD31Android.getRemoteKeyList();
    }

    @Override
    protected byte getMenuKey() {
        // Returns 0x18. KeyCodeD31 uses 0x18 for EPG and 0x10 for MENU, so a code copied between
        // the two tables lands on a different button.
        return KeyCodeD31Android.D31_ANDROID_KEY_MENU;
    }

    @Override
    protected byte getMuteKey() {
        return KeyCodeD31Android.D31_ANDROID_KEY_MUTE;
    }

    @Override
    protected byte getNum0Key() {
        // The digit getters return bytes 0x00 through 0x09, each equal to its digit.
        return KeyCodeD31Android.D31_ANDROID_KEY_NUM_0;
    }

    @Override
    protected byte getNum1Key() {
        return KeyCodeD31Android.D31_ANDROID_KEY_NUM_1;
    }

    @Override
    protected byte getNum2Key() {
        return KeyCodeD31Android.D31_ANDROID_KEY_NUM_2;
    }

    @Override
    protected byte getNum3Key() {
        return KeyCodeD31Android.D31_ANDROID_KEY_NUM_3;
    }

    @Override
    protected byte getNum4Key() {
        return KeyCodeD31Android.D31_ANDROID_KEY_NUM_4;
    }

    @Override
    protected byte getNum5Key() {
        return KeyCodeD31Android.D31_ANDROID_KEY_NUM_5;
    }

    @Override
    protected byte getNum6Key() {
        return KeyCodeD31Android.D31_ANDROID_KEY_NUM_6;
    }

    @Override
    protected byte getNum7Key() {
        return KeyCodeD31Android.D31_ANDROID_KEY_NUM_7;
    }

    @Override
    protected byte getNum8Key() {
        return KeyCodeD31Android.D31_ANDROID_KEY_NUM_8;
    }

    @Override
    protected byte getNum9Key() {
        return KeyCodeD31Android.D31_ANDROID_KEY_NUM_9;
    }

    @Override
    protected byte getOkKey() {
        return KeyCodeD31Android.D31_ANDROID_KEY_OK;
    }

    @Override
    protected byte getPowerKey() {
        return KeyCodeD31Android.D31_ANDROID_KEY_POWER;
    }

    @Override
    protected byte getRightKey() {
        return KeyCodeD31Android.D31_ANDROID_KEY_RIGHT;
    }

    @Override
    protected byte getUpKey() {
        return KeyCodeD31Android.D31_ANDROID_KEY_UP;
    }

    @Override
    protected byte getVolumeDownKey() {
        return KeyCodeD31Android.D31_ANDROID_KEY_VOL_DOWN;
    }

    @Override
    protected byte getVolumeUpKey() {
        return KeyCodeD31Android.D31_ANDROID_KEY_VOL_UP;
    }

    @Override
    protected byte getChannelDownKey() {
        // Channel down returns the same constant as getDownKey, so both send 0x49, and changing
        // D31_ANDROID_KEY_DOWN moves both.
        return KeyCodeD31Android.D31_ANDROID_KEY_DOWN;
    }

    @Override
    protected byte getDownKey() {
        return KeyCodeD31Android.D31_ANDROID_KEY_DOWN;
    }

    @Override
    protected byte getChannelUpKey() {
        // Channel up likewise shares 0x45 with getUpKey.
        return KeyCodeD31Android.D31_ANDROID_KEY_UP;
    }

    @Override
    protected byte getExitKey() {
        // Exit returns 0x1F, which KeyCodeD31 assigns to FAV.
        return KeyCodeD31Android.D31_ANDROID_KEY_EXIT;
    }

    @Override
    protected byte getLeftKey() {
        return KeyCodeD31Android.D31_ANDROID_KEY_LEFT;
    }

    @Override
    protected String getRemoteName() {
        return "Remote D31+(Android)";
    }

    @Override
    protected void setupExtraViews() {
        // nothing extra for this remote
    }
}
