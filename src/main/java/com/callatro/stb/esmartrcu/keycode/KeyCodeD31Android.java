/*
 * Defines the D31 Android remote's button codes as byte constants, and on each call to
 * getRemoteKeyList builds a new list of 35 named buttons with their KeyType. Its 56 constants take
 * exactly the same 56 distinct values, 0x00 to 0x5F, as KeyCodeD31, but many of those values name
 * other buttons there, so a code can only be read with the table of the remote it came from. As in
 * KeyCodeD31, every value is non-negative and so never equals an inherited BLE control code.
 */
package com.callatro.stb.esmartrcu.keycode;

import com.callatro.stb.esmartrcu.bean.BaseRemoteKey;

import java.util.ArrayList;
import java.util.List;

/**
 * D31Android遥控器keycode对应map
 */
public class KeyCodeD31Android extends BaseKeyCode {

    /**
     * The digits, OK 0x1E, POWER 0x0B, MUTE 0x0A, the arrows and the colour keys keep the same
     * bytes as in KeyCodeD31.
     */
    public static final byte D31_ANDROID_KEY_NUM_1 = 0x01;
    public static final byte D31_ANDROID_KEY_NUM_2 = 0x02;
    public static final byte D31_ANDROID_KEY_NUM_3 = 0x03;
    public static final byte D31_ANDROID_KEY_NUM_4 = 0x04;
    public static final byte D31_ANDROID_KEY_NUM_5 = 0x05;
    public static final byte D31_ANDROID_KEY_NUM_6 = 0x06;
    public static final byte D31_ANDROID_KEY_NUM_7 = 0x07;
    public static final byte D31_ANDROID_KEY_NUM_8 = 0x08;
    public static final byte D31_ANDROID_KEY_NUM_9 = 0x09;
    public static final byte D31_ANDROID_KEY_NUM_0 = 0x00;
    public static final byte D31_ANDROID_KEY_OK = 0x1E;
    /**
     * INFO is 0x41, the byte KeyCodeD31 uses for EXIT, and EXIT is 0x1F, which KeyCodeD31 gives to
     * FAV.
     */
    public static final byte D31_ANDROID_KEY_INFO = 0x41;
    public static final byte D31_ANDROID_KEY_EXIT = 0x1F;
    /**
     * F1 to F5 take 0x17, 0x50, 0x40, 0x4F and 0x1C, bytes that KeyCodeD31 spends on FAV_INC, P_N,
     * A_B, NONE and FAV_DEC.
     */
    public static final byte D31_ANDROID_KEY_F1 = 0x17;
    public static final byte D31_ANDROID_KEY_F2 = 0x50;
    public static final byte D31_ANDROID_KEY_F3 = 0x40;
    public static final byte D31_ANDROID_KEY_F4 = 0x4F;
    public static final byte D31_ANDROID_KEY_F5 = 0x1C;
    /**
     * MENU 0x18 and EPG 0x10 are the reverse of KeyCodeD31.
     */
    public static final byte D31_ANDROID_KEY_MENU = 0x18;
    public static final byte D31_ANDROID_KEY_HOME = 0x5B;
    public static final byte D31_ANDROID_KEY_EPG = 0x10;
    public static final byte D31_ANDROID_KEY_TV_RADIO = 0x19;
    public static final byte D31_ANDROID_KEY_RED = 0x52;
    public static final byte D31_ANDROID_KEY_YELLOW = 0x56;
    public static final byte D31_ANDROID_KEY_GREEN = 0x5A;
    public static final byte D31_ANDROID_KEY_BLUE = 0x5E;
    public static final byte D31_ANDROID_KEY_UP = 0x45;
    public static final byte D31_ANDROID_KEY_DOWN = 0x49;
    public static final byte D31_ANDROID_KEY_LEFT = 0x46;
    public static final byte D31_ANDROID_KEY_RIGHT = 0x0D;
    /**
     * The volume keys reuse bytes that KeyCodeD31 assigns to other buttons: VOL_UP 0x42 is AUDIO
     * there and VOL_DOWN 0x48 is SLEEP.
     */
    public static final byte D31_ANDROID_KEY_VOL_UP = 0x42;
    public static final byte D31_ANDROID_KEY_VOL_DOWN = 0x48;
    public static final byte D31_ANDROID_KEY_PGUP = 0x0E;
    public static final byte D31_ANDROID_KEY_PGDN = 0x4D;
    public static final byte D31_ANDROID_KEY_TXT = 0x5F;
    public static final byte D31_ANDROID_KEY_SUBT = 0x4B;
    public static final byte D31_ANDROID_KEY_TIMESHIFT = 0x4C;
    public static final byte D31_ANDROID_KEY_AUDIO = 0x53;
    public static final byte D31_ANDROID_KEY_REC = 0x57;
    public static final byte D31_ANDROID_KEY_ZOOM = 0x16;
    /**
     * PREVIOUS 0x5C and NEXT 0x12 are bytes KeyCodeD31 gives to IP and USB, while its PREVIOUS
     * 0x58 and NEXT 0x55 are REWIND and FORWARD here.
     */
    public static final byte D31_ANDROID_KEY_PREVIOUS = 0x5C;
    public static final byte D31_ANDROID_KEY_NEXT = 0x12;
    /**
     * PLAY_PAUSE is 0x54, which is KeyCodeD31's PVR_LIST, and that table's PLAY_PAUSE 0x53 is
     * AUDIO here.
     */
    public static final byte D31_ANDROID_KEY_PLAY_PAUSE = 0x54;
    public static final byte D31_ANDROID_KEY_POWER = 0x0B;
    public static final byte D31_ANDROID_KEY_MUTE = 0x0A;
    /**
     * The lower-case hex 0x4e is the same value as 0x4E, which KeyCodeD31 uses for SAT, while SAT
     * here is 0x0C.
     */
    public static final byte D31_ANDROID_KEY_MOUSE = 0x4e;
    public static final byte D31_ANDROID_KEY_DISPLAY = 0x0F;//显示
    public static final byte D31_ANDROID_KEY_RECALL = 0x1A;
    public static final byte D31_ANDROID_KEY_FAV = 0x11;
    public static final byte D31_ANDROID_KEY_DEL = 0x1B;
    public static final byte D31_ANDROID_KEY_SAT = 0x0C;
    /**
     * The playback group is shifted from KeyCodeD31: STOP 0x59, REWIND 0x58 and FORWARD 0x55 here,
     * against 0x5F, 0x4C and 0x57 there.
     */
    public static final byte D31_ANDROID_KEY_STOP = 0x59;
    public static final byte D31_ANDROID_KEY_REWIND = 0x58;
    public static final byte D31_ANDROID_KEY_FORWARD = 0x55;
    public static final byte D31_ANDROID_KEY_REC_LIST = 0x13;
    public static final byte D31_ANDROID_KEY_L_R = 0x4A;


    /**
     * Returns a fresh ArrayList of 35 entries in insertion order, so edits by one caller do not
     * reach another, and no name appears twice.
     */
    public static List<BaseRemoteKey> getRemoteKeyList() {
        List<BaseRemoteKey> remoteKeyList = new ArrayList<>();
        // Only the four colour keys, the six transport keys from PLAY/PAUSE to NEXT, and MOUSE get
        // a dedicated KeyType. All other entries, including EPG, INFO and REC, use
        // KEY_TYPE_DEFAULT, unlike KeyCodeD31, which gives RECORD its own type.
        remoteKeyList.add(new BaseRemoteKey("RED", D31_ANDROID_KEY_RED, KeyType.KEY_TYPE_RED));
        remoteKeyList.add(new BaseRemoteKey("GREEN", D31_ANDROID_KEY_GREEN, KeyType.KEY_TYPE_GREEN));
        remoteKeyList.add(new BaseRemoteKey("YELLOW", D31_ANDROID_KEY_YELLOW, KeyType.KEY_TYPE_YELLOW));
        remoteKeyList.add(new BaseRemoteKey("BLUE", D31_ANDROID_KEY_BLUE, KeyType.KEY_TYPE_BLUE));
        remoteKeyList.add(new BaseRemoteKey("EPG", D31_ANDROID_KEY_EPG, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("INFO", D31_ANDROID_KEY_INFO, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("PLAY/PAUSE", D31_ANDROID_KEY_PLAY_PAUSE, KeyType.KEY_TYPE_PLAY_PAUSE));
        remoteKeyList.add(new BaseRemoteKey("STOP", D31_ANDROID_KEY_STOP, KeyType.KEY_TYPE_STOP));
        remoteKeyList.add(new BaseRemoteKey("REWIND", D31_ANDROID_KEY_REWIND, KeyType.KEY_TYPE_REWIND));
        remoteKeyList.add(new BaseRemoteKey("FORWARD", D31_ANDROID_KEY_FORWARD, KeyType.KEY_TYPE_FORWARD));
        remoteKeyList.add(new BaseRemoteKey("PREVIOUS", D31_ANDROID_KEY_PREVIOUS, KeyType.KEY_TYPE_PREVIOUS));
        remoteKeyList.add(new BaseRemoteKey("NEXT", D31_ANDROID_KEY_NEXT, KeyType.KEY_TYPE_NEXT));
        remoteKeyList.add(new BaseRemoteKey("MOUSE", D31_ANDROID_KEY_MOUSE, KeyType.KEY_TYPE_MOUSE));
        remoteKeyList.add(new BaseRemoteKey("PGUP", D31_ANDROID_KEY_PGUP, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("PGDN", D31_ANDROID_KEY_PGDN, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("TV/RADIO", D31_ANDROID_KEY_TV_RADIO, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("L/R", D31_ANDROID_KEY_L_R, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("HOME", D31_ANDROID_KEY_HOME, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("ZOOM", D31_ANDROID_KEY_ZOOM, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("DISPLAY", D31_ANDROID_KEY_DISPLAY, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("SAT", D31_ANDROID_KEY_SAT, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("RECALL", D31_ANDROID_KEY_RECALL, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("FAV", D31_ANDROID_KEY_FAV, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("DEL", D31_ANDROID_KEY_DEL, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("TXT", D31_ANDROID_KEY_TXT, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("SUBT", D31_ANDROID_KEY_SUBT, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("TIMESHIFT", D31_ANDROID_KEY_TIMESHIFT, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("REC", D31_ANDROID_KEY_REC, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("AUDIO", D31_ANDROID_KEY_AUDIO, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("REC.LIST", D31_ANDROID_KEY_REC_LIST, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("F1", D31_ANDROID_KEY_F1, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("F2", D31_ANDROID_KEY_F2, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("F3", D31_ANDROID_KEY_F3, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("F4", D31_ANDROID_KEY_F4, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("F5", D31_ANDROID_KEY_F5, KeyType.KEY_TYPE_DEFAULT));
        return remoteKeyList;
    }
}
