/*
 * Mutable record tying a key's label to its RCU code and index string, with no checks, so null or
 * empty values are stored as given.
 */
package com.callatro.stb.elinkcast.bean.remote;

public class ExtraRemoteKey {
    private String keyName;//按键名称
    private String rcuCode;//rcu编码
    private String idx;//标示符

    /**
     * Order is name, code, index, e.g. ("RED", "013", "213"); all three are Strings, so swapped
     * arguments still compile.
     */
    public ExtraRemoteKey(String keyName, String rcuCode, String idx) {
        this.keyName = keyName;
        this.rcuCode = rcuCode;
        this.idx = idx;
    }

    public String getIdx() {
        return idx;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getRcuCode() {
        return rcuCode;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public void setRcuCode(String rcuCode) {
        this.rcuCode = rcuCode;
    }
}
