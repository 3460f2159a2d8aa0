package com.callatro.stb.esmartrcu.activity;

import com.callatro.stb.esmartrcu.bean.BaseRemoteKey;
import com.callatro.stb.esmartrcu.keycode.KeyCodeD31;

import java.util.List;

/**
 * Connects the D31 key table to the shared remote screen. Every getter returns a constant from
 * KeyCodeD31, so a code change belongs in that class and not here.
 */
public class RemoteD31Activity extends BaseRemoteActivity {
    @Override
    protected List<? extends BaseRemoteKey> getRemoteKeys() {
        // Each call builds a new list, so the caller may reorder or edit it without affecting
        // later calls.
        return KeyCodeD31.getRemoteKeyList();
    }

    @Override
    protected byte getMenuKey() {
        return KeyCodeD31.D31_KEY_MENU;
    }

    @Override
    protected byte getMuteKey() {
        return KeyCodeD31.D31_KEY_MUTE;
    }

    @Override
    protected byte getNum0Key() {
        return KeyCodeD31.D31_KEY_NUM_0;
    }

    @Override
    protected byte getNum1Key() {
        return KeyCodeD31.D31_KEY_NUM_1;
    }

    @Override
    protected byte getNum2Key() {
        return KeyCodeD31.D31_KEY_NUM_2;
    }

    @Override
    protected byte getNum3Key() {
        return KeyCodeD31.D31_KEY_NUM_3;
    }

    @Override
    protected byte getNum4Key() {
        return KeyCodeD31.D31_KEY_NUM_4;
    }

    @Override
    protected byte getNum5Key() {
        return KeyCodeD31.D31_KEY_NUM_5;
    }

    @Override
    protected byte getNum6Key() {
        return KeyCodeD31.D31_KEY_NUM_6;
    }

    @Override
    protected byte getNum7Key() {
        return KeyCodeD31.D31_KEY_NUM_7;
    }

    @Override
    protected byte getNum8Key() {
        return KeyCodeD31.D31_KEY_NUM_8;
    }

    @Override
    protected byte getNum9Key() {
        return KeyCodeD31.D31_KEY_NUM_9;
    }

    @Override
    protected byte getOkKey() {
        return KeyCodeD31.D31_KEY_OK;
    }

    @Override
    protected byte getPowerKey() {
        return KeyCodeD31.D31_KEY_POWER;
    }

    @Override
    protected byte getRightKey() {
        return KeyCodeD31.D31_KEY_RIGHT;
    }

    @Override
    protected byte getUpKey() {
        return KeyCodeD31.D31_KEY_UP;
    }

    @Override
    protected byte getVolumeDownKey() {
        // KeyCodeD31 has no volume constants: as on the D55, volume sits on the left and right
        // arrows, so volume down sends LEFT (0x46) and volume up sends RIGHT (0x0D).
        return KeyCodeD31.D31_KEY_LEFT;
    }

    @Override
    protected byte getVolumeUpKey() {
        return KeyCodeD31.D31_KEY_RIGHT;
    }

    @Override
    protected byte getChannelDownKey() {
        // Channel down returns the same code as the down arrow, 0x49, because KeyCodeD31
        // has no separate channel constant.
        return KeyCodeD31.D31_KEY_DOWN;
    }

    @Override
    protected byte getDownKey() {
        return KeyCodeD31.D31_KEY_DOWN;
    }

    @Override
    protected byte getChannelUpKey() {
        // Channel up likewise reuses the up-arrow code, 0x45.
        return KeyCodeD31.D31_KEY_UP;
    }

    @Override
    protected byte getExitKey() {
        return KeyCodeD31.D31_KEY_EXIT;
    }

    @Override
    protected byte getLeftKey() {
        return KeyCodeD31.D31_KEY_LEFT;
    }

    @Override
    protected String getRemoteName() {
        // A literal rather than a string resource, so it is the same in every locale.
        return "Remote D31";
    }

    @Override
    protected void setupExtraViews() {
        // nothing extra for this remote
    }
}
