/*
 * Int tags that the key lists attach to each entry: 0 for plain keys, 1–4 for the colour keys, and
 * 5–15 for media, mouse and Bluetooth audio roles.
 */
package com.callatro.stb.esmartrcu.keycode;

public class KeyType {

    public static final int KEY_TYPE_DEFAULT = 0;
    public static final int KEY_TYPE_RED = 1;
    public static final int KEY_TYPE_GREEN = 2;
    public static final int KEY_TYPE_YELLOW = 3;
    public static final int KEY_TYPE_BLUE = 4;

    /**
     * Values run from 0 to 15 with no gaps, so each tag is distinct.
     */
    public static final int KEY_TYPE_PLAY = 5;
    public static final int KEY_TYPE_PAUSE = 6;
    public static final int KEY_TYPE_PLAY_PAUSE = 7;
    public static final int KEY_TYPE_STOP = 8;
    public static final int KEY_TYPE_REWIND = 9;
    public static final int KEY_TYPE_FORWARD = 10;
    public static final int KEY_TYPE_PREVIOUS = 11;
    public static final int KEY_TYPE_NEXT = 12;
    public static final int KEY_TYPE_RECORD = 13;
    public static final int KEY_TYPE_MOUSE = 14;
    public static final int KEY_TYPE_BLE_AUDIO = 15;
}
