/*
 * Throws an IllegalStateException carrying the given message; the method never returns normally.
 */
package com.callatro.stb.dvb.socket.utils;

public class GGExceptionThrower {

    final GGExceptionThrower self = this;

    public static void throwIllegalStateException(String message) {

        throw new IllegalStateException(message);
    }

}
