/*
 * Wraps a byte array so that equality and hashing go by the array's contents rather than its
 * identity, which lets byte arrays act as map keys or set members.
 */
package com.callatro.stb.dvb.socket.utils;

import java.util.Arrays;
import java.util.Objects;

public class GGBytesWrapper {
    final GGBytesWrapper self = this;

    private final byte[] bytes;

    public GGBytesWrapper(byte[] bytes) {
        Objects.requireNonNull(bytes);

        // The array is kept as given, not copied, so changing its contents after using the wrapper
        // as a key changes its hash code.
        this.bytes = bytes;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GGBytesWrapper)) {
            return false;
        }

        return equalsBytes(((GGBytesWrapper) obj).getBytes());
    }

    public boolean equalsBytes(byte[] bytes) {
        return Arrays.equals(getBytes(), bytes);
    }

    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(getBytes());
    }
}
