package com.callatro.stb.esmartrcu.activity;

import com.callatro.stb.esmartrcu.bean.BaseRemoteKey;
import com.callatro.stb.esmartrcu.keycode.KeyCodeD55;

import java.util.List;

/**
 * Fixed codes match RemoteD53Activity except for volume up and volume down. The key list comes
 * from KeyCodeD55.
 */
public class RemoteD55Activity extends BaseRemoteActivity {
    @Override
    protected List<? extends BaseRemoteKey> getRemoteKeys() {
        return KeyCodeD55.getRemoteKeyList();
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
        return 71;
    }

    @Override
    protected byte getVolumeUpKey() {
        return 7;
    }

    @Override
    protected byte getChannelDownKey() {
        // Channel down shares 72 with the down arrow, and channel up shares 26 with the up arrow.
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
        return "Remote D55";
    }

    @Override
    protected void setupExtraViews() {
        // nothing extra for this remote
    }
}
