/*
 * Negative control bytes that the key-code tables inherit, where FIND and ACK share the value -3.
 */
package com.callatro.stb.esmartrcu.keycode;

public class BaseKeyCode {

    /*******ble  数据定义********/
    public static final byte BLE_KEY_FIND = -3;
    public static final byte BLE_KEY_ACK = -3;
    public static final byte BLE_KEY_REPEAT = -2;
    public static final byte BLE_KEY_UNBIND = -6;
    public static final byte BLE_KEY_BIND = -11;
}
