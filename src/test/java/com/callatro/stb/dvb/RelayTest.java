/*
 * Checks the box connection against a local RelayServer: connect, login, settings, signal values,
 * keep-alive, offline notice, reconnects, frames split or joined across writes, and the relay
 * closing the socket. Recorder turns each delegate callback into a string, so a test can assert
 * the exact order of events. next() pulls the frames the client sent from the relay's queue and
 * cuts out their payloads. The satellite setup and the await loop come from SatelliteTest.
 * GGSocketPresent.instance() is one shared object, so each test removes its recorder and
 * disconnects in finally; otherwise the next test would get stale callbacks.
 */
package com.callatro.stb.dvb;

import com.callatro.stb.dvb.beans.GGSatelliteBean;
import com.callatro.stb.dvb.beans.GGSatelliteTpBean;
import com.callatro.stb.dvb.presents.GGDVBInfoPresent;
import com.callatro.stb.dvb.socket.GGSocketPresent;
import com.callatro.stb.dvb.socket.interfaces.IGGSocketClientDelegate;
import com.callatro.stb.dvb.socket.utils.AesCodeUtils;
import com.callatro.stb.hosts.RelayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.callatro.stb.dvb.SatelliteTest.addLocal;
import static com.callatro.stb.dvb.SatelliteTest.addTp;
import static com.callatro.stb.dvb.SatelliteTest.await;
import static com.callatro.stb.dvb.SatelliteTest.freshPresent;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RelayTest {

    /** Records the delegate calls, e.g. "online", "value 456/131". */
    private static class Recorder implements IGGSocketClientDelegate {
        final List<String> calls = new ArrayList<>();

        public void onDisconnected(GGSocketPresent p) { calls.add("disconnected"); }
        public void onDeviceOnLine(GGSocketPresent p) { calls.add("online"); }
        public void onDeviceOffLine(GGSocketPresent p) { calls.add("offline"); }
        public void onConnected(GGSocketPresent p) { calls.add("connected"); }
        public void onConnectedFail(GGSocketPresent p) { calls.add("fail"); }
        public void onResponseValue(GGSocketPresent p, short value, short chunk) { calls.add("value " + value + "/" + chunk); }
    }

    /**
     * Waits up to 10 s for the client's next frame and checks its command byte at offset 4. The
     * payload length is bytes 6 and 7, high byte first; masking with 0xff stops a byte above 0x7f
     * turning negative. For example, 0x00 0x12 gives 18, so bytes 8 to 25 are returned.
     */
    private static byte[] next(RelayServer relay, byte command) throws InterruptedException {
        byte[] body = relay.received.poll(10, TimeUnit.SECONDS);
        assertNotNull("nothing received", body);
        assertEquals(command, body[4]);
        return Arrays.copyOfRange(body, 8, 8 + ((body[6] & 0xff) << 8 | body[7] & 0xff));
    }

    @Test
    public void loginOnlineSettingsSignalKeepAliveOfflineAndDisconnect() throws Exception {
        // One local satellite with one TP gives the client something to send in its settings
        // frame.
        freshPresent();
        GGSatelliteBean astra = addLocal("Astra", "19.2°E");
        addTp(astra, "11778", "V", "27500");
        GGDVBInfoPresent.getPresent().setMac("00:1A:2B:3C:4D:5E");
        Recorder recorder = new Recorder();
        // signal 456 (0x01C8) and 131: low bytes above 0x7f
        try (RelayServer relay = new RelayServer(456, 131)) {
            GGSocketPresent socket = GGSocketPresent.instance().registerSocketClientDelegate(recorder);
            socket.getAddress().setRemoteIP("127.0.0.1").setRemotePort(relay.getPort());
            socket.connect();

            // The order is then asserted exactly, so no extra or repeated callback may appear
            // before the value arrives.
            await(() -> recorder.calls.contains("value 456/131"));
            assertEquals(Arrays.asList("connected", "online", "value 456/131"), recorder.calls);
            // The login payload is the MAC as ASCII with a closing NUL, 18 bytes.
            assertArrayEquals("00:1A:2B:3C:4D:5E\0".getBytes(StandardCharsets.US_ASCII), next(relay, RelayServer.LOGIN));
            // The settings payload is 12 bytes, little-endian, unlike the frame length: 9750 and
            // 10600, two single bytes, then the TP's frequency 11778 and symbol rate 27500, then
            // two more single bytes.
            ByteBuffer settings = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN)
                    .putShort((short) 9750).putShort((short) 10600).put((byte) 0).put((byte) 1)
                    .putShort((short) 11778).putShort((short) 27500).put((byte) 2).put((byte) 0);
            assertArrayEquals(settings.array(), next(relay, RelayServer.SEND_DATA));
            // A keep-alive carries no payload.
            assertEquals(0, next(relay, RelayServer.KEEP_ALIVE).length);

            relay.boxOffline();
            await(() -> recorder.calls.contains("offline"));
            socket.disconnect();
            await(() -> recorder.calls.contains("disconnected"));
            assertEquals(Arrays.asList("connected", "online", "value 456/131", "offline", "disconnected"), recorder.calls);
        } finally {
            GGSocketPresent.instance().removeSocketClientDelegate(recorder).disconnect();
        }
    }

    @Test
    public void reconnectsAndReadsWholeFramesTillThePeerCloses() throws Exception {
        freshPresent();
        GGDVBInfoPresent.getPresent().setMac("00:1A:2B:3C:4D:5E");
        Recorder recorder = new Recorder();
        int closedPort;
        // Binding port 0 and closing it at once yields a port with no listener, so the first
        // connect fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            closedPort = closed.getLocalPort();
        }
        try (RelayServer first = new RelayServer(1, 2); RelayServer second = new RelayServer(3, 4)) {
            GGSocketPresent socket = GGSocketPresent.instance().registerSocketClientDelegate(recorder);
            // a failed attempt, then a retry; then connect again while connected
            socket.getAddress().setRemoteIP("127.0.0.1").setRemotePort(closedPort);
            socket.connect();
            await(() -> recorder.calls.contains("fail"));
            socket.getAddress().setRemotePort(first.getPort());
            socket.connect();
            await(() -> recorder.calls.contains("online"));
            socket.getAddress().setRemotePort(second.getPort());
            socket.connect();
            await(() -> recorder.calls.size() == 7);
            // A failed attempt reports "fail" and then "disconnected". Calling connect while
            // connected reports "disconnected" before the new "connected".
            assertEquals(Arrays.asList("fail", "disconnected", "connected", "online", "disconnected", "connected", "online"), recorder.calls);
            assertTrue(socket.isConnected());
            recorder.calls.clear();

            // a frame of 128 bytes (length low byte 0x80), two frames in one write, a frame in two writes
            byte[] online = AesCodeUtils.com_aes3(new byte[120], 120, RelayServer.ONLINE);
            byte[] offline = AesCodeUtils.com_aes3(null, 0, RelayServer.OFFLINE);
            // Each whole frame must yield exactly one callback, so the counts 1, 3 and 4 below
            // also check that no frame is lost or read twice.
            second.write(online);
            await(() -> recorder.calls.size() == 1);
            byte[] both = Arrays.copyOf(offline, offline.length + online.length);
            System.arraycopy(online, 0, both, offline.length, online.length);
            second.write(both);
            await(() -> recorder.calls.size() == 3);
            second.write(Arrays.copyOf(offline, 5));
            // The pause makes the client read the first 5 bytes by themselves; it must keep them
            // until the rest of the frame arrives.
            Thread.sleep(200);
            second.write(Arrays.copyOfRange(offline, 5, offline.length));
            await(() -> recorder.calls.size() == 4);
            // the relay closing the connection
            second.close();
            // The peer closing the socket must show up as one "disconnected".
            await(() -> recorder.calls.size() == 5);
            assertEquals(Arrays.asList("online", "offline", "online", "offline", "disconnected"), recorder.calls);
        } finally {
            GGSocketPresent.instance().removeSocketClientDelegate(recorder).disconnect();
        }
    }
}
