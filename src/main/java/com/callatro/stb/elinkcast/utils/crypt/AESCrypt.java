package com.callatro.stb.elinkcast.utils.crypt;

import com.callatro.stb.elinkcast.base.BaseApplication;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the UDP packets exchanged with the set-top box. A packet is an 8-byte header and the
 * AES body: byte 0 the type (2 search, 4 cmd), bytes 1-4 a big-endian idx, bytes 5-6 the
 * big-endian plain length, byte 7 unused (0). The body is AES/CBC/NoPadding over the plain data
 * padded with zeros to a multiple of 16; the IV is the 4 idx bytes repeated four times. Searches
 * use SEARCH_KEY, commands the selected box's key (md5 of name + uid, see BaseApplication).
 */
public class AESCrypt {

    private static final String TRANSFORMATION = "AES/CBC/NoPadding";
    private static final int HEADER_LEN = 8;
    private static final int BLOCK_SIZE = 16;
    private static final byte TYPE_SEARCH = 0x02;
    private static final byte TYPE_CMD = 0x04;
    /**
     * 搜索包使用的固定密钥
     */
    private static final byte[] SEARCH_KEY = "ecast-search-key".getBytes(StandardCharsets.US_ASCII);

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * @return the whole packet (header + AES body), or null when isCmd and no box key is set
     */
    public static byte[] eCastEncrypt(byte[] data, boolean isCmd) throws GeneralSecurityException {
        byte[] key = getKey(isCmd);
        if (data == null || key == null) {
            return null;
        }
        int idx = RANDOM.nextInt();
        // Zero padding up to the next multiple of 16; data already on a block boundary gets none.
        int cryptLen = (data.length + BLOCK_SIZE - 1) / BLOCK_SIZE * BLOCK_SIZE;
        byte[] plain = new byte[cryptLen];
        System.arraycopy(data, 0, plain, 0, data.length);

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(getIv(idx)));
        byte[] body = cipher.doFinal(plain);

        byte[] packet = new byte[HEADER_LEN + body.length];
        packet[0] = isCmd ? TYPE_CMD : TYPE_SEARCH;
        packet[1] = (byte) (idx >> 24);
        packet[2] = (byte) (idx >> 16);
        packet[3] = (byte) (idx >> 8);
        packet[4] = (byte) idx;
        packet[5] = (byte) (data.length >> 8);
        packet[6] = (byte) data.length;
        System.arraycopy(body, 0, packet, HEADER_LEN, body.length);
        return packet;
    }

    /**
     * @param data   the AES body (the packet without its 8-byte header)
     * @param idx    the idx of the header
     * @param padLen the number of padding bytes at the end of the plain data
     * @return the plain text, or null when isCmd and no box key is set
     */
    public static String eCastDecrypt(byte[] data, boolean isCmd, int idx, int padLen) throws GeneralSecurityException {
        byte[] key = getKey(isCmd);
        if (data == null || key == null) {
            return null;
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(getIv(idx)));
        byte[] plain = cipher.doFinal(data);
        return new String(plain, 0, plain.length - padLen, StandardCharsets.UTF_8);
    }

    private static byte[] getKey(boolean isCmd) {
        if (isCmd) {
            return BaseApplication.getInstance().getCustomizeAesKey();
        }
        return SEARCH_KEY;
    }

    private static byte[] getIv(int idx) {
        byte[] iv = new byte[BLOCK_SIZE];
        for (int i = 0; i < BLOCK_SIZE; i += 4) {
            iv[i] = (byte) (idx >> 24);
            iv[i + 1] = (byte) (idx >> 16);
            iv[i + 2] = (byte) (idx >> 8);
            iv[i + 3] = (byte) idx;
        }
        return iv;
    }
}
