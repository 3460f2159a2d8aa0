package com.callatro.stb.elinkcast.utils;

/**
 * Reads big-endian numbers out of packet bytes.
 */
public class Packet {

    /**
     * The first four bytes as a big-endian int: {0x00, 0x00, 0x01, 0x02} gives 258.
     */
    public static int byteArrayToInt_Big(byte[] bytes) {
        return ((bytes[0] & 0xFF) << 24)
                | ((bytes[1] & 0xFF) << 16)
                | ((bytes[2] & 0xFF) << 8)
                | (bytes[3] & 0xFF);
    }

    /**
     * The two bytes at offset as a big-endian signed short: {0x01, 0x02} gives 258, and
     * {0xFF, 0xFF} gives -1.
     */
    public static short byteArrayToShort_Big(byte[] bytes, int offset) {
        return (short) (((bytes[offset] & 0xFF) << 8) | (bytes[offset + 1] & 0xFF));
    }
}
