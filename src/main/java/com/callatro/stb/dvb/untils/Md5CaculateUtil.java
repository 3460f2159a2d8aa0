/*
 * Computes the MD5 hash of a file by streaming its bytes through a MessageDigest in 4096-byte
 * chunks, and returns it as lowercase hex, or null when the algorithm is missing or the file
 * cannot be opened or read.
 */
package com.callatro.stb.dvb.untils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5CaculateUtil {
    public static String getFileMD5(String filePath){
        BigInteger bi = null;

        try {
            byte[] buffer = new byte[4096];
            int len = 0;
            MessageDigest md = MessageDigest.getInstance("MD5");
            File f = new File(filePath);
            try (FileInputStream fis = new FileInputStream(f)) {
                // read reports how many bytes it filled, so only that many are hashed and a short
                // final chunk needs no special case.
                while ((len = fis.read(buffer)) != -1) {
                    md.update(buffer, 0, len);
                }
            }
            byte[] b = md.digest();
            // Signum 1 keeps the digest non-negative; it is written as 32 hex characters, leading
            // zeros included.
            bi = new BigInteger(1, b);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bi == null) {
            return null;
        }
        return String.format("%032x", bi);

    }
}
