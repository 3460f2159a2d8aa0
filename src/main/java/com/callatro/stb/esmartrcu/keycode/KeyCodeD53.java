/*
 * Holds the one-byte codes that one remote model sends for each key, and builds the list of keys
 * that get an entry of their own. Each entry pairs a display label with its byte and a KeyType
 * tag. The constants are plain values. getRemoteKeyList reads them and returns a new ArrayList on
 * each call, so a caller can change its copy without affecting later calls. Several names share a
 * byte, so a code alone does not identify a single key name.
 */
package com.callatro.stb.esmartrcu.keycode;

import com.callatro.stb.esmartrcu.bean.BaseRemoteKey;

import java.util.ArrayList;
import java.util.List;

public class KeyCodeD53 extends BaseKeyCode {

    // Remote hex key code define.

    public static final byte D53_KEY_SAT = 0x42;
    public static final byte D53_KEY_IPTV = 0x53;
    public static final byte D53_KEY_FAV = 0x41;
    public static final byte D53_KEY_RECALL = 0x10;

    public static final byte D53_KEY_VOL_INC = 0x0f;
    public static final byte D53_KEY_MUTE = 0x08;
    public static final byte D53_KEY_VOL_DEC = 0x45;
    public static final byte D53_KEY_INFO = 0x0a;

    public static final byte D53_KEY_NUM_1 = 0x54;
    public static final byte D53_KEY_NUM_2 = 0x16;
    public static final byte D53_KEY_NUM_3 = 0x15;
    public static final byte D53_KEY_NUM_4 = 0x50;
    public static final byte D53_KEY_NUM_5 = 0x12;
    public static final byte D53_KEY_NUM_6 = 0x11;
    public static final byte D53_KEY_NUM_7 = 0x4c;
    public static final byte D53_KEY_NUM_8 = 0x0e;
    public static final byte D53_KEY_NUM_9 = 0x0d;
    public static final byte D53_KEY_NUM_0 = 0x0c;

    public static final byte D53_KEY_REWIND = 0x09;
    public static final byte D53_KEY_PLAY = 0x01;
    public static final byte D53_KEY_STOP = 0x19;
    public static final byte D53_KEY_FORWARD = 0x05;
    public static final byte D53_KEY_VOD = 0x43;
    public static final byte D53_KEY_TV_RADIO = 0x5A;
    public static final byte D53_KEY_RECORD = 0x58;
    public static final byte D53_KEY_TTX_CC = 0x5B;

    public static final byte D53_KEY_POWER = 0x1c;
    public static final byte D53_KEY_PREVIOUS = 0x4b;
    public static final byte D53_KEY_NEXT = 0x4f;
    public static final byte D53_KEY_MENU = 0x18;
    public static final byte D53_KEY_EXIT = 0x17;
    public static final byte D53_KEY_SUB = 0x1f;

    /**
     * The colour keys reuse other keys' codes: YELLOW and SUB are both 0x1f, GREEN and EPG 0x57,
     * RED and AUDIO 0x56, BLUE and TTX_CC 0x5b, so each pair sends one byte.
     */
    public static final byte D53_KEY_YELLOW = 0x1f;
    public static final byte D53_KEY_BLUE = 0x5b;
    public static final byte D53_KEY_EPG = 0x57;
    public static final byte D53_KEY_RED = 0x56;
    public static final byte D53_KEY_GREEN = 0x57;
    public static final byte D53_KEY_AUDIO = 0x56;

    public static final byte D53_KEY_UP = 0x1a;
    public static final byte D53_KEY_DOWN = 0x48;
    public static final byte D53_KEY_LEFT = 0x47;
    public static final byte D53_KEY_RIGHT = 0x07;
    public static final byte D53_KEY_OK = 0x06;
    public static final byte D53_KEY_PAUSE = 0x5f;

    /**
     * Returns 19 entries, with the four colour keys first in red, green, yellow, blue order, then
     * the rest tagged by role or KEY_TYPE_DEFAULT; the numeric, volume, power and arrow codes get
     * no entry.
     */
    public static List<BaseRemoteKey> getRemoteKeyList() {
        List<BaseRemoteKey> keyList = new ArrayList<>();
        // The AUDIO label carries the red tag because its byte 0x56 is the same as D53_KEY_RED; in
        // the same way EPG takes green and SUB takes yellow.
        keyList.add(new BaseRemoteKey("AUDIO", D53_KEY_AUDIO, KeyType.KEY_TYPE_RED));
        keyList.add(new BaseRemoteKey("EPG", D53_KEY_EPG, KeyType.KEY_TYPE_GREEN));
        keyList.add(new BaseRemoteKey("SUB", D53_KEY_SUB, KeyType.KEY_TYPE_YELLOW));
        // Labelled TTX/CC but passed D53_KEY_BLUE; both hold 0x5b, so the byte is the same either
        // way.
        keyList.add(new BaseRemoteKey("TTX/CC", D53_KEY_BLUE, KeyType.KEY_TYPE_BLUE));
        keyList.add(new BaseRemoteKey("SAT", D53_KEY_SAT, KeyType.KEY_TYPE_DEFAULT));
        keyList.add(new BaseRemoteKey("INFO", D53_KEY_INFO, KeyType.KEY_TYPE_DEFAULT));
        keyList.add(new BaseRemoteKey("PLAY", D53_KEY_PLAY, KeyType.KEY_TYPE_PLAY));
        keyList.add(new BaseRemoteKey("PAUSE", D53_KEY_PAUSE, KeyType.KEY_TYPE_PAUSE));
        keyList.add(new BaseRemoteKey("STOP", D53_KEY_STOP, KeyType.KEY_TYPE_STOP));
        keyList.add(new BaseRemoteKey("REWIND", D53_KEY_REWIND, KeyType.KEY_TYPE_REWIND));
        keyList.add(new BaseRemoteKey("FORWARD", D53_KEY_FORWARD, KeyType.KEY_TYPE_FORWARD));
        keyList.add(new BaseRemoteKey("PREVIOUS", D53_KEY_PREVIOUS, KeyType.KEY_TYPE_PREVIOUS));
        keyList.add(new BaseRemoteKey("NEXT", D53_KEY_NEXT, KeyType.KEY_TYPE_NEXT));
        keyList.add(new BaseRemoteKey("RECORD", D53_KEY_RECORD, KeyType.KEY_TYPE_RECORD));
        keyList.add(new BaseRemoteKey("IPTV", D53_KEY_IPTV, KeyType.KEY_TYPE_DEFAULT));
        keyList.add(new BaseRemoteKey("TV/RADIO", D53_KEY_TV_RADIO, KeyType.KEY_TYPE_DEFAULT));
        keyList.add(new BaseRemoteKey("VOD", D53_KEY_VOD, KeyType.KEY_TYPE_DEFAULT));
        keyList.add(new BaseRemoteKey("FAV", D53_KEY_FAV, KeyType.KEY_TYPE_DEFAULT));
        keyList.add(new BaseRemoteKey("RECALL", D53_KEY_RECALL, KeyType.KEY_TYPE_DEFAULT));

        return keyList;
    }

}
