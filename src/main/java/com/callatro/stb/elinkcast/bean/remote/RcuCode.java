/*
 * Three-digit String codes for remote-control keys, numbered 001 to 053 without gaps, in the same
 * key order as the index values in CmdIdx. The leading zeros are part of each value: parsing "007"
 * to an int gives 7, and turning that back into a String gives "7", which equals no constant here.
 */
package com.callatro.stb.elinkcast.bean.remote;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RcuCode {
    /**
     * Member-less marker kept only in source, like CmdIdx.Idx; nothing can read it at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Code {

    }

    /**
     * Digit codes are the digit plus one, zero-padded: key 0 is "001", key 5 is "006", key 9 is
     * "010".
     */
    public static final String ECAST_RCU_0 = "001";
    public static final String ECAST_RCU_1 = "002";
    public static final String ECAST_RCU_2 = "003";
    public static final String ECAST_RCU_3 = "004";
    public static final String ECAST_RCU_4 = "005";
    public static final String ECAST_RCU_5 = "006";
    public static final String ECAST_RCU_6 = "007";
    public static final String ECAST_RCU_7 = "008";
    public static final String ECAST_RCU_8 = "009";
    public static final String ECAST_RCU_9 = "010";

    /**
     * Power and mute come right after the digits at 011 and 012, followed by the four colour keys
     * from 013 to 016.
     */
    public static final String ECAST_RCU_POWER = "011"; //开机
    public static final String ECAST_RCU_MUTE = "012"; //静音
    public static final String ECAST_RCU_RED = "013";
    public static final String ECAST_RCU_GREEN = "014";
    public static final String ECAST_RCU_YELLOW = "015";
    public static final String ECAST_RCU_BLUE = "016";
    public static final String ECAST_RCU_ZOOM = "017";
    public static final String ECAST_RCU_SUBTITLE = "018";
    public static final String ECAST_RCU_TIMESHIFT = "019";
    public static final String ECAST_RCU_SOURCE = "020";
    public static final String ECAST_RCU_TVRADIO = "021";
    public static final String ECAST_RCU_TTX_CC = "022";
    public static final String ECAST_RCU_TIMER = "023";

    /**
     * Transport and menu keys run from 024 to 032; each sits exactly 200 below its CmdIdx index,
     * e.g. STOP is "026" here and "226" there.
     */
    public static final String ECAST_RCU_PLAY = "024";
    public static final String ECAST_RCU_PAUSE = "025";
    public static final String ECAST_RCU_STOP = "026";
    public static final String ECAST_RCU_REC = "027";
    public static final String ECAST_RCU_MENU = "028";
    public static final String ECAST_RCU_EXIT = "029";
    public static final String ECAST_RCU_RECALL = "030";
    public static final String ECAST_RCU_EPG = "031";
    public static final String ECAST_RCU_INFO = "032";

    /**
     * Navigation, volume, paging and the remaining keys fill 033 to 053, ending with FAV.
     */
    public static final String ECAST_RCU_LEFT = "033";
    public static final String ECAST_RCU_RIGHT = "034";
    public static final String ECAST_RCU_UP = "035";
    public static final String ECAST_RCU_DOWN = "036";
    public static final String ECAST_RCU_VOL_UP = "037";
    public static final String ECAST_RCU_VOL_DN = "038";
    public static final String ECAST_RCU_PAGE_UP = "039";
    public static final String ECAST_RCU_PAGE_DN = "040";
    public static final String ECAST_RCU_OK = "041";
    public static final String ECAST_RCU_AUDIO = "042";
    public static final String ECAST_RCU_SAT = "043";
    public static final String ECAST_RCU_FF = "044";
    public static final String ECAST_RCU_FR = "045";
    public static final String ECAST_RCU_NEXT = "046";
    public static final String ECAST_RCU_PREV = "047";
    public static final String ECAST_RCU_CHUP = "048";
    public static final String ECAST_RCU_CHDN = "049";
    public static final String ECAST_RCU_YT = "050";
    public static final String ECAST_RCU_VOD = "051";
    public static final String ECAST_RCU_IPTV = "052";
    public static final String ECAST_RCU_FAV = "053";
}
