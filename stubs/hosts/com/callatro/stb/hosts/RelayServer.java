package com.callatro.stb.hosts;

import com.callatro.stb.dvb.socket.utils.AesCodeUtils;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for the satellite library's relay server (not served; a plain stand-in on 127.0.0.1,
 * one client). It takes the login frame and tells the client that the box is online, answers the
 * satellite settings frame with the box's signal value (MSG_APK_SEND_DATA with a 4-byte payload:
 * two little-endian shorts), takes keep-alives, and tells the client that the box went offline
 * when asked. Frames are made and read with the same native aes_core (AesCodeUtils) as the app's.
 * It prints what it receives.
 */
public class RelayServer implements Closeable {
    public static final byte LOGIN = 16;
    public static final byte SEND_DATA = 17;
    public static final byte KEEP_ALIVE = 18;
    public static final byte ONLINE = (byte) 0xfe;
    public static final byte OFFLINE = (byte) 0xff;

    /** The plain body of every frame received (command at byte 4, payload from byte 8). */
    public final BlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
    private final ServerSocket server;
    private final byte[] signal;
    private volatile Socket client;

    /** Listens on a free port of 127.0.0.1; the box's signal value is the two numbers given. */
    public RelayServer(int value, int chunk) throws IOException {
        signal = new byte[]{(byte) value, (byte) (value >> 8), (byte) chunk, (byte) (chunk >> 8)};
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "relay-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    private void serve() {
        try (Socket socket = server.accept()) {
            client = socket;
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                int size = in.readUnsignedShort();
                byte[] frame = new byte[size + 2];
                frame[0] = (byte) (size >> 8);
                frame[1] = (byte) size;
                in.readFully(frame, 2, size);
                byte[] body = AesCodeUtils.com_re_aes(frame, frame.length);
                System.out.println("relay stand-in: received command " + (body == null ? "?" : body[4] & 0xff));
                if (body == null) {
                    continue;
                }
                received.add(body);
                if (body[4] == LOGIN) {
                    send(ONLINE, new byte[0]);
                } else if (body[4] == SEND_DATA) {
                    send(SEND_DATA, signal);
                }
            }
        } catch (IOException e) {
            System.out.println("relay stand-in: connection ended (" + e + ")");
        }
    }

    /** Tells the client that the box went offline. */
    public void boxOffline() throws IOException {
        send(OFFLINE, new byte[0]);
    }

    /** Writes bytes as they are: part of a frame, or several frames at once. */
    public synchronized void write(byte[] bytes) throws IOException {
        client.getOutputStream().write(bytes);
        client.getOutputStream().flush();
    }

    private synchronized void send(byte command, byte[] payload) throws IOException {
        OutputStream out = client.getOutputStream();
        out.write(AesCodeUtils.com_aes3(payload, payload.length, command));
        out.flush();
    }

    @Override
    public void close() throws IOException {
        server.close();
        if (client != null) {
            client.close();
        }
    }
}
