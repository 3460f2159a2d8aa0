/*
 * Mutable value object for one remote button, holding a display name, the one-byte code sent for
 * it and an int type, all settable after construction.
 */
package com.callatro.stb.esmartrcu.bean;

public class BaseRemoteKey {
    private String keyName;
    /**
     * Java bytes are signed, so toString prints the code in decimal, e.g. 0x5E as 94, and a BLE
     * code as a negative number.
     */
    private byte keyCode;
    private int keyType;//1，2，3，4对应 红，绿，黄，蓝四个键


    public BaseRemoteKey(String keyName, byte keyCode, int keyType) {
        this.keyName = keyName;
        this.keyCode = keyCode;
        this.keyType = keyType;
    }

    public byte getKeyCode() {
        return keyCode;
    }

    public String getKeyName() {
        return keyName;
    }

    public int getKeyType() {
        return keyType;
    }

    public void setKeyCode(byte keyCode) {
        this.keyCode = keyCode;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    @Override
    public String toString() {
        return "RemoteKey{" +
                "keyName='" + keyName + '\'' +
                ", keyCode=" + keyCode +
                ", keyType=" + keyType +
                '}';
    }
}
