package com.callatro.stb.dvb.socket.helper;

/**
 * Socket 中会触发的事件列表
 */
public class GGSocketControlValue {

    //无需处理的状态
    public static final int NO_CONTROL_KEY = -1;

    //客户端登录
    public static final int CONTROL_CLIENT_LOGIN = 0x0001;

}
