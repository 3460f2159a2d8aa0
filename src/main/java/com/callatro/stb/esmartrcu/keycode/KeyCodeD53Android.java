/*
 * Defines the byte codes for an Android-oriented D53 remote and lists the keys that get their own
 * entry, each with a label, its byte and a KeyType tag. Many bytes match KeyCodeD53 but carry
 * another name here. For example, 0x42 is EPG here and SAT there, and 0x58 is SAT here and RECORD
 * there, so a code only has meaning together with the table it came from. getRemoteKeyList builds
 * a new ArrayList on every call.
 */
package com.callatro.stb.esmartrcu.keycode;

import com.callatro.stb.esmartrcu.bean.BaseRemoteKey;

import java.util.ArrayList;
import java.util.List;

public class KeyCodeD53Android extends BaseKeyCode{
    public static final byte D53_ANDROID_KEY_TV_RADIO   =       0x5A;
    public static final byte D53_ANDROID_KEY_SAT        =        0x58;
    /**
     * The function keys double as the colour keys: TTX and RED are both 0x56, SUBT and GREEN 0x57,
     * REC and YELLOW 0x1f, TIMESHIFT and BLUE 0x5b.
     */
    public static final byte D53_ANDROID_KEY_TTX     =        0x56;
    public static final byte D53_ANDROID_KEY_SUBT         =        0x57;
    public static final byte D53_ANDROID_KEY_TIMESHIFT       =        0x5b;

    public static final byte D53_ANDROID_KEY_POWER      =       0x1c;
    /**
     * A single code, 0x01, covers both play and pause here, which is why its entry uses
     * KEY_TYPE_PLAY_PAUSE rather than the separate play and pause tags that KeyCodeD53 uses.
     */
    public static final byte D53_ANDROID_KEY_PLAY_PAUSE        =       0x01;
    public static final byte D53_ANDROID_KEY_REWIND      =       0x09;
    public static final byte D53_ANDROID_KEY_FORWARD       =       0x05;
    public static final byte D53_ANDROID_KEY_STOP        =       0x19;

    public static final byte D53_ANDROID_KEY_UP         =       0x1a;
    public static final byte D53_ANDROID_KEY_VOL_INC    =       0x0f;
    public static final byte D53_ANDROID_KEY_VOL_DEC    =       0x45;
    public static final byte D53_ANDROID_KEY_MUTE       =       0x08;
    /**
     * AUDIO is 0x5f, the byte KeyCodeD53 assigns to PAUSE.
     */
    public static final byte D53_ANDROID_KEY_AUDIO      =       0x5f;

    public static final byte D53_ANDROID_KEY_LEFT       =       0x47;
    public static final byte D53_ANDROID_KEY_DOWN       =       0x48;
    public static final byte D53_ANDROID_KEY_RIGHT      =       0x07;
    public static final byte D53_ANDROID_KEY_OK         =       0x06;
    public static final byte D53_ANDROID_KEY_INFO       =       0x0a;

    public static final byte D53_ANDROID_KEY_MENU        =        0x18;
    public static final byte D53_ANDROID_KEY_EXIT       =       0x17;
    public static final byte D53_ANDROID_KEY_EPG        =       0x42;
    public static final byte D53_ANDROID_KEY_GREEN        =       0x57;
    public static final byte D53_ANDROID_KEY_RED        =       0x56;

    public static final byte D53_ANDROID_KEY_REC        =       0x1f;
    public static final byte D53_ANDROID_KEY_YELLOW     =       0x1f;
    public static final byte D53_ANDROID_KEY_BLUE       =       0x5b;

    public static final byte D53_ANDROID_KEY_RECALL     =       0x10;
    /**
     * FAV and RECLIST reuse 0x4b and 0x4f, which KeyCodeD53 names PREVIOUS and NEXT.
     */
    public static final byte D53_ANDROID_KEY_FAV        =       0x4b;
    public static final byte D53_ANDROID_KEY_RECLIST    =       0x4f;
    /**
     * HOME reuses 0x53, which is IPTV in KeyCodeD53; MOUSE uses 0x43, which is VOD there; and DEL
     * uses 0x41, which is FAV there.
     */
    public static final byte D53_ANDROID_KEY_HOME         =        0x53;
    public static final byte D53_ANDROID_KEY_MOUSE        =        0x43;
    public static final byte D53_ANDROID_KEY_DEL    =        0x41;

    public static final byte D53_ANDROID_KEY_NUM_1      =       0x54;
    public static final byte D53_ANDROID_KEY_NUM_2      =       0x16;
    public static final byte D53_ANDROID_KEY_NUM_3      =       0x15;
    public static final byte D53_ANDROID_KEY_NUM_4      =       0x50;
    public static final byte D53_ANDROID_KEY_NUM_5      =       0x12;
    public static final byte D53_ANDROID_KEY_NUM_6      =       0x11;
    public static final byte D53_ANDROID_KEY_NUM_7      =       0x4c;
    public static final byte D53_ANDROID_KEY_NUM_8      =       0x0e;
    public static final byte D53_ANDROID_KEY_NUM_9      =       0x0d;
    public static final byte D53_ANDROID_KEY_NUM_0      =       0x0c;

    /**
     * Returns 19 entries, with the four function keys first, tagged red, green, yellow and blue,
     * then the rest. Apart from the colour tags, only PLAY/PAUSE, STOP, REWIND, FORWARD and MOUSE
     * get a role tag; EPG, INFO, AUDIO, FAV and the others fall back to KEY_TYPE_DEFAULT. No
     * PREVIOUS, NEXT or RECORD tag appears in this list.
     */
    public static List<BaseRemoteKey> getRemoteKeyList() {
        List<BaseRemoteKey> keyList = new ArrayList<>();
        keyList.add(new BaseRemoteKey("TTX", D53_ANDROID_KEY_TTX, KeyType.KEY_TYPE_RED));
        keyList.add(new BaseRemoteKey("SUBT", D53_ANDROID_KEY_SUBT, KeyType.KEY_TYPE_GREEN));
        keyList.add(new BaseRemoteKey("REC", D53_ANDROID_KEY_REC, KeyType.KEY_TYPE_YELLOW));
        keyList.add(new BaseRemoteKey("TIMESHIFT", D53_ANDROID_KEY_TIMESHIFT, KeyType.KEY_TYPE_BLUE));
        keyList.add(new BaseRemoteKey("EPG", D53_ANDROID_KEY_EPG, KeyType.KEY_TYPE_DEFAULT));
        keyList.add(new BaseRemoteKey("INFO", D53_ANDROID_KEY_INFO, KeyType.KEY_TYPE_DEFAULT));
        keyList.add(new BaseRemoteKey("PLAY/PAUSE", D53_ANDROID_KEY_PLAY_PAUSE, KeyType.KEY_TYPE_PLAY_PAUSE));
        keyList.add(new BaseRemoteKey("AUDIO", D53_ANDROID_KEY_AUDIO, KeyType.KEY_TYPE_DEFAULT));
        keyList.add(new BaseRemoteKey("STOP", D53_ANDROID_KEY_STOP, KeyType.KEY_TYPE_STOP));
        keyList.add(new BaseRemoteKey("REWIND", D53_ANDROID_KEY_REWIND, KeyType.KEY_TYPE_REWIND));
        keyList.add(new BaseRemoteKey("FORWARD", D53_ANDROID_KEY_FORWARD, KeyType.KEY_TYPE_FORWARD));
        keyList.add(new BaseRemoteKey("FAV", D53_ANDROID_KEY_FAV, KeyType.KEY_TYPE_DEFAULT));
        keyList.add(new BaseRemoteKey("RECLIST", D53_ANDROID_KEY_RECLIST, KeyType.KEY_TYPE_DEFAULT));
        keyList.add(new BaseRemoteKey("SAT", D53_ANDROID_KEY_SAT, KeyType.KEY_TYPE_DEFAULT));
        keyList.add(new BaseRemoteKey("HOME", D53_ANDROID_KEY_HOME, KeyType.KEY_TYPE_DEFAULT));
        keyList.add(new BaseRemoteKey("TV/RADIO", D53_ANDROID_KEY_TV_RADIO, KeyType.KEY_TYPE_DEFAULT));
        // MOUSE is the only entry in these tables tagged KEY_TYPE_MOUSE.
        keyList.add(new BaseRemoteKey("MOUSE", D53_ANDROID_KEY_MOUSE, KeyType.KEY_TYPE_MOUSE));
        keyList.add(new BaseRemoteKey("DEL", D53_ANDROID_KEY_DEL, KeyType.KEY_TYPE_DEFAULT));
        keyList.add(new BaseRemoteKey("RECALL", D53_ANDROID_KEY_RECALL, KeyType.KEY_TYPE_DEFAULT));
        return keyList;
    }

}
