package com.callatro.stb.elinkcast.service;

import android.app.Application;
import android.app.NotificationManager;

import com.callatro.stb.elinkcast.AppHost;
import com.callatro.stb.elinkcast.R;
import com.callatro.stb.elinkcast.api.UdpBroadCastClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ECastServiceTest {
    @After
    public void tearDown() {
        AppHost.shutdown();
    }

    @Test
    public void notificationUdpAndFileServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Started twice: the second start keeps the running file server, which destroy then stops.
        ServiceController<ECastService> controller = Robolectric.buildService(ECastService.class).create().startCommand(0, 1)
                .startCommand(0, 2);
        // Lets AppHost run queued work before the checks, so anything the service posted while
        // starting has had its turn.
        AppHost.idle(Duration.ZERO);
        ShadowService service = shadowOf(controller.get());
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(ECastService.PRIMARY_CHANNEL));
        // 1006 is the id the service used for its foreground notification; the shadow keeps the
        // last one passed.
        assertEquals(1006, service.getLastForegroundNotificationId());
        assertEquals(app.getString(R.string.foreground_service_title),
                shadowOf(service.getLastForegroundNotification()).getContentTitle());
        assertTrue(UdpBroadCastClient.getInstance().isReceive());

        // The box fetches a file of the device by its path.
        File file = new File(app.getFilesDir(), "clip.mp4");
        byte[] bytes = "not really a video".getBytes(StandardCharsets.UTF_8);
        Files.write(file.toPath(), bytes);
        // The URL path is the file's absolute path, which get() appends directly after the host
        // and port.
        HttpURLConnection ok = get(file.getAbsolutePath());
        assertEquals(200, ok.getResponseCode());
        // The body is plain text, so video/mp4 can only come from the .mp4 name and not from the
        // content.
        assertEquals("video/mp4", ok.getContentType());
        try (InputStream in = ok.getInputStream()) {
            assertArrayEquals(bytes, readAll(in));
        }
        // A path with no file behind it gives a 404 status, not an exception; getResponseCode
        // reads only the status.
        assertEquals(404, get(file.getAbsolutePath() + ".missing").getResponseCode());

        controller.destroy();
        assertFalse(UdpBroadCastClient.getInstance().isReceive());
        assertFalse(UdpBroadCastClient.getInstance().isSend());
        // Only ConnectException, meaning nothing listens on the port, counts as a pass; any other
        // IOException propagates and fails the test.
        try {
            get(file.getAbsolutePath()).getResponseCode();
            fail("the web server still answers after destroy");
        } catch (ConnectException expected) {
        }
    }

    private static HttpURLConnection get(String path) throws IOException {
        // Proxy.NO_PROXY keeps a system proxy setting from routing the loopback request elsewhere.
        return (HttpURLConnection) new URL("http://127.0.0.1:8090" + path).openConnection(Proxy.NO_PROXY);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read returns -1 at end of stream; with a 4096-byte buffer it never returns 0, so the > 0
        // test ends the loop only at end of stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
