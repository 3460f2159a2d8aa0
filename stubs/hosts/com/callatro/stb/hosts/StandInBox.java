// Plain stand-in for the satellite set-top box (a device, not served here; not its firmware): it
// answers the app's UDP search on 127.0.0.1:2019 with its JSON (type 2, fixed search key) to the
// sender's port 18652, takes the app's encrypted commands on a UDP port of its own (key: md5 of
// name + uid, as the app derives it), prints each one and replies with a type 4 ack: "0000" taken,
// "0004" unknown key code, "0002" empty (blank) video link, "0001" unreadable. One listener on 2019 serves
// every box started in this JVM, since a unicast search reaches only one socket.
package com.callatro.stb.hosts;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.callatro.stb.elinkcast.api.UdpBroadCastClient;
import com.callatro.stb.elinkcast.utils.StringUtils;
import com.callatro.stb.elinkcast.utils.crypt.AESCrypt;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StandInBox {
    public static final int SEARCH_PORT = 2019;
    private static final List<StandInBox> BOXES = new CopyOnWriteArrayList<>();
    private static DatagramSocket searchSocket;

    public final String name;
    public final String uid;
    public final String cus;
    private final byte[] key;
    private final DatagramSocket cmdSocket;
    private final List<JSONObject> received = new CopyOnWriteArrayList<>();
    private final Random random = new Random();

    private StandInBox(String name, String uid, String cus) throws IOException {
        this.name = name;
        this.uid = uid;
        this.cus = cus;
        this.key = StringUtils.md5Pk(name + uid);
        cmdSocket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        loop(cmdSocket, this::onCommand, name);
    }

    /** Starts a box taking commands on a free port of 127.0.0.1; the first box opens the search port. */
    public static synchronized StandInBox start(String name, String uid, String cus) throws IOException {
        if (searchSocket == null) {
            searchSocket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), SEARCH_PORT));
            loop(searchSocket, StandInBox::onSearch, "search");
        }
        StandInBox box = new StandInBox(name, uid, cus);
        BOXES.add(box);
        System.out.println("[" + name + "] started: " + box.json());
        return box;
    }

    /** Stops every box and closes the search port. */
    public static synchronized void stopAll() {
        for (StandInBox box : BOXES) {
            box.cmdSocket.close();
        }
        BOXES.clear();
        if (searchSocket != null) {
            searchSocket.close();
            searchSocket = null;
        }
    }

    public int getPort() {
        return cmdSocket.getLocalPort();
    }

    /** The commands received so far, in order, as the JSON the app sent (idx, cmdtype, cmdval, ...). */
    public List<JSONObject> received() {
        return received;
    }

    /** The box's search answer: name, uid, ip, port, cus. */
    public String json() {
        JSONObject json = new JSONObject();
        json.put("name", name);
        json.put("uid", uid);
        json.put("ip", InetAddress.getLoopbackAddress().getHostAddress());
        json.put("port", String.valueOf(getPort()));
        json.put("cus", cus);
        return json.toString();
    }

    private interface Handler {
        void handle(DatagramPacket packet) throws Exception;
    }

    private static void loop(DatagramSocket socket, Handler handler, String name) {
        Thread thread = new Thread(() -> {
            while (!socket.isClosed()) {
                DatagramPacket packet = new DatagramPacket(new byte[65535], 65535);
                try {
                    socket.receive(packet);
                    if (packet.getLength() >= 8) {
                        handler.handle(packet);
                    }
                } catch (Exception e) {
                    if (!socket.isClosed()) {
                        System.out.println("[" + name + "] " + e);
                    }
                }
            }
        }, "stand-in box " + name);
        thread.setDaemon(true);
        thread.start();
    }

    private static void onSearch(DatagramPacket packet) throws Exception {
        ByteBuffer in = ByteBuffer.wrap(packet.getData(), 0, packet.getLength());
        if (in.get() != 2) {
            return;
        }
        int idx = in.getInt();
        int plainLen = in.getShort() & 0xFFFF;
        byte[] body = Arrays.copyOfRange(packet.getData(), 8, packet.getLength());
        String text = AESCrypt.eCastDecrypt(body, false, idx, body.length - plainLen);
        for (StandInBox box : BOXES) {
            System.out.println("[" + box.name + "] search " + text);
            byte[] reply = AESCrypt.eCastEncrypt(box.json().getBytes(StandardCharsets.UTF_8), false);
            box.cmdSocket.send(new DatagramPacket(reply, reply.length, packet.getAddress(), UdpBroadCastClient.APP_PORT));
        }
    }

    private void onCommand(DatagramPacket packet) throws Exception {
        ByteBuffer in = ByteBuffer.wrap(packet.getData(), 0, packet.getLength());
        in.get();
        int idx = in.getInt();
        int plainLen = in.getShort() & 0xFFFF;
        byte[] plain = aes(Cipher.DECRYPT_MODE, idx, Arrays.copyOfRange(packet.getData(), 8, packet.getLength()));
        String ack = "0001";
        JSONObject cmd = null;
        try {
            cmd = JSON.parseObject(new String(plain, 0, Math.min(plainLen, plain.length), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            System.out.println("[" + name + "] unreadable command: " + e);
        }
        if (cmd != null) {
            received.add(cmd);
            String cmdval = cmd.getString("cmdval");
            ack = "0000";
            if ("0003".equals(cmd.getString("cmdtype"))) {
                int code = cmdval != null && cmdval.matches("\\d{3}") ? Integer.parseInt(cmdval) : 0;
                if (code < 1 || code > 53) {
                    ack = "0004";
                }
            } else if ("101".equals(cmd.getString("idx")) && (cmdval == null || cmdval.trim().isEmpty())) {
                ack = "0002";
            }
            System.out.println("[" + name + "] idx=" + cmd.getString("idx") + " cmdtype=" + cmd.getString("cmdtype")
                    + " cmdval=" + cmdval + " -> ack " + ack);
        }
        JSONObject reply = new JSONObject();
        reply.put("ack", ack);
        byte[] data = reply.toString().getBytes(StandardCharsets.UTF_8);
        int replyIdx = random.nextInt();
        byte[] body = aes(Cipher.ENCRYPT_MODE, replyIdx, Arrays.copyOf(data, (data.length + 15) / 16 * 16));
        ByteBuffer out = ByteBuffer.allocate(8 + body.length);
        out.put((byte) 4).putInt(replyIdx).putShort((short) data.length).put((byte) 0).put(body);
        cmdSocket.send(new DatagramPacket(out.array(), out.capacity(), packet.getAddress(), UdpBroadCastClient.APP_PORT));
    }

    /** AES/CBC without padding under this box's key, the IV being the idx's 4 bytes four times. */
    private byte[] aes(int mode, int idx, byte[] data) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        for (int i = 0; i < iv.length; i++) {
            iv[i] = (byte) (idx >> (24 - 8 * (i % 4)));
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }
}
