/*
 * Keeps one shared TCP connection to a fixed remote host and passes its events to registered
 * delegates on the Android main thread. connect() starts ConnectionThread; on success it posts
 * MSG_CONNECTED, and handleConnected() then starts the send, receive and keep-alive threads and
 * queues a login packet. Outgoing packets go through SendThread's blocking queue, while
 * ReceiveThread reads length-prefixed frames and posts the results to UIHandler, which calls the
 * matching handle or internalOn method. The static connectState, the runningSocket field and the
 * disconnecting flag are shared by all these threads; disconnect() closes the socket, interrupts
 * and drops every worker thread, and lets the state settle to SOCKET_DISCONNECTED through a
 * delayed message.
 */
package com.callatro.stb.dvb.socket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.callatro.stb.dvb.presents.GGDVBInfoPresent;
import com.callatro.stb.dvb.socket.helper.GGSocketClientAddress;
import com.callatro.stb.dvb.socket.helper.GGSocketPacket;
import com.callatro.stb.dvb.socket.helper.GGSocketPacketHelper;
import com.callatro.stb.dvb.socket.interfaces.IGGSocketClientDelegate;
import com.callatro.stb.dvb.socket.utils.GGSendDataUtils;
import com.orhanobut.logger.Logger;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class GGSocketPresent {

    /**
     * Singleton created lazily by instance(); initSocketClient() and createSocketClient()
     * configure sSocketPresent rather than this, so they expect to run on that same object.
     */
    private static GGSocketPresent sSocketPresent;
    /**
     * Socket of the current attempt; volatile because worker threads read it while disconnect()
     * may set it to null on another thread. Null means the next getRunningSocket() creates a new
     * unconnected Socket.
     */
    private volatile Socket runningSocket;
    /**
     * Listeners told of each connection event in registration order; within this class only
     * methods run by UIHandler on the main thread walk this list.
     */
    private List<IGGSocketClientDelegate> socketDelegates = new ArrayList<>();
    private String charsetName;
    private ConnectionThread connectionThread;
    private UIHandler uiHandler;
    private SendThread sendThread;
    private ReceiveThread receiveThread;
    private KeepAliveThread keepAliveThread;
    private GGSocketClientAddress address;
    private GGSocketPacketHelper socketPacketHelper;
    /**
     * True from the start of disconnect() until handleDisconnected() runs on the main thread; it
     * stops a second teardown of the same connection in that window.
     */
    private boolean disconnecting;
    private static final String SERVER_LOCAL_ADDR = "server.example";
    private static final int SERVER_LOCAL_PORT = 20002;

    /**
     * Values of connectState; the usual order is DISCONNECTED, CONNECTING, then CONNECTED or
     * CONNECT_FAIL, and disconnect() leads back to DISCONNECTED.
     */
    public final static int SOCKET_DISCONNECTED = 51;
    public final static int SOCKET_CONNECT_FAIL = 52;
    public final static int SOCKET_CONNECTING = 53;
    public final static int SOCKET_CONNECTED = 54;
    /**
     * Static and volatile, so there is one state for the whole process, read by the worker threads
     * and written by connect(), initSocketClient() and the main-thread handlers.
     */
    public static volatile int connectState;
    private static final String TAG = "GGSocketPresent";

    /**
     * Called from ConnectionThread when Socket.connect throws; the switch to SOCKET_CONNECT_FAIL
     * and the delegate callbacks happen about 100 ms later on the main thread through
     * internalOnConnectFail().
     */
    private void connectFail() {
        Log.i(TAG, "socket 连接失败");
        getUIHandler().sendEmptyMessageDelayed(UIHandler.MSG_CONNECT_FAIL, 100);
    }

    public static int getConnectState() {
        return connectState;
    }

    /**
     * Gives a fresh Socket, a 20000 ms connect timeout, UTF-8 and newline trailers for the packet
     * helper, and resets the state to SOCKET_DISCONNECTED. It goes through sSocketPresent, so it
     * only works once instance() has created the singleton.
     */
    private void initSocketClient() {
        setRunningSocket(new Socket());
        sSocketPresent.getAddress().setConnectionTimeout(20000);
        sSocketPresent.setCharsetName("UTF-8");
        sSocketPresent.getSocketPacketHelper().setSendTrailerString("\n");
        sSocketPresent.getSocketPacketHelper().setReceiveTrailerString("\n");
        setConnectState(SOCKET_DISCONNECTED);
    }

    /**
     * synchronized so that threads calling it at the same time still get one object; the worker
     * threads reach all shared state through it.
     */
    public static synchronized GGSocketPresent instance() {
        if (sSocketPresent == null) {
            sSocketPresent = new GGSocketPresent();
        }
        return sSocketPresent;
    }

    /**
     * Leaves runningSocket in place, so a later connect() first calls disconnect(), which proceeds
     * because CONNECT_FAIL is neither disconnected nor disconnecting.
     */
    private void internalOnConnectFail() {
        setConnectState(SOCKET_CONNECT_FAIL);
        List<IGGSocketClientDelegate> responseHandlers = getSocketDelegates();
        for (int i = 0, size = responseHandlers.size(); i < size; i++) {
            IGGSocketClientDelegate delegate = responseHandlers.get(i);
            delegate.onConnectedFail(this);
        }
    }

    /**
     * Runs on the main thread when ReceiveThread sees an MSG_OFFLINE frame; it only informs
     * delegates and leaves the socket and connectState unchanged.
     */
    private void internalOnDeviceOffline() {
        List<IGGSocketClientDelegate> responseHandlers = getSocketDelegates();
        Log.i(TAG, "socket 回调 ---------------" + responseHandlers);
        for (int i = 0, size = responseHandlers.size(); i < size; i++) {
            IGGSocketClientDelegate delegate = responseHandlers.get(i);
            delegate.onDeviceOffLine(this);
        }
    }

    /**
     * Runs on the main thread for an MSG_ONLINE frame: delegates hear first, then the satellite
     * settings packet is queued, but only when GGDVBInfoPresent returns non-null from both
     * getCurSatellite() and getCurSatTpBean().
     */
    private void internalOnDeviceOnLine() {
        List<IGGSocketClientDelegate> responseHandlers = getSocketDelegates();
        for (int i = 0, size = responseHandlers.size(); i < size; i++) {
            IGGSocketClientDelegate delegate = responseHandlers.get(i);
            delegate.onDeviceOnLine(instance());
        }
        if (GGDVBInfoPresent.getPresent().getCurSatellite() != null && GGDVBInfoPresent.getPresent().getCurSatTpBean() != null) {
            Log.i(TAG, "盒子在线 run: 发送卫星的数据------------------");
            GGSocketPacket socketPacket = new GGSocketPacket(GGSendDataUtils.getSatSettingData());
            getSendThread().enqueueSocketPacket(socketPacket);
        } else {
            Log.i(TAG, "盒子在线  run: 数据不完整------------------");
        }

    }


    /**
     * Public and static, so code outside this class can change the state that the guards in
     * connect() and disconnect() rely on.
     */
    public static void setConnectState(int connectState) {
        GGSocketPresent.connectState = connectState;
    }

    /**
     * An existing socket is always torn down first, so calling connect() while connected starts a
     * new connection. Without a socket, initSocketClient() sets defaults but not the remote
     * address, which must come from createSocketClient() or setAddress().
     */
    public void connect() {
        if (runningSocket != null) {
            Logger.i("--------1111111111111111-------------重复链接，断开上次链接");
            disconnect();
        } else {
            Log.i(TAG, "AbstractSocketClient----- connect: client is null !!!");
            initSocketClient();
        }
        Log.i(TAG, "AbstractSocketClient--- connect :client  =  " + runningSocket);
        // After disconnect() runningSocket is null, so getRunningSocket() makes a new unconnected
        // Socket here and the test passes even while connectState still reads CONNECTED; the
        // blocking connect runs on ConnectionThread.
        if (!getRunningSocket().isConnected() || getConnectState() != SOCKET_CONNECTED) {
            Log.i(TAG, "AbstractSocketClient--- client.connect  " + getAddress().getRemoteIP());
            Log.i(TAG, "AbstractSocketClient--- client.connect  " + getConnectionThread() + "，当前线程----" + Thread.currentThread());
            setConnectState(SOCKET_CONNECTING);
            // getConnectionThread() builds a new thread when disconnect() has cleared the old one,
            // which matters because a Thread can be started only once.
            getConnectionThread().start();
        }
    }

    /**
     * Points the address at the built-in host and port and resets the socket; call it before
     * connect() when no address was set.
     */
    public void createSocketClient() {
        sSocketPresent.getAddress().setRemoteIP(SERVER_LOCAL_ADDR);
        sSocketPresent.getAddress().setRemotePort(SERVER_LOCAL_PORT);
        initSocketClient();
    }


    /**
     * Can run on any thread: SendThread and ReceiveThread call it after an IO error. Errors while
     * closing the streams are ignored and the socket is closed in finally either way; closing it
     * makes ReceiveThread's blocked read throw, and that thread then finds runningSocket null and
     * does not call disconnect() again.
     */
    public void disconnect() {
        if (!isDisconnected() && !isDisconnecting()) {
            this.setDisconnecting(true);
            // isConnecting() lets this also close a socket whose connect on ConnectionThread has
            // not finished.
            if (!getRunningSocket().isClosed() || isConnecting()) {
                try {
                    getRunningSocket().getOutputStream().close();
                    getRunningSocket().getInputStream().close();
                } catch (Exception e1) {
                } finally {
                    try {
                        getRunningSocket().close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            // Dropping the closed socket (also one a failed connect closed) makes the next
            // getRunningSocket() create a fresh Socket, because a closed java.net.Socket cannot be
            // connected again.
            this.runningSocket = null;
            // Interrupt thread
            if (connectionThread != null) {
                // interrupt() ends KeepAliveThread's sleep and SendThread's blocking take(); each
                // thread is dropped so the next connection builds and starts new ones.
                connectionThread.interrupt();
                connectionThread = null;
            }
            if (sendThread != null) {
                // Dropping the send thread also drops its queue, so packets not yet written are
                // lost and the next connection starts with an empty queue.
                sendThread.interrupt();
                sendThread = null;
            }
            if (receiveThread != null) {
                receiveThread.interrupt();
                receiveThread = null;
            }
            if (keepAliveThread != null) {
                keepAliveThread.interrupt();
                keepAliveThread = null;
            }
            // The state becomes SOCKET_DISCONNECTED only when this message is handled on the main
            // thread, about 100 ms later or when a new connection is reported first; until then
            // isDisconnecting() keeps further disconnects out.
            getUIHandler().sendEmptyMessageDelayed(UIHandler.MSG_DISCONNECTED, 100);
        }
    }

    /**
     * Created on demand; disconnect() sets it to null so each connection attempt runs on its own
     * thread.
     */
    protected ConnectionThread getConnectionThread() {
        if (connectionThread == null) {
            connectionThread = new ConnectionThread();
        }
        return connectionThread;
    }

    public GGSocketClientAddress getAddress() {
        if (address == null) {
            address = new GGSocketClientAddress();
        }
        return address;
    }

    public String getCharsetName() {
        if (charsetName == null) {
            charsetName = "UTF-8";
        }
        return charsetName;
    }

    /**
     * Never returns null: it creates an unconnected Socket when none is held, which is how a new
     * socket appears after disconnect().
     */
    public Socket getRunningSocket() {
        if (runningSocket == null) {
            runningSocket = new Socket();
        }
        return runningSocket;
    }

    public List<IGGSocketClientDelegate> getSocketDelegates() {
        return socketDelegates;
    }

    /**
     * Built with the current charset on first use; setCharsetName() updates it later.
     */
    public GGSocketPacketHelper getSocketPacketHelper() {
        if (socketPacketHelper == null) {
            socketPacketHelper = new GGSocketPacketHelper(getCharsetName());
        }
        return socketPacketHelper;
    }

    protected KeepAliveThread getKeepAliveThread() {
        if (keepAliveThread == null) {
            keepAliveThread = new KeepAliveThread();
        }
        return keepAliveThread;
    }

    /**
     * Get the current receive message thread
     */
    protected ReceiveThread getReceiveThread() {
        if (receiveThread == null) {
            receiveThread = new ReceiveThread();
        }
        return receiveThread;

    }

    public boolean isConnected() {
        return getConnectState() == SOCKET_CONNECTED;
    }

    public boolean isConnecting() {
        return getConnectState() == SOCKET_CONNECTING;
    }

    public boolean isDisconnected() {
        return getConnectState() == SOCKET_DISCONNECTED;
    }


    /**
     * Get the current send message thread
     */
    protected SendThread getSendThread() {
        if (sendThread == null) {
            sendThread = new SendThread();
        }
        return sendThread;

    }

    /**
     * Bound to the main looper, so every handle and internalOn method runs on the main thread
     * whichever thread posted the message.
     */
    protected UIHandler getUIHandler() {
        if (uiHandler == null) {
            uiHandler = new UIHandler(this);
        }
        return uiHandler;
    }

    /**
     * Called once the socket is connected: tells the delegates, starts the worker threads and sends the login packet
     */
    protected void handleConnected() {
        // A teardown that connect() started may still have its MSG_DISCONNECTED pending; it is
        // finished first, so that it does not mark this new connection disconnected.
        if (getUIHandler().hasMessages(UIHandler.MSG_DISCONNECTED)) {
            getUIHandler().removeMessages(UIHandler.MSG_DISCONNECTED);
            handleDisconnected();
        }
        setConnectState(SOCKET_CONNECTED);
        List<IGGSocketClientDelegate> responseHandlers = getSocketDelegates();
        for (int i = 0, size = responseHandlers.size(); i < size; i++) {
            responseHandlers.get(i).onConnected(this);
        }
        // Each worker is started only while still NEW; a thread already started for this
        // connection is left alone, because start() may be called once.
        if (getSendThread().getState() == Thread.State.NEW) {
            getSendThread().start();
        }
        if (getReceiveThread().getState() == Thread.State.NEW) {
            getReceiveThread().start();
        }
        if (getKeepAliveThread().getState() == Thread.State.NEW) {
            getKeepAliveThread().start();
        }

        // The login packet carries the MAC from GGDVBInfoPresent and is queued after the threads
        // start, ahead of any heartbeat.
        GGSocketPacket socketPacket = new GGSocketPacket(GGSendDataUtils.getLoginData(GGDVBInfoPresent.getPresent().getMac()));
        getSendThread().enqueueSocketPacket(socketPacket);
    }

    /**
     * Main-thread end of disconnect(): clearing the disconnecting flag lets the next disconnect()
     * through, then delegates are told.
     */
    protected void handleDisconnected() {
        this.setDisconnecting(false);
        setConnectState(SOCKET_DISCONNECTED);
        List<IGGSocketClientDelegate> responseHandlers = getSocketDelegates();
        for (int i = 0, size = responseHandlers.size(); i < size; i++) {
            IGGSocketClientDelegate delegate = responseHandlers.get(i);
            delegate.onDisconnected(this);
        }
    }

    /**
     * data is the 4-byte payload that ReceiveThread copied out of an MSG_APK_SEND_DATA frame, read
     * here as two little-endian signed shorts; every delegate gets the same pair.
     */
    protected void handleResponse(byte[] data) {
        if (getSocketDelegates().size() > 0) {
            List<IGGSocketClientDelegate> responseHandlers = getSocketDelegates();
            for (int i = 0, size = responseHandlers.size(); i < size; i++) {
                IGGSocketClientDelegate delegate = responseHandlers.get(i);
                // The sign of data[1] spreads on widening, but the short cast keeps only the low
                // 16 bits. For bytes 0x10, 0x01, 0xFE, 0xFF, preNum is 0x0110 = 272 and postNum is
                // 0xFFFE = -2.
                short preNum = (short) ((data[1] << 8) | data[0] & 0xff);
                short postNum = (short) ((data[3] << 8) | data[2] & 0xff);
                delegate.onResponseValue(this, preNum, postNum);
            }
        }
    }

    protected boolean isDisconnecting() {
        return disconnecting;
    }

    protected GGSocketPresent setDisconnecting(boolean disconnecting) {
        this.disconnecting = disconnecting;
        return this;
    }

    protected GGSocketPresent setRunningSocket(Socket runningSocket) {
        this.runningSocket = runningSocket;
        return this;
    }


    /**
     * Adding the same delegate twice has no effect; contains() compares with equals().
     */
    public GGSocketPresent registerSocketClientDelegate(IGGSocketClientDelegate delegate) {
        if (!getSocketDelegates().contains(delegate)) {
            getSocketDelegates().add(delegate);
        }
        return this;
    }


    /**
     * Nothing happens if the delegate was not registered.
     */
    public GGSocketPresent removeSocketClientDelegate(IGGSocketClientDelegate delegate) {
        getSocketDelegates().remove(delegate);
        return this;
    }

    /**
     * Queues the same packet as internalOnDeviceOnLine(), but only while connected; otherwise the
     * call does nothing.
     */
    public void sendSatelliteInfo() {
        if (getConnectState() == SOCKET_CONNECTED) {
            if (GGDVBInfoPresent.getPresent().getCurSatellite() != null && GGDVBInfoPresent.getPresent().getCurSatTpBean() != null) {
                Log.i(TAG, "盒子在线 run: 发送卫星的数据------------------");
                GGSocketPacket socketPacket = new GGSocketPacket(GGSendDataUtils.getSatSettingData());
                getSendThread().enqueueSocketPacket(socketPacket);
            } else {
                Log.i(TAG, "盒子在线  run: 数据不完整------------------");
            }
        }
    }
    public GGSocketPresent setAddress(GGSocketClientAddress address) {
        this.address = address;
        return this;
    }

    /**
     * null falls back to UTF-8, and the packet helper receives the same name so both agree on the
     * charset.
     */
    public GGSocketPresent setCharsetName(String charsetName) {
        if (charsetName == null) {
            charsetName = "UTF-8";
        }
        this.charsetName = charsetName;
        getSocketPacketHelper().setCharsetName(charsetName);
        return this;
    }

    /**
     * The new helper is stored as given; it receives the current charset only through a later
     * setCharsetName().
     */
    public GGSocketPresent setSocketPacketHelper(GGSocketPacketHelper socketPacketHelper) {
        this.socketPacketHelper = socketPacketHelper;
        return this;
    }

    /**
     * Heartbeat thread that keeps the socket connection alive
     * <p>
     * Sends the first heartbeat packet after 5 seconds, then one every 30 seconds while connected
     */
    private class KeepAliveThread extends Thread {

        @Override
        public void run() {
            super.run();
            try {
                // If connectState is no longer CONNECTED when this first sleep ends, the loop
                // never runs and no heartbeat is sent.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }

            // The interrupt that disconnect() sends during a sleep ends the thread, so it touches
            // no socket or send thread after that.
            while (getRunningSocket().isConnected() && (getConnectState() == SOCKET_CONNECTED)) {
                GGSocketPacket socketPacket = new GGSocketPacket(GGSendDataUtils.getKeepAliveData());
                getSendThread().enqueueSocketPacket(socketPacket);
                try {
                    Thread.sleep(30000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }

            }

        }
    }

    /**
     * Sends queued GGSocketPacket data over the socket output stream
     */
    private class SendThread extends Thread {

        /**
         * Unbounded FIFO queue, so put() does not wait for space and packets are written in the
         * order they were queued.
         */
        private LinkedBlockingQueue<GGSocketPacket> sendingPacketQueue;

        public SendThread() {
        }

        /**
         * Get the current message sending queue
         */
        protected LinkedBlockingQueue<GGSocketPacket> getSendingPacketQueue() {
            if (sendingPacketQueue == null) {
                sendingPacketQueue = new LinkedBlockingQueue<>();
            }
            return sendingPacketQueue;
        }


        private GGSocketPacket sendingSocketPacket;

        public void cancel(GGSocketPacket socketPacket) {
            if (getSendingSocketPacket() != null && getSendingSocketPacket() == socketPacket) {
                getSendingSocketPacket().setCanceled(true);
            } else {
                getSendingPacketQueue().remove(socketPacket);
            }
        }

        /**
         * Removes only the first queued packet whose ID matches.
         */
        public void cancel(int ID) {
            if (getSendingSocketPacket() != null && getSendingSocketPacket().getID() == ID) {
                getSendingSocketPacket().setCanceled(true);
            } else {
                for (final Iterator<GGSocketPacket> iterator = getSendingPacketQueue().iterator(); iterator.hasNext(); ) {
                    GGSocketPacket candidate = iterator.next();
                    if (candidate.getID() == ID) {
                        iterator.remove();
                        return;
                    }
                }

            }
        }

        /**
         * A packet already queued, as judged by equals() in contains(), is not added again; a
         * warning is logged instead.
         */
        public void enqueueSocketPacket(GGSocketPacket socketPacket) {
            if (getSendingSocketPacket() != socketPacket && !getSendingPacketQueue().contains(socketPacket)) {
                try {
                    getSendingPacketQueue().put(socketPacket);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                Log.w(TAG, "the socketPacket with ID " + socketPacket.getID() + " is already in sending queue.");
            }
        }

        public GGSocketPacket getSendingSocketPacket() {
            return sendingSocketPacket;
        }

        @Override
        public void run() {
            super.run();
            try {
                // After disconnect() runningSocket is null, so getRunningSocket() returns a new
                // unconnected Socket and this test fails; more often the interrupt arrives during
                // take(), whose InterruptedException ends the loop.
                while (getRunningSocket().isConnected() && !Thread.interrupted()) {
                    GGSocketPacket socketPacket = getSendingPacketQueue().take();
                    if (socketPacket == null) {
                        return;
                    }
                    socketPacket.setCanceled(false);

                    byte[] bytesToSend = socketPacket.getData();
                    if (bytesToSend == null && socketPacket.getMessage() != null) {
                        // Text-only packets are not sent
                    }
                    // Packets without bytes, including message-only ones, are taken off the queue
                    // and dropped.
                    if (bytesToSend != null && bytesToSend.length > 0) {
                        try {
                            // Writes to instance().getRunningSocket(), which is the socket current
                            // at write time, not one captured when the thread started.
                            instance().getRunningSocket().getOutputStream().write(bytesToSend);
                            instance().getRunningSocket().getOutputStream().flush();
                            Log.i(TAG, "run: socket数据发送完成 ----" + Thread.currentThread().getName());
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A write error starts a full teardown; disconnect() itself interrupts
                            // and drops this thread.
                            instance().disconnect();
                        } catch (NullPointerException e) {
                            e.printStackTrace();

                            Log.i(TAG, "SocketClient--run");
                        }
                    }


                }
            } catch (InterruptedException ignored) {
            }

        }
    }

    /**
     * Connects the socket to the configured address and reports the result to the UI handler
     */
    private class ConnectionThread extends Thread {

        @Override
        public void run() {
            super.run();
            try {
                GGSocketPresent present = instance();
                Log.i(TAG, "Socket-------------" + present.getAddress().getRemoteIP() + "" + present.getAddress().getRemotePort());
                // Blocks for up to the address's connection timeout; only success reaches the
                // handler, so delegate callbacks still happen on the main thread.
                present.getRunningSocket().connect(new InetSocketAddress(present.getAddress().getRemoteIP(), present.getAddress().getRemotePort()), sSocketPresent.getAddress().getConnectionTimeout());
                present.getUIHandler().sendEmptyMessage(UIHandler.MSG_CONNECTED);

            } catch (IOException e) {
                e.printStackTrace();
                Log.i(TAG, "SocketClient -- connectFail  " + e.toString());
                instance().connectFail();
            }
        }
    }

    /**
     * Reads length-prefixed responses from the socket, decrypts them and forwards them to the UI handler
     */
    private class ReceiveThread extends Thread {

        @Override
        public void run() {
            super.run();
            // Captured once; the catch block compares it with runningSocket, which disconnect()
            // sets to null.
            Socket socket = instance().getRunningSocket();
            try {
                DataInputStream inputStream = new DataInputStream(socket.getInputStream());
                // Each pass reads one whole frame: a two-byte big-endian length followed by that
                // many payload bytes. The peer closing the connection ends the read with an
                // EOFException.
                while (instance().getRunningSocket().isConnected() && !Thread.interrupted()) {
                    // The first two bytes hold the payload length
                    int len = inputStream.readUnsignedShort();
                    // Total frame size including the length prefix. For example, bytes 0x00 and
                    // 0x12 give len 18 and frameLength 20. Frames longer than 256 bytes are read and
                    // dropped.
                    int frameLength = len + 2;
                    // out keeps the two length bytes at its start, so the frame passed on matches
                    // the bytes that arrived.
                    byte[] out = new byte[frameLength];
                    out[0] = (byte) (len >> 8);
                    out[1] = (byte) len;
                    // readFully waits for all len bytes, or throws EOFException if the stream ends
                    // first.
                    inputStream.readFully(out, 2, len);
                    if (frameLength > 256) {
                        Log.i(TAG, "run: 消息长度不对 " + len);
                        continue;
                    }

                    Log.i(TAG, "接受到的消息 run: ----------" + GGSendDataUtils.bytesToHexString(out, ", "));

                    // getReverseAesData receives the whole frame, prefix included; a null result
                    // or one shorter than 5 bytes is skipped because byte 4 holds the message
                    // type.
                    byte[] reverseAesData = GGSendDataUtils.getReverseAesData(out);
                    if (reverseAesData == null || reverseAesData.length < 5) {
                        Log.i(TAG, "run: 消息长度不对");
                        continue;
                    }
                    // Types other than the three handled below are read and ignored.
                    int type = reverseAesData[4];
                    if (type == GGSendDataUtils.MSG_APK_SEND_DATA) {
                        if (reverseAesData.length < 12) {
                            Log.i(TAG, "run: 强度长度不对");
                            continue;
                        }
                        // Bytes 6 and 7 are a big-endian length, unlike the little-endian values
                        // in handleResponse; 0x00, 0x04 gives 4, the only accepted value.
                        short payloadLength = (short) (reverseAesData[6] << 8 | reverseAesData[7] & 0xff);
                        if (payloadLength != 4) {
                            Log.i(TAG, "run: 强度长度不对");
                            continue;
                        }
                        Message message = Message.obtain();
                        message.what = UIHandler.MSG_RECEIVE_RESPONSE;
                        // The length check of 12 above guarantees bytes 8 to 11 exist; copying
                        // them into a new array gives the handler its own 4-byte payload.
                        byte[] dataByte = new byte[4];
                        System.arraycopy(reverseAesData, 8, dataByte, 0, 4);
                        message.obj = dataByte;
                        instance().getUIHandler().sendMessage(message);
                    } else if (type == GGSendDataUtils.MSG_ONLINE) {
                        Message deviceOnLine = Message.obtain();
                        deviceOnLine.what = UIHandler.MSG_DEVICE_ON_LINE;
                        instance().getUIHandler().sendMessage(deviceOnLine);
                    } else if (type == GGSendDataUtils.MSG_OFFLINE) {
                        Log.i(TAG, "run: 设备离线------------------");
                        Message deviceOffLine = Message.obtain();
                        deviceOffLine.what = UIHandler.MSG_DEVICE_OFF_LINE;
                        instance().getUIHandler().sendMessage(deviceOffLine);
                    }
                }

            } catch (IOException e) {
                // Any read error ends this thread and tears the whole connection down through
                // disconnect(), unless connect() has already replaced this thread's socket.
                e.printStackTrace();
                if (socket == runningSocket) {
                    instance().disconnect();
                }
                Log.i(TAG, e + "SocketClient -- disconnect IOException");
            }

        }
    }

    /**
     * Dispatches socket events to the delegates on the main thread
     */
    protected static class UIHandler extends Handler {
        /**
         * Message.what codes; the MSG_SENDING_ codes are accepted by handleMessage but do nothing.
         */
        public static final int MSG_CONNECTED = 71;
        public static final int MSG_DISCONNECTED = 72;
        public static final int MSG_CONNECT_FAIL = 73;
        public static final int MSG_RECEIVE_RESPONSE = 74;
        public static final int MSG_SENDING_BEGIN = 75;
        public static final int MSG_SENDING_CANCEL = 76;
        public static final int MSG_SENDING_END = 77;
        public static final int MSG_SENDING_PROGRESS = 78;
        public static final int MSG_DEVICE_OFF_LINE = 79;
        public static final int MSG_DEVICE_ON_LINE = 80;

        private int MSG_TYPE;

        /**
         * Weak reference, so a pending message does not hold the client; messages that find it
         * collected are dropped.
         */
        private WeakReference<GGSocketPresent> referenceSocketClient;

        public UIHandler(@NonNull GGSocketPresent client) {
            super(Looper.getMainLooper());
            referenceSocketClient = new WeakReference<>(client);
        }

        public int getMSG_TYPE() {
            return MSG_TYPE;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (referenceSocketClient.get() == null) {
                return;
            }
            Log.i(TAG, "消息内容 ------------MSG-------------" + msgResult(msg.what));
            switch (msg.what) {
                case MSG_CONNECTED:
                    referenceSocketClient.get().handleConnected();
                    break;
                case MSG_DISCONNECTED:
                    referenceSocketClient.get().handleDisconnected();
                    break;
                case MSG_CONNECT_FAIL:
                    referenceSocketClient.get().internalOnConnectFail();
                    break;
                case MSG_RECEIVE_RESPONSE:
                    referenceSocketClient.get().handleResponse((byte[]) msg.obj);
                    break;
                case MSG_SENDING_BEGIN:
                    break;
                case MSG_SENDING_CANCEL:
                    break;
                case MSG_SENDING_END:
                    break;
                case MSG_SENDING_PROGRESS:
                    break;

                case MSG_DEVICE_OFF_LINE:
                    referenceSocketClient.get().internalOnDeviceOffline();
                    break;
                case MSG_DEVICE_ON_LINE:
                    referenceSocketClient.get().internalOnDeviceOnLine();
                    break;
                default:
                    break;
            }
        }

        public void setMSG_TYPE(int MSG_TYPE) {
            this.MSG_TYPE = MSG_TYPE;
        }

        /**
         * Gives a log label for the four main codes and one shared label for every other code.
         */
        private String msgResult(int msg) {
            String text = "";
            switch (msg) {
                case MSG_CONNECTED:
                    text = "Socket 已连接";
                    break;
                case MSG_DISCONNECTED:
                    text = "Socket 断开连接";
                    break;
                case MSG_CONNECT_FAIL:
                    text = "Socket 连接失败";
                    break;
                case MSG_RECEIVE_RESPONSE:
                    text = "Socket 收到消息";
                    break;
                default:
                    text = "其他类型的消息";
            }
            return text;
        }
    }
}
