/*
 * Builds the encrypted packets sent to the box: login, keep-alive and satellite settings. Each
 * builder lays out a plain payload and passes it, with a one-byte message type, to the native
 * com_aes3 call, whose result is returned and logged as hex. getReverseAesData runs received bytes
 * through the native decryption, and the little-endian helpers produce the byte order the payloads
 * use.
 */
package com.callatro.stb.dvb.socket.utils;

import android.text.TextUtils;
import android.util.Log;

import com.callatro.stb.dvb.presents.GGDVBInfoPresent;

import java.util.Formatter;

public class GGSendDataUtils {
    private final static String TAG = "GGSendDataUtils";
    /**
     * Message-type codes passed to com_aes3 as its command byte.
     */
    private static byte MSG_APK_LOGIN = 16;
    private static byte MSG_APK_KEEP_ALIVE = 18;
    public static byte MSG_APK_SEND_DATA = 17;
    public static byte MSG_OFFLINE = (byte) 0xff;
    public static byte MSG_ONLINE = (byte) 0xfe;


    /**
     * Formats each byte as two upper-case hex digits, putting the separator between bytes only, so
     * {0x0A, 0xFF} with ", " gives "0A, FF".
     */
    public static String bytesToHexString(byte[] src, String separator) {
        if (src == null || src.length == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        Formatter formatter = new Formatter(stringBuilder);
        // The first byte is written before the loop so that no separator precedes it.
        formatter.format("%02X", src[0]);
        for (int i = 1; i < src.length; i++) {
            if (!TextUtils.isEmpty(separator)) {
                stringBuilder.append(separator);
            }
            formatter.format("%02X", src[i]);
        }
        formatter.flush();
        formatter.close();
        return stringBuilder.toString();
    }

    /**
     * 将int转为低字节在前，高字节在后的byte数组
     */
    public static final byte[] intToByteArray_Little(int value) {
        // Lowest byte first: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
        return new byte[]{(byte) value, (byte) (value >>> 8),
                (byte) (value >>> 16), (byte) (value >>> 24)};
    }

    /**
     * 将short转为低字节在前，高字节在后的byte数组
     */
    public static final byte[] shortToByteArray_Little(short value) {
        return new byte[]{(byte) value, (byte) (value >>> 8)};
    }

    public static byte[] getLoginData(String pwd) {
        // The buffer is one byte longer than the password, so its last byte stays zero.
        byte[] data = new byte[pwd.length() + 1];
        System.arraycopy(pwd.getBytes(), 0, data, 0, pwd.length());
        byte[] aesData = AesCodeUtils.com_aes3(data, (short) data.length, MSG_APK_LOGIN);
        Log.i(TAG, "getLoginData1: " + bytesToHexString(aesData, ", "));
        return aesData;
    }

    public static byte[] getKeepAliveData() {
        // A keep-alive has no payload, only the message type.
        byte[] aesData = AesCodeUtils.com_aes3(null, 0, MSG_APK_KEEP_ALIVE);
        Log.i(TAG, "getKeepAliveData: " + bytesToHexString(aesData, ", "));
        return aesData;
    }

    public static byte[] getReverseAesData(byte[] data) {
        Log.i(TAG, "getReverseAesData: 解密前的数据==" + bytesToHexString(data, ", "));
        byte[] reData = AesCodeUtils.com_re_aes(data, data.length);
        Log.i(TAG, "getReverseAesData: 解密数据==" + bytesToHexString(reData, ", "));
        return reData;
    }

    public static byte[] getSatSettingData() {
        // Twelve-byte layout: bytes 0-1 low LNB, 2-3 high LNB, 4 DiSEqC, 5 polarity, 6-7
        // frequency, 8-9 SR, 10 getTtk value, 11 zero. Every multi-byte field is little-endian.
        byte[] satData = new byte[12];
        System.arraycopy(shortToByteArray_Little(GGDVBInfoPresent.getPresent().getLNBBean().getLowLNB()), 0, satData, 0, 2);
        System.arraycopy(shortToByteArray_Little(GGDVBInfoPresent.getPresent().getLNBBean().getHighLNB()), 0, satData, 2, 2);
        System.arraycopy(new byte[]{(byte) GGDVBInfoPresent.getPresent().getLNBBean().getDiSEqC()}, 0, satData, 4, 1);
        // Polarity is 1 only when pol equals "V"; any other value gives 0.
        System.arraycopy(GGDVBInfoPresent.getPresent().getCurSatTpBean().pol.equals("V") ? new byte[]{(byte) 1} : new byte[]{(byte) 0}, 0, satData, 5, 1);
        // The frequency text is parsed as an int, then cut to 16 bits, so "11700" (0x2DB4) is
        // stored as B4, 2D; text that is not a number throws NumberFormatException.
        System.arraycopy(shortToByteArray_Little((short) (int) Integer.valueOf(GGDVBInfoPresent.getPresent().getCurSatTpBean().frequency)), 0, satData, 6, 2);
        System.arraycopy(shortToByteArray_Little((short) (int) Integer.valueOf(GGDVBInfoPresent.getPresent().getCurSatTpBean().SR)), 0, satData, 8, 2);
        System.arraycopy(new byte[]{(byte) GGDVBInfoPresent.getPresent().getLNBBean().getTtk()}, 0, satData, 10, 1);
        System.arraycopy(new byte[]{(byte) 0}, 0, satData, 11, 1);
        byte[] aesData = AesCodeUtils.com_aes3(satData, 12,MSG_APK_SEND_DATA);
        Log.i(TAG, "getSatSettingData: " + bytesToHexString(aesData, ", "));
        return aesData;
    }
}
