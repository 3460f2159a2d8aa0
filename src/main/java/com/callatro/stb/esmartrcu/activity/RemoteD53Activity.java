package com.callatro.stb.esmartrcu.activity;

import com.callatro.stb.esmartrcu.bean.BaseRemoteKey;
import com.callatro.stb.esmartrcu.keycode.KeyCodeD53;

import java.util.List;

/**
 * Fixed key codes are literal bytes here, not named constants. RemoteD53AndroidActivity returns
 * the same value for every one of them, so keep the two in step when a code changes.
 */
public class RemoteD53Activity extends BaseRemoteActivity {
    @Override
    protected List<? extends BaseRemoteKey> getRemoteKeys() {
        // A fresh list from KeyCodeD53 on each call.
        return KeyCodeD53.getRemoteKeyList();
    }

    @Override
    protected byte getMenuKey() {
        return 24;
    }

    @Override
    protected byte getMuteKey() {
        return 8;
    }

    @Override
    protected byte getNum0Key() {
        return 12;
    }

    @Override
    protected byte getNum1Key() {
        return 84;
    }

    @Override
    protected byte getNum2Key() {
        return 22;
    }

    @Override
    protected byte getNum3Key() {
        return 21;
    }

    @Override
    protected byte getNum4Key() {
        return 80;
    }

    @Override
    protected byte getNum5Key() {
        return 18;
    }

    @Override
    protected byte getNum6Key() {
        return 17;
    }

    @Override
    protected byte getNum7Key() {
        return 76;
    }

    @Override
    protected byte getNum8Key() {
        return 14;
    }

    @Override
    protected byte getNum9Key() {
        return 13;
    }

    @Override
    protected byte getOkKey() {
        return 6;
    }

    @Override
    protected byte getPowerKey() {
        return 28;
    }

    @Override
    protected byte getRightKey() {
        return 7;
    }

    @Override
    protected byte getUpKey() {
        return 26;
    }

    @Override
    protected byte getVolumeDownKey() {
        return 69;
    }

    @Override
    protected byte getVolumeUpKey() {
        return 15;
    }

    @Override
    protected byte getChannelDownKey() {
        // Channel down and the down arrow both send 72, and channel up and the up arrow both send
        // 26.
        return 72;
    }

    @Override
    protected byte getDownKey() {
        return 72;
    }

    @Override
    protected byte getChannelUpKey() {
        return 26;
    }

    @Override
    protected byte getExitKey() {
        return 23;
    }

    @Override
    protected byte getLeftKey() {
        return 71;
    }

    @Override
    protected String getRemoteName() {
        return "Remote D53";
    }

    @Override
    protected void setupExtraViews() {
        // nothing extra for this remote
    }
}
