/*
 * Converts between strings and byte arrays in the platform default charset, with fixed-length
 * output available for encoding.
 */
package com.callatro.stb.elinkcast.utils;

import java.nio.charset.Charset;

public final class Strings {

    private Strings() {

    }

    public static String bytesToString(byte[] bytes) {
        String value = null;
        // Null or empty input gives null; otherwise trim strips leading and trailing characters at
        // or below U+0020, zero padding included.
        if (bytes != null && bytes.length > 0) {
            value = new String(bytes, Charset.defaultCharset()).trim();
        }
        return value;
    }

    public static boolean isEmpty(String arg) {
        return arg == null || arg.trim().isEmpty();
    }

    /**
     * A positive maxLength gives exactly that many bytes: "abc" with 5 is a, b, c, 0, 0, and
     * longer input is cut at maxLength bytes, which can split a multi-byte character. Zero or less
     * returns the full encoding.
     */
    public static byte[] stringToBytes(String content, int maxLength) {
        if (maxLength <= 0) {
            return content.getBytes(Charset.defaultCharset());
        }
        byte[] bytes = new byte[maxLength];
        byte[] rawBytes = content.getBytes(Charset.defaultCharset());
        if (rawBytes.length <= maxLength) {
            System.arraycopy(rawBytes, 0, bytes, 0, rawBytes.length);
        } else {
            System.arraycopy(rawBytes, 0, bytes, 0, maxLength);
        }
        return bytes;
    }

    public static byte[] stringToBytes(String content) {
        return stringToBytes(content, 0);
    }
}
