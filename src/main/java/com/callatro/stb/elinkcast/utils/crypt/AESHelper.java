package com.callatro.stb.elinkcast.utils.crypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the website config that AppStart downloads. The text is Base64 of a 16-byte IV followed
 * by AES/CBC/NoPadding over the UTF-8 JSON, zero-padded to a multiple of 16 (callers trim the
 * result, which drops the trailing zeros).
 */
public class AESHelper {

    private static final String TRANSFORMATION = "AES/CBC/NoPadding";
    private static final int IV_LEN = 16;
    /**
     * 配置文件解密密钥
     */
    private static final byte[] KEY = "ecast-config-key".getBytes(StandardCharsets.US_ASCII);

    /**
     * @return the decrypted text, or null for null input
     * @throws GeneralSecurityException also when the text is not Base64 or is too short
     */
    public static String decrypt(String text) throws GeneralSecurityException {
        if (text == null) {
            return null;
        }
        byte[] data;
        try {
            data = Base64.decode(text.trim(), Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException(e);
        }
        if (data.length < IV_LEN) {
            throw new GeneralSecurityException("encrypted config too short: " + data.length);
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"),
                new IvParameterSpec(Arrays.copyOfRange(data, 0, IV_LEN)));
        byte[] plain = cipher.doFinal(data, IV_LEN, data.length - IV_LEN);
        return new String(plain, StandardCharsets.UTF_8);
    }
}
