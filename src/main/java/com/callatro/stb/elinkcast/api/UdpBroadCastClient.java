/*
 * Finds set-top boxes on the LAN over UDP and exchanges encrypted command packets with them.
 * receive() binds a socket on APP_PORT and loops on an IO thread; each datagram goes to
 * processData, which splits off an 8-byte header, decrypts the body and posts the parsed reply on
 * RxBus. sendBroadcastSearchDevice repeats an encrypted search packet once a second until isSend
 * is cleared, which processData does when a device answers. sendBroadcastCMD sends one encrypted
 * command. Both senders use the sockets that receive() and initDatagramSocket create, so those
 * must run first; clearing isReceive ends the loop and closes both sockets.
 */
package com.callatro.stb.elinkcast.api;

import com.alibaba.fastjson.JSONException;
import com.callatro.stb.elinkcast.base.baserx.RxBus;
import com.callatro.stb.elinkcast.base.baserx.RxSchedulers;
import com.callatro.stb.elinkcast.bean.CmdResponse;
import com.callatro.stb.elinkcast.bean.SearchDevice;
import com.callatro.stb.elinkcast.utils.Packet;
import com.callatro.stb.elinkcast.utils.crypt.AESCrypt;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.nio.channels.IllegalBlockingModeException;
import java.security.GeneralSecurityException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UdpBroadCastClient {

    /**
     * Single shared instance; the sockets and the two flags live on it, so every caller drives the
     * same loops.
     */
    private static UdpBroadCastClient instance;

    /**
     * Replies from the box arrive on APP_PORT; search packets go out to STB_SEARCH_PORT.
     */
    public static final int APP_PORT = 18652; //接收
    private static final int STB_SEARCH_PORT = 2019; //发送

    //开始接收，包括机顶盒回复的搜索结果，机顶盒的CMD指令回复
    private volatile boolean isReceive = true;
    //是否继续循环发送搜索广播包
    private volatile boolean isSend = true;

    //用作接收广播
    private MulticastSocket multicastSocket = null;
    /**
     * Unbound socket used for unicast sends; created by initDatagramSocket and closed and nulled
     * when the receive loop ends.
     */
    private DatagramSocket sendSocket = null;

    private UdpBroadCastClient() {
    }

    /**
     * The method-level lock already serialises callers, so the inner check under the class lock
     * only repeats the null test.
     */
    public static synchronized UdpBroadCastClient getInstance() {
        if (instance == null) {
            synchronized (UdpBroadCastClient.class) {
                if (instance == null) {
                    instance = new UdpBroadCastClient();
                }
            }
        }
        return instance;
    }

    /**
     * @Description: 处理UDP数据包
     */
    private void processData(byte[] data, int len) throws GeneralSecurityException {

        // A packet needs at least the 8-byte header, and len must fit in the buffer; anything else
        // is dropped silently.
        if (data == null || len < 8 || len > data.length) {
            return;
        }

        //包头
        byte[] header = new byte[8];
        //解密用的IDX
        byte[] idx = new byte[4];
        //包体长度
        byte[] bodyLen = new byte[2];

        System.arraycopy(data, 0, header, 0, 8);
        // Header layout: byte 0 is the packet type, bytes 1–4 the idx used for decryption, bytes
        // 5–6 the body length field; byte 7 is not read.
        System.arraycopy(header, 1, idx, 0, 4);
        System.arraycopy(header, 5, bodyLen, 0, 2);

        // Masking keeps the type unsigned, so a header byte 0x82 reads as 130 rather than −126.
        int type = (header[0] & 0xFF);
        int dataidx = Packet.byteArrayToInt_Big(idx); //解密服务端指令
        int cryptLen = Packet.byteArrayToShort_Big(bodyLen, 0); //解密数据长度

        Logger.i("########## processData header : " + byte2hex(header));

        //真实数据数量
        int dataLen = len - 8;
        // Rejects a length field that is negative or longer than the received body, so the
        // subtraction passed to decryption below is never negative.
        if (cryptLen < 0 || cryptLen > dataLen) {
            return;
        }
        //去除包头的数据
        byte[] realData = new byte[dataLen];
        // The body is everything after the header: a 40-byte datagram gives dataLen 32.
        System.arraycopy(data, 8, realData, 0, dataLen);
        Logger.i("########## processData body data : " + byte2hex(realData));

        //解密数据长度 cryptLen
        if (type == 2) {
            // Type 2 is a search reply, decrypted with false; type 4 below is a command reply,
            // decrypted with true, matching the flags used by the two senders. With dataLen 32 and
            // cryptLen 27, the last argument is 5. Other types are ignored.
            String text = AESCrypt.eCastDecrypt(realData, false, dataidx, dataLen - cryptLen);
            Logger.i("########## Found device : " + text);
            if (text != null) {
                SearchDevice searchDevice = JsonParser.parseSearch(text);
                if (searchDevice != null) {
                    // Clearing isSend ends the once-a-second loop in sendBroadcastSearchDevice.
                    setSend(false);//找到设备后，不需要继续循环发送广播包
                    Logger.i("########## Found device : " + searchDevice.toString());
                    RxBus.getInstance().post("event_search_device", searchDevice);
                }
            }
        } else if (type == 4) {
            String text = AESCrypt.eCastDecrypt(realData, true, dataidx, dataLen - cryptLen);
            Logger.i("########## Cmd Response : " + text);
            if (text != null) {
                CmdResponse cmdResponse = JsonParser.parseCmdResponse(text);
                if (cmdResponse != null) {
                    Logger.i("########## Cmd Response : " + cmdResponse.toString());
                    RxBus.getInstance().post("event_cmd_response", cmdResponse);
                }
            }
        }
    }

    public void initDatagramSocket() {
        try {
            // Created only once; on SocketException it stays null and the error is only printed.
            if (sendSocket == null) {
                sendSocket = new DatagramSocket();
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    public boolean isReceive() {
        return isReceive;
    }

    /**
     * The loop checks this flag only between packets, so it notices a change after the blocking
     * receive returns a packet or fails.
     */
    public void setReceive(boolean receive) {
        isReceive = receive;
    }

    public boolean isSend() {
        return isSend;
    }

    /**
     * False ends the search loop within about one sleep interval; nothing in this class sets it
     * back to true, so a later search sends nothing until setSend(true) is called.
     */
    public void setSend(boolean send) {
        isSend = send;
    }


    /**
     * 接收STB设备的UDP包，包括搜索回包和CMD回包
     */
    public Subscription receive() {
        // The single item only triggers the work: the socket is created in doOnSubscribe on the
        // main thread, and the endless receive loop then runs on an IO thread.
        return Observable.just("1")
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    //初始化要接收的端口和数据
                    try {
                        if(multicastSocket == null) {
                            multicastSocket = new MulticastSocket(APP_PORT);
                            //设置生存时间 1，代表不需要穿越路由
                            multicastSocket.setTimeToLive(1);
                            multicastSocket.setReuseAddress(true);
                            // Broadcast is enabled because sendBroadcastSearchDevice sends to the
                            // broadcast address through this same socket.
                            multicastSocket.setBroadcast(true);
                        }
                    } catch (IOException e) {
                        // On failure multicastSocket stays null, and the subscriber below skips
                        // the whole loop.
                        Logger.e(e.getMessage());
                    }

                })
                .observeOn(Schedulers.io())
                .subscribe(s -> {
                    if (multicastSocket != null) {
                        while (isReceive) {
                            // A fresh 2 KB buffer per datagram; a longer datagram is truncated to
                            // the buffer by DatagramSocket.
                            int SIZE = 2 * 1024;
                            //接收数据
                            byte[] data = new byte[SIZE];
                            DatagramPacket receivePacket = new DatagramPacket(data, data.length);
                            try {
                                Logger.d("Ready to receive broadcast packets!");
                                //接收广播包的代码
                                multicastSocket.receive(receivePacket);
                                // getData returns the whole buffer, so the real length from
                                // getLength bounds what processData reads.
                                byte[] newdatas = receivePacket.getData();
                                int len = receivePacket.getLength();

                                Logger.d(" receive packet len = " + len);
                                //分析数据包
                                processData(newdatas, len);
                            } catch (IOException e) {
                                // Each failure is logged and the loop moves on to the next
                                // datagram instead of ending.
                                Logger.e(  e.getMessage());
                            } catch (IllegalBlockingModeException e) {
                                Logger.e(  e.getMessage());
                            } catch (GeneralSecurityException e) {
                                Logger.e(  e.getMessage());
                            } catch (JSONException e) {
                                // A body that is not JSON drops only this packet.
                                Logger.e(  e.getMessage());
                            }
                            try {
                                // A 10 ms pause between receives.
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // Both sockets are closed and nulled once isReceive is false, so a later
                        // receive() and initDatagramSocket build new ones.
                        if (multicastSocket != null) {
                            multicastSocket.disconnect();
                            multicastSocket.close();
                            multicastSocket = null;
                            Logger.i("UdpBroadCastClient---receive MulticastSocket socket is closed");
                        }
                        // 发送数据
                        if (sendSocket != null) {
                            sendSocket.disconnect();
                            sendSocket.close();
                            sendSocket = null;
                            Logger.i("UdpBroadCastClient---receive DatagramSocket sendSocket is closed");
                        }
                    }
                }, throwable ->{
                    Logger.e( throwable.toString());
                });
    }

    /**
     * 发送0x02搜索广播包
     *
     * @param data 要发送的数据
     */
    public void sendBroadcastSearchDevice(byte[] data) {
        Observable.just(data)
                .compose(RxSchedulers.main_io())
                .subscribe(b -> {
                    try {

                        // The payload is encrypted once and the same bytes are resent in every
                        // round.
                        byte[] newBytes = AESCrypt.eCastEncrypt(data, false);
                        if (newBytes != null) {
                            // 广播地址
                            InetAddress broadcastAddress = InetAddress.getByName(System.getProperty("elinkcast.broadcast.address", "255.255.255.255"));
                            InetAddress stbAddress = InetAddress.getByName(System.getProperty("elinkcast.stb.address", "192.168.42.89"));
                            Logger.i("-----请注意，请注意，请注意---------UDP发送的打印，需要请打开注释--------------");
                            Logger.i("-----请注意，请注意，请注意---------UDP发送的打印，需要请打开注释--------------");
                            Logger.i("-----请注意，请注意，请注意---------UDP发送的打印，需要请打开注释--------------");
                            if (broadcastAddress != null && stbAddress != null) {
                                // 创建发送方的数据报信息
                                DatagramPacket broadcastPacket = new DatagramPacket(newBytes,
                                        newBytes.length, broadcastAddress, STB_SEARCH_PORT);
                                // Each round sends the packet twice, as a broadcast through
                                // multicastSocket and as a unicast through sendSocket, so both
                                // must already exist.
                                DatagramPacket stbPacket = new DatagramPacket(newBytes,
                                        newBytes.length, stbAddress, STB_SEARCH_PORT);

                                //循环发送
                                while (isSend) {
                                    //发送数据
                                    multicastSocket.send(broadcastPacket);
                                    sendSocket.send(stbPacket);

                                    try {
                                        // One round per second until isSend is cleared, normally
                                        // by processData when a device answers.
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                Logger.i("UdpBroadCastClient---sendBroadcastSerchDevice MulticastSocket socket is closed");
                            }
                        }
                    } catch (IOException e) {
                        // An IOException from either send ends the whole loop; it is not retried.
                        e.printStackTrace();
                        Logger.d( e.toString());
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                        Logger.d( e.toString());
                    }
                }, throwable -> {
                    Logger.e( throwable.toString());
                });
    }

    /**
     * 发送CMD数据包
     *
     * @param data 要发送的数据
     */
    public void sendBroadcastCMD(byte[] data, String IpAddress, String Port) {
        Observable.just(data)
                .compose(RxSchedulers.main_io())
                .subscribe(b -> {
                    try {

                        // Encrypted with true, the flag processData also uses for command replies;
                        // exactly one packet is sent, to the given address and port.
                        byte[] newBytes = AESCrypt.eCastEncrypt(data, true);
                        if (newBytes != null) {

                            InetAddress pointAddress = InetAddress.getByName(IpAddress);
                            // 创建发送方的数据报信息
                            DatagramPacket dp = new DatagramPacket(newBytes, newBytes.length, pointAddress, Integer.parseInt(Port));
                            //发送CMD
                            sendSocket.send(dp);
                            Logger.i("UdpBroadCastClient--sendBroadcastCMD packet sent to: " + IpAddress + " data:" + byte2hex(newBytes));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Logger.d( e.toString());
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                        Logger.d( e.toString());
                    }
                }, throwable -> {
                    Logger.e( throwable.toString());
                });
    }

    /**
     * @param bytes
     * @Description: byte转换为十六进制字符串
     */
    public static String byte2hex(byte[] bytes) {
        // Writes each byte as two lowercase hex digits preceded by a space, so {0x02, 0xAB} gives
        // " 02 ab", with a leading space.
        String hexStr = "";
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                hex = "0" + hex;
            }
            hexStr = hexStr + " " + hex;
        }
        return hexStr;
    }
}
