/*
 * Immutable holder for a socket address and port, built only through the nested Builder. The
 * Builder checks both values in its constructor, so build just copies them into a new instance.
 */
package com.callatro.stb.dvb.base;

import android.text.TextUtils;

public class GGCustomizedConfig {
    private final String SOCKET_CLOUD_ADDR;
    private final int SOCKET_PORT;

    public GGCustomizedConfig(Builder builder) {
        this.SOCKET_CLOUD_ADDR = builder.mSocketAddr;
        this.SOCKET_PORT = builder.mSocketPort;
    }

    public static class Builder {
        private String mSocketAddr;
        private int mSocketPort;

        public Builder(String socketAddr, int port) {
            // A null or zero-length address is rejected.
            if (TextUtils.isEmpty(socketAddr))
                throw new IllegalArgumentException("socketCloudAddr must be not null !");
            // Rejects 1024 and every lower value, including zero and negatives, so 1025 is the
            // smallest accepted port.
            if (port <= 1024)
                throw new IllegalArgumentException("socketPort must be not null !");
            this.mSocketAddr = socketAddr;
            this.mSocketPort = port;
        }

        public GGCustomizedConfig build() {
            return new GGCustomizedConfig(this);
        }
    }


    public String getSocketAddr() {
        return SOCKET_CLOUD_ADDR;
    }

    public int getSocketPort() {
        return SOCKET_PORT;
    }

}
