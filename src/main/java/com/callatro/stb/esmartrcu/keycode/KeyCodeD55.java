/*
 * Declares the byte codes of the D55 remote and builds the key list shown for it, each entry
 * pairing a label with a code and a KeyType tag. The table shares most codes with KeyCodeD53. It
 * adds keys such as APP, DLNA, ZOOM, USB, SLEEP and a Bluetooth audio key, and it moves TV/RADIO,
 * TTX/CC and the volume keys to other codes. getRemoteKeyList reads the constants and returns a
 * new ArrayList on each call.
 */
package com.callatro.stb.esmartrcu.keycode;

import com.callatro.stb.esmartrcu.bean.BaseRemoteKey;

import java.util.ArrayList;
import java.util.List;

public class KeyCodeD55 extends BaseKeyCode {

    // Remote key code define.
    public static final byte D55_KEY_SAT = 0x42;
    public static final byte D55_KEY_TXT = 0x5B;
    public static final byte D55_KEY_INFO = 0x0A;
    public static final byte D55_KEY_EPG = 0x57;
    public static final byte D55_KEY_AUDIO = 0x56;
    public static final byte D55_KEY_MUTE = 0x08;
    public static final byte D55_KEY_NUM_1 = 0x54;
    public static final byte D55_KEY_NUM_2 = 0x16;
    public static final byte D55_KEY_NUM_3 = 0x15;
    public static final byte D55_KEY_NUM_4 = 0x50;
    public static final byte D55_KEY_NUM_5 = 0x12;
    public static final byte D55_KEY_NUM_6 = 0x11;
    public static final byte D55_KEY_NUM_7 = 0x4C;
    public static final byte D55_KEY_NUM_8 = 0x0E;
    public static final byte D55_KEY_NUM_9 = 0x0D;
    public static final byte D55_KEY_NUM_0 = 0x0C;
    /**
     * Colour keys share codes with function keys: RED and AUDIO are 0x56, GREEN and EPG 0x57,
     * YELLOW and SUB 0x1F, BLUE and TXT 0x5B.
     */
    public static final byte D55_KEY_RED = 0x56;
    public static final byte D55_KEY_GREEN = 0x57;
    public static final byte D55_KEY_YELLOW = 0x1F;
    public static final byte D55_KEY_BLUE = 0x5B;
    public static final byte D55_KEY_PLAY = 0x01;
    public static final byte D55_KEY_TV_RADIO = 0x03;
    /**
     * Volume shares bytes with the arrows: VOL_INC and RIGHT are both 0x07, and VOL_DEC and LEFT
     * are both 0x47, so the byte alone cannot tell them apart.
     */
    public static final byte D55_KEY_VOL_INC = 0x07;
    public static final byte D55_KEY_VOL_DEC = 0x47;
    public static final byte D55_KEY_PAUSE = 0x5F;
    public static final byte D55_KEY_STOP = 0x19;
    public static final byte D55_KEY_NEXT = 0x4F;
    public static final byte D55_KEY_PREVIOUS = 0x4B;
    public static final byte D55_KEY_REWIND = 0x09;
    public static final byte D55_KEY_FORWARD = 0x05;
    public static final byte D55_KEY_UP = 0x1A;
    public static final byte D55_KEY_DOWN = 0x48;
    public static final byte D55_KEY_LEFT = 0x47;
    public static final byte D55_KEY_RIGHT = 0x07;
    public static final byte D55_KEY_OK = 0x06;
    public static final byte D55_KEY_EXIT = 0x17;
    public static final byte D55_KEY_MENU = 0x18;
    public static final byte D55_KEY_POWER = 0x1C;
    public static final byte D55_KEY_RECORD = 0x58;
    public static final byte D55_KEY_APP = 0x43;
    public static final byte D55_KEY_TTX_CC = 0x52;
    public static final byte D55_KEY_TIME_SHIFT = 0x51;
    public static final byte D55_KEY_DLNA = 0x1D;
    public static final byte D55_KEY_RECALL = 0x10;
    public static final byte D55_KEY_IPTV = 0x53;
    public static final byte D55_KEY_ZOOM = 0x5E;
    public static final byte D55_kEY_USB = 0x49;
    public static final byte D55_KEY_SUB = 0x1F;
    /**
     * SLEEP takes 0x5A, the byte KeyCodeD53 uses for TV/RADIO.
     */
    public static final byte D55_kEY_SLEEP = 0x5A;
    public static final byte D55_KEY_FAV = 0x41;
    public static final byte D55_KEY_BLE_AUDIO = 0x59;//Custom key for android bluetooth audio


    /**
     * Returns 26 entries: the four colour keys first, then the media keys tagged by role, then the
     * rest at KEY_TYPE_DEFAULT, apart from the Bluetooth audio entry. Here TTX/CC uses its own
     * code, 0x52, not the blue key's 0x5B.
     */
    public static List<BaseRemoteKey> getRemoteKeyList() {
        List<BaseRemoteKey> keyList = new ArrayList<>();
        keyList.add(new BaseRemoteKey("AUDIO", D55_KEY_AUDIO, KeyType.KEY_TYPE_RED));
        keyList.add(new BaseRemoteKey("EPG", D55_KEY_EPG, KeyType.KEY_TYPE_GREEN));
        keyList.add(new BaseRemoteKey("SUB", D55_KEY_SUB, KeyType.KEY_TYPE_YELLOW));
        // TXT takes the blue slot because D55_KEY_TXT and D55_KEY_BLUE are both 0x5B.
        keyList.add(new BaseRemoteKey("TXT", D55_KEY_TXT, KeyType.KEY_TYPE_BLUE));
        keyList.add(new BaseRemoteKey("SAT", D55_KEY_SAT, KeyType.KEY_TYPE_DEFAULT));
        keyList.add(new BaseRemoteKey("INFO", D55_KEY_INFO, KeyType.KEY_TYPE_DEFAULT));
        keyList.add(new BaseRemoteKey("PLAY", D55_KEY_PLAY, KeyType.KEY_TYPE_PLAY));
        keyList.add(new BaseRemoteKey("PAUSE", D55_KEY_PAUSE, KeyType.KEY_TYPE_PAUSE));
        keyList.add(new BaseRemoteKey("STOP", D55_KEY_STOP, KeyType.KEY_TYPE_STOP));
        keyList.add(new BaseRemoteKey("REWIND", D55_KEY_REWIND, KeyType.KEY_TYPE_REWIND));
        keyList.add(new BaseRemoteKey("FORWARD", D55_KEY_FORWARD, KeyType.KEY_TYPE_FORWARD));
        keyList.add(new BaseRemoteKey("PREVIOUS", D55_KEY_PREVIOUS, KeyType.KEY_TYPE_PREVIOUS));
        keyList.add(new BaseRemoteKey("NEXT", D55_KEY_NEXT, KeyType.KEY_TYPE_NEXT));
        keyList.add(new BaseRemoteKey("RECORD", D55_KEY_RECORD, KeyType.KEY_TYPE_RECORD));
        keyList.add(new BaseRemoteKey("IPTV", D55_KEY_IPTV, KeyType.KEY_TYPE_DEFAULT));
        keyList.add(new BaseRemoteKey("APP", D55_KEY_APP, KeyType.KEY_TYPE_DEFAULT));
        keyList.add(new BaseRemoteKey("TV/RADIO", D55_KEY_TV_RADIO, KeyType.KEY_TYPE_DEFAULT));
        keyList.add(new BaseRemoteKey("ZOOM", D55_KEY_ZOOM, KeyType.KEY_TYPE_DEFAULT));
        keyList.add(new BaseRemoteKey("DLNA", D55_KEY_DLNA, KeyType.KEY_TYPE_DEFAULT));
        // Labelled ADUIO, with the custom code 0x59 and the only KEY_TYPE_BLE_AUDIO tag among
        // these tables, so it stays separate from the red-slot AUDIO entry at 0x56.
        keyList.add(new BaseRemoteKey("ADUIO", D55_KEY_BLE_AUDIO, KeyType.KEY_TYPE_BLE_AUDIO));
        keyList.add(new BaseRemoteKey("SLEEP", D55_kEY_SLEEP, KeyType.KEY_TYPE_DEFAULT));
        keyList.add(new BaseRemoteKey("TTX/CC", D55_KEY_TTX_CC, KeyType.KEY_TYPE_DEFAULT));
        // TIMESHIFT sits at 0x51 and is tagged KEY_TYPE_DEFAULT, whereas in KeyCodeD53Android the
        // timeshift key is the blue key.
        keyList.add(new BaseRemoteKey("TIMESHIFT", D55_KEY_TIME_SHIFT, KeyType.KEY_TYPE_DEFAULT));
        keyList.add(new BaseRemoteKey("USB", D55_kEY_USB, KeyType.KEY_TYPE_DEFAULT));
        keyList.add(new BaseRemoteKey("FAV", D55_KEY_FAV, KeyType.KEY_TYPE_DEFAULT));
        keyList.add(new BaseRemoteKey("RECALL", D55_KEY_RECALL, KeyType.KEY_TYPE_DEFAULT));

        return keyList;
    }

}
