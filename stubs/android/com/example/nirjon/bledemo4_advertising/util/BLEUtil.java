// Stand-in for the BLE advertising demo's BLEUtil (not served). get_rf_payload builds the 24-byte
// manufacturer data that BaseBleFragment advertises (company id 0xFFF0) from a key (5 bytes
// there) and a command payload (14 bytes there). Own frame layout:
//   byte 0                    0xA5, frame marker
//   byte 1                    keyLen
//   byte 2                    payloadLen
//   bytes 3 .. 3+keyLen-1     the key as given
//   next payloadLen bytes     payload[i] XOR key[i % keyLen] XOR i (scrambled with the key)
//   next byte                 checksum: low 8 bits of the sum of every byte before it
//   the rest, up to byte 23   0
// So keyLen + payloadLen may be at most 20 (5 + 14 gives 23 bytes). Every key and payload byte
// changes the frame, and the same input always gives the same frame. A receiver reads the key
// from bytes 3.., undoes the XOR and checks the sum.
package com.example.nirjon.bledemo4_advertising.util;

public class BLEUtil {

    private static final int FRAME_MARKER = 0xA5;

    private BLEUtil() {
    }

    public static void get_rf_payload(byte[] key, int keyLen, byte[] payload, int payloadLen, byte[] out24) {
        java.util.Arrays.fill(out24, (byte) 0);
        int pos = 0;
        out24[pos++] = (byte) FRAME_MARKER;
        out24[pos++] = (byte) keyLen;
        out24[pos++] = (byte) payloadLen;
        for (int i = 0; i < keyLen; i++) {
            out24[pos++] = key[i];
        }
        for (int i = 0; i < payloadLen; i++) {
            out24[pos++] = (byte) (payload[i] ^ key[i % keyLen] ^ i);
        }
        int sum = 0;
        for (int i = 0; i < pos; i++) {
            sum += out24[i] & 0xFF;
        }
        out24[pos] = (byte) sum;
    }
}
