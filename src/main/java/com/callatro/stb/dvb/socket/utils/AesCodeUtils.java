package com.callatro.stb.dvb.socket.utils;

public class AesCodeUtils {

    static {
        // Loads the native library once when the class initializes; if it cannot be loaded, first
        // use of this class fails.
        System.loadLibrary("aes_core");
    }

    /**
     * 对数据的加解密
     *
     * @param data 数据
     * @param len  数据长度
     * @return 返回加密或者解密后的数据
     */
    public native static byte[] com_aes3(byte[] data, int len, byte command);

    /**
     * 对数据解密
     *
     * @param data 加密后的数据
     * @param len  数据长度
     * @return 返回解密后的数据
     */
    public native static byte[] com_re_aes(byte[] data, int len);

}
