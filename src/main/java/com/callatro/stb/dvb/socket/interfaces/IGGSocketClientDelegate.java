package com.callatro.stb.dvb.socket.interfaces;

import com.callatro.stb.dvb.socket.GGSocketPresent;

/**
 * Callbacks for connection and device state. Every method receives the presenter that fired it, so
 * one delegate can serve several presenters.
 */
public interface IGGSocketClientDelegate {

    /**
     * Socket已断开连接
     *
     * @param presenter
     */
    void onDisconnected(GGSocketPresent presenter);

    /**
     * 触发设备上线
     *
     * @param presenter
     */
    void onDeviceOnLine(GGSocketPresent presenter);

    /**
     * 触发设备离线
     *
     * @param presenter
     */
    void onDeviceOffLine(GGSocketPresent presenter);

    /**
     * 已连接到Socket Server服务端
     *
     * @param presenter
     */
    void onConnected(GGSocketPresent presenter);

    /**
     * Socket连接失败
     *
     * @param presenter
     */
    void onConnectedFail(GGSocketPresent presenter);

    /**
     * 监听到消息反馈数据
     *
     * @param presenter
     * @param value           当前消息已返回的状态
     * @param sendChunkNumber 发送的数据包块编号
     */
    void onResponseValue(GGSocketPresent presenter,
                         short value,
                         short sendChunkNumber);

}
