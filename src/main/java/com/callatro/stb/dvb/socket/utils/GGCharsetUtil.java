/*
 * Converts between byte arrays and strings in a named charset, returning null instead of throwing
 * when the input is null or the charset is not supported.
 */
package com.callatro.stb.dvb.socket.utils;

import java.io.UnsupportedEncodingException;

public class GGCharsetUtil {

    final GGCharsetUtil self = this;

    public final static String UTF_8 = "UTF-8";

    public static String dataToString(byte[] data, String charsetName) {
        if (data != null) {
            try {
                return new String(data, charsetName);
            } catch (UnsupportedEncodingException e) {
                // An unsupported charset only prints the stack trace; control then falls through
                // to the null return below.
                e.printStackTrace();
            }
        }

        return null;
    }

    public static byte[] stringToData(String text, String charsetName) {
        if (text != null) {
            try {

                return text.getBytes(charsetName);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }

        return null;
    }

}
