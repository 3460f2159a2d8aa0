package com.callatro.stb.elinkcast.bean;

/**
 * The box's answer to a command (type 4 reply), parsed by fastjson from key "ack": "0000" is
 * success, "0001".."0004" are errors.
 */
public class CmdResponse {

    private String ack;

    public String getAck() {
        return ack;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    @Override
    public String toString() {
        return "CmdResponse{" +
                "ack='" + ack + '\'' +
                '}';
    }
}
