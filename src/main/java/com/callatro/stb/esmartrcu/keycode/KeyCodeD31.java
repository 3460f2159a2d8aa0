/*
 * Defines the D31 remote's button codes as byte constants, and on each call to getRemoteKeyList
 * builds a fresh list of 30 named buttons, each wrapped in a BaseRemoteKey with a KeyType. The 56
 * constants use 56 distinct values, all between 0x00 and 0x5F, so none is negative and none can
 * equal a BLE control code inherited from BaseKeyCode. KeyCodeD31Android reuses exactly this set
 * of values but pins many of them to other buttons.
 */
package com.callatro.stb.esmartrcu.keycode;

import com.callatro.stb.esmartrcu.bean.BaseRemoteKey;

import java.util.ArrayList;
import java.util.List;

/**
 * D31遥控器keycode对应map
 */
public class KeyCodeD31 extends BaseKeyCode {

    /**
     * The digit codes equal their digit, 0x01 for 1 through 0x09 for 9, with 0 at 0x00 declared
     * after them.
     */
    public static final byte D31_KEY_NUM_1 = 0x01;
    public static final byte D31_KEY_NUM_2 = 0x02;
    public static final byte D31_KEY_NUM_3 = 0x03;
    public static final byte D31_KEY_NUM_4 = 0x04;
    public static final byte D31_KEY_NUM_5 = 0x05;
    public static final byte D31_KEY_NUM_6 = 0x06;
    public static final byte D31_KEY_NUM_7 = 0x07;
    public static final byte D31_KEY_NUM_8 = 0x08;
    public static final byte D31_KEY_NUM_9 = 0x09;
    public static final byte D31_KEY_NUM_0 = 0x00;
    /**
     * OK (0x1E), POWER (0x0B), MUTE (0x0A), the four arrows and the four colour keys carry the
     * same bytes in KeyCodeD31Android.
     */
    public static final byte D31_KEY_OK = 0x1E;
    public static final byte D31_KEY_AUDIO = 0x42;
    public static final byte D31_KEY_POWER = 0x0B;
    public static final byte D31_KEY_NONE = 0x4F;
    public static final byte D31_KEY_MUTE = 0x0A;
    /**
     * MENU 0x10 and EPG 0x18 are swapped relative to KeyCodeD31Android, where MENU is 0x18 and EPG
     * 0x10.
     */
    public static final byte D31_KEY_MENU = 0x10;
    public static final byte D31_KEY_EPG = 0x18;
    public static final byte D31_KEY_P_N = 0x50;
    public static final byte D31_KEY_RIGHT = 0x0D;
    public static final byte D31_KEY_LEFT = 0x46;
    public static final byte D31_KEY_UP = 0x45;
    public static final byte D31_KEY_DOWN = 0x49;
    public static final byte D31_KEY_FAV = 0x1F;
    /**
     * EXIT is 0x41 here, while in KeyCodeD31Android 0x41 is INFO and EXIT is 0x1F, the byte this
     * table gives FAV.
     */
    public static final byte D31_KEY_EXIT = 0x41;
    public static final byte D31_KEY_A_B = 0x40;
    public static final byte D31_KEY_ZOOM = 0x0E;
    public static final byte D31_KEY_USB = 0x12;
    public static final byte D31_KEY_PGUP = 0x0C;
    public static final byte D31_KEY_PGDN = 0x11;
    public static final byte D31_KEY_TV_R = 0x19;
    public static final byte D31_KEY_MP3 = 0x13;
    public static final byte D31_KEY_EDIT = 0x1A;
    public static final byte D31_KEY_INFO = 0x1B;
    public static final byte D31_KEY_FAV_INC = 0x17;
    public static final byte D31_KEY_FAV_DEC = 0x1C;
    public static final byte D31_KEY_RECALL = 0x0F;
    public static final byte D31_KEY_SLEEP = 0x48;
    public static final byte D31_KEY_TXT = 0x4A;
    public static final byte D31_KEY_SUB = 0x4D;
    public static final byte D31_KEY_SAT = 0x4E;
    public static final byte D31_KEY_RECORD = 0x4B;
    /**
     * REWIND is 0x4C and FORWARD 0x57 here. KeyCodeD31Android uses 0x58 and 0x55 for those, and
     * gives 0x4C to TIMESHIFT and 0x57 to REC.
     */
    public static final byte D31_KEY_REWIND = 0x4C;
    public static final byte D31_KEY_PLAY_PAUSE = 0x53;
    public static final byte D31_KEY_PAUSE = 0x16;
    public static final byte D31_KEY_STOP = 0x5F;
    public static final byte D31_KEY_PREVIOUS = 0x58;
    public static final byte D31_KEY_NEXT = 0x55;
    public static final byte D31_KEY_FORWARD = 0x57;
    /**
     * The colour codes sit four apart: RED 0x52, YELLOW 0x56, GREEN 0x5A, BLUE 0x5E.
     */
    public static final byte D31_KEY_RED = 0x52;
    public static final byte D31_KEY_GREEN = 0x5A;
    public static final byte D31_KEY_YELLOW = 0x56;
    public static final byte D31_KEY_BLUE = 0x5E;
    public static final byte D31_KEY_PVR_LIST = 0x54;
    public static final byte D31_KEY_PVR_GOTO = 0x59;
    public static final byte D31_KEY_YOUTUBE = 0x5B;
    public static final byte D31_KEY_IP = 0x5C;

    /**
     * Builds a new ArrayList on every call, so a caller may reorder or edit it without touching
     * another caller's copy. The entries keep insertion order, 30 in all, with no name repeated.
     */
    public static List<BaseRemoteKey> getRemoteKeyList() {
        List<BaseRemoteKey> remoteKeyList = new ArrayList<>();
        // Only the four colour keys and the seven transport keys from PLAY/PAUSE to RECORD get
        // their own KeyType. Every other entry, including EPG and FAV, uses KEY_TYPE_DEFAULT.
        remoteKeyList.add(new BaseRemoteKey("RED", D31_KEY_RED, KeyType.KEY_TYPE_RED));
        remoteKeyList.add(new BaseRemoteKey("GREEN", D31_KEY_GREEN, KeyType.KEY_TYPE_GREEN));
        remoteKeyList.add(new BaseRemoteKey("YELLOW", D31_KEY_YELLOW, KeyType.KEY_TYPE_YELLOW));
        remoteKeyList.add(new BaseRemoteKey("BLUE", D31_KEY_BLUE, KeyType.KEY_TYPE_BLUE));
        remoteKeyList.add(new BaseRemoteKey("EPG", D31_KEY_EPG, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("FAV", D31_KEY_FAV, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("PLAY/PAUSE", D31_KEY_PLAY_PAUSE, KeyType.KEY_TYPE_PLAY_PAUSE));
        remoteKeyList.add(new BaseRemoteKey("STOP", D31_KEY_STOP, KeyType.KEY_TYPE_STOP));
        remoteKeyList.add(new BaseRemoteKey("REWIND", D31_KEY_REWIND, KeyType.KEY_TYPE_REWIND));
        remoteKeyList.add(new BaseRemoteKey("FORWARD", D31_KEY_FORWARD, KeyType.KEY_TYPE_FORWARD));
        remoteKeyList.add(new BaseRemoteKey("PREVIOUS", D31_KEY_PREVIOUS, KeyType.KEY_TYPE_PREVIOUS));
        remoteKeyList.add(new BaseRemoteKey("NEXT", D31_KEY_NEXT, KeyType.KEY_TYPE_NEXT));
        remoteKeyList.add(new BaseRemoteKey("RECORD", D31_KEY_RECORD, KeyType.KEY_TYPE_RECORD));
        remoteKeyList.add(new BaseRemoteKey("AUDIO", D31_KEY_AUDIO, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("ZOOM", D31_KEY_ZOOM, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("TV/R", D31_KEY_TV_R, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("SLEEP", D31_KEY_SLEEP, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("SUB", D31_KEY_SUB, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("TXT", D31_KEY_TXT, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("YouTube", D31_KEY_YOUTUBE, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("PAUSE", D31_KEY_PAUSE, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("RECALL", D31_KEY_RECALL, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("PGUP", D31_KEY_PGUP, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("PGDN", D31_KEY_PGDN, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("SAT", D31_KEY_SAT, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("INFO", D31_KEY_INFO, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("MP3", D31_KEY_MP3, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("IP", D31_KEY_IP, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("USB", D31_KEY_USB, KeyType.KEY_TYPE_DEFAULT));
        remoteKeyList.add(new BaseRemoteKey("PVR LIST", D31_KEY_PVR_LIST, KeyType.KEY_TYPE_DEFAULT));
        return remoteKeyList;
    }
}
