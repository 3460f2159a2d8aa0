package com.callatro.stb.dvb.socket.helper;

import com.callatro.stb.dvb.socket.utils.GGCharsetUtil;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One packet for the send queue. Each packet gets its own increasing ID, and equality is identity,
 * so the queue's contains check only finds the same packet object.
 */
public class GGSocketPacket {
    final GGSocketPacket self = this;

    private static final AtomicInteger IDAtomic = new AtomicInteger();

    private final int ID;

    private final byte[] data;

    //是否已取消发送
    private boolean canceled;

    public GGSocketPacket(byte[] data) {
        this.ID = IDAtomic.getAndIncrement();
        this.data = data;
    }

    public int getID() {
        return ID;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * The data as UTF-8 text, the socket's charset; null when there is no data.
     */
    public String getMessage() {
        return GGCharsetUtil.dataToString(data, GGCharsetUtil.UTF_8);
    }

    public GGSocketPacket setCanceled(boolean canceled) {
        this.canceled = canceled;
        return self;
    }
}
