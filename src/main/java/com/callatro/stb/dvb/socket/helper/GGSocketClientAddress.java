/*
 * Mutable holder for the socket client's connection target. Each setter stores its value and
 * returns the same instance, so an address can be built in one chained expression such as new
 * GGSocketClientAddress().setRemoteIP(ip).setRemotePort(port).
 */
package com.callatro.stb.dvb.socket.helper;

/**
 * Where the socket client connects: remote host, port and connect timeout in milliseconds.
 */
public class GGSocketClientAddress {
    /**
     * Same object as this; the setters return it so that calls can be chained.
     */
    final GGSocketClientAddress self = this;

    //远程地址
    private String remoteIP;

    //远程端口
    private int remotePort;

    //连接超时时间（毫秒）
    private int connectionTimeout;

    /**
     * Fields that are never set keep Java's defaults: a null host, port 0 and timeout 0.
     */
    public String getRemoteIP() {
        return remoteIP;
    }

    public GGSocketClientAddress setRemoteIP(String remoteIP) {
        this.remoteIP = remoteIP;
        return self;
    }

    public int getRemotePort() {
        return remotePort;
    }

    public GGSocketClientAddress setRemotePort(int remotePort) {
        this.remotePort = remotePort;
        return self;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public GGSocketClientAddress setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
        return self;
    }
}
