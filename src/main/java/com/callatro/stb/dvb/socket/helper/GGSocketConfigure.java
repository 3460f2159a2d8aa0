/*
 * Holds the settings a socket uses: the charset for turning text into bytes and a packet helper.
 * Each setter returns the same instance, so calls can be chained, and the charset falls back to
 * UTF-8 while unset.
 */
package com.callatro.stb.dvb.socket.helper;

import com.callatro.stb.dvb.socket.utils.GGCharsetUtil;

public class GGSocketConfigure {
    final GGSocketConfigure self = this;

    //字符集编码
    private String charsetName;

    // 数据包处理帮助类
    private GGSocketPacketHelper socketPacketHelper;

    public String getCharsetName() {
        if (charsetName == null) {
            charsetName = GGCharsetUtil.UTF_8;
        }

        return charsetName;
    }

    public GGSocketPacketHelper getSocketPacketHelper() {
        return socketPacketHelper;
    }

    public GGSocketConfigure setCharsetName(String charsetName) {
        this.charsetName = charsetName;
        return self;
    }

    public GGSocketConfigure setSocketPacketHelper(GGSocketPacketHelper helper) {
        // Stores whatever helper.copy() returns rather than the argument itself; a null helper
        // throws NullPointerException here.
        socketPacketHelper = helper.copy();
        return self;
    }

}
