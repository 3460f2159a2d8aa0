package com.callatro.stb.dvb.socket.helper;

/**
 * Packet settings of the socket client: the charset and the trailer strings that end a packet in
 * each direction.
 */
public class GGSocketPacketHelper {
    final GGSocketPacketHelper self = this;

    //字符集编码
    private String charsetName;

    //发送数据包结尾
    private String sendTrailerString;

    //接收数据包结尾
    private String receiveTrailerString;

    public GGSocketPacketHelper(String charsetName) {
        this.charsetName = charsetName;
    }

    /**
     * A new helper with the same settings.
     */
    public GGSocketPacketHelper copy() {
        GGSocketPacketHelper helper = new GGSocketPacketHelper(charsetName);
        helper.setSendTrailerString(sendTrailerString);
        helper.setReceiveTrailerString(receiveTrailerString);
        return helper;
    }

    public GGSocketPacketHelper setCharsetName(String charsetName) {
        this.charsetName = charsetName;
        return self;
    }

    public GGSocketPacketHelper setSendTrailerString(String sendTrailerString) {
        this.sendTrailerString = sendTrailerString;
        return self;
    }

    public GGSocketPacketHelper setReceiveTrailerString(String receiveTrailerString) {
        this.receiveTrailerString = receiveTrailerString;
        return self;
    }
}
