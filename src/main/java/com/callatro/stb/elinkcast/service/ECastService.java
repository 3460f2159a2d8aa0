/*
 * Started service that makes the box reachable on the local network. onCreate takes a multicast
 * lock and, on Android O and later, moves the service to the foreground. Each onStartCommand
 * re-initialises the UDP broadcast client and starts receiving. It then creates the embedded HTTP
 * server on port 8090 on the first start and starts it if it is not alive. onDestroy stops the
 * server, releases the multicast lock and clears both UDP flags. onBind returns null, so clients
 * cannot bind to this service.
 */
package com.callatro.stb.elinkcast.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.callatro.stb.elinkcast.R;
import com.callatro.stb.elinkcast.api.UdpBroadCastClient;
import com.callatro.stb.dvb.untils.NetUtils;
import com.orhanobut.logger.Logger;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;

public class ECastService extends Service {
    public static final String PRIMARY_CHANNEL = "eCastChannel";
    public static final String CHANNEL_NAME = "eCast";
    /**
     * Null until the first onStartCommand creates it, which is why onDestroy checks for null.
     */
    private SimpleWebServer httpServer;  //内嵌http服务器以供接收外部访问

    /**
     * Only runs on API 26 and later, where a notification needs a channel. On older versions the
     * service is never moved to the foreground.
     */
    private void startForegroundHandle() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = new Notification.Builder(getApplicationContext(), PRIMARY_CHANNEL)
                    .setContentTitle(getString(R.string.foreground_service_title))
                    .setContentText(getString(R.string.foreground_service_text))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .build();

            // The channel must exist before startForeground posts a notification that uses
            // PRIMARY_CHANNEL. Creating it again with the same ID on a later onCreate does no
            // harm.
            NotificationChannel notificationChannel = new NotificationChannel(PRIMARY_CHANNEL, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notifyService = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (null != notifyService) {
                notifyService.createNotificationChannel(notificationChannel);
            }

            // 1006 is the notification ID. startForeground needs a non-zero ID.
            startForeground(1006, notification);
        }
    }

    /**
     * Starts the server only if it exists and is not already alive, so repeated start commands
     * don't try to bind port 8090 twice. If start throws an IOException, such as when binding
     * fails, all connections are closed and the server is stopped. The instance is kept, so the
     * next start command retries.
     */
    private void startServer() {
        if(null != httpServer) {
            try {
                if(!httpServer.isAlive()) {
                    httpServer.start();
                    Logger.i("NanoServerService--startServer: server start .");
                }
            } catch (IOException e) {
                e.printStackTrace();
                httpServer.closeAllConnections();
                httpServer.stop();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //开启广播包多播锁
        NetUtils.multiCastLockAcquire(this);

        //前台服务通知
        startForegroundHandle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (httpServer != null) {
            httpServer.closeAllConnections();
            httpServer.stop();
            Logger.i("NanoServerService--onDestroy: server close .");
        }

        NetUtils.multiCastLockRelease();
        UdpBroadCastClient.getInstance().setReceive(false);
        UdpBroadCastClient.getInstance().setSend(false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        //UDPBroadCast初始化
        UdpBroadCastClient.getInstance().initDatagramSocket();
        UdpBroadCastClient.getInstance().setReceive(true);
        UdpBroadCastClient.getInstance().receive();

        //HTTP Server初始化; a second start keeps the server that is already running
        if (httpServer == null) {
            httpServer = new SimpleWebServer(8090);
        }
        startServer();

        // Returns Service's default (START_STICKY on current API levels), so the system may
        // re-create the service after killing its process.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
