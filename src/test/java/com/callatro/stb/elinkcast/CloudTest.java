/*
 * Runs the app against a local cloud server that each test starts with StandInCloud and that logs
 * every request in cloud.requests, and against StandInBox boxes that the devices tab finds. A test
 * primes the server's config, host file, satellites and version, launches AppStart and polls the
 * app's shared state (BaseApplication's website configs, DoitBlocker, files under getFilesDir)
 * with AppHost.waitFor. It then follows to MainActivity, picks a box in the devices tab and checks
 * the website tab, the site page or the voice key. The fields cloud and main carry what open and
 * select set up into the test body and into tearDown, which stops the servers.
 */
package com.callatro.stb.elinkcast;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import com.callatro.stb.elinkcast.base.BaseApplication;
import com.callatro.stb.elinkcast.bean.WebsiteConfig;
import com.callatro.stb.elinkcast.http.ApiHttp;
import com.callatro.stb.elinkcast.ui.MainActivity;
import com.callatro.stb.elinkcast.ui.activity.AppStart;
import com.callatro.stb.elinkcast.ui.activity.web.WebsiteActivity;
import com.callatro.stb.elinkcast.utils.PreferencesUtils;
import com.callatro.stb.elinkcast.utils.ad.DoitBlocker;
import com.callatro.stb.hosts.StandInBox;
import com.callatro.stb.hosts.StandInCloud;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start's downloads, the website tab and pages, and the voice key against the stand-in cloud
 * server (and stand-in boxes) on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudTest {
    /**
     * A config with a single site, "Saved Site", so that a list built from the saved copy is told
     * apart from the four sites of websites.json.
     */
    private static final String SAVED = "{\"webs\":[{\"idx\":\"9\",\"title\":\"Saved Site\",\"icon\":\"\",\"url\":\"https://saved.example/\","
            + "\"allSupport\":true,\"customer\":[],\"videoRegular\":\".*\",\"videoRegular2\":\"null\",\"audioRegular\":\"null\",\"audioRegular2\":\"null\"}]}";
    private StandInCloud cloud;
    private MainActivity main;

    @After
    public void tearDown() throws InterruptedException {
        // Each wake-up datagram ends one of the app's UDP receive loops (the service and the devices
        // tab each start one); a loop left blocked would close the next test's sockets.
        for (int i = 0; i < 3; i++) {
            AppHost.shutdown();
        }
        StandInBox.stopAll();
        if (cloud != null) {
            cloud.stop();
        }
        // The 300 ms give the woken receive loops time to leave and close their sockets before the
        // next test opens its own.
        Thread.sleep(300);
    }

    @Test
    public void startFetchesConfigHostFileSatellitesAndVersion() throws Exception {
        String satellites = StandInCloud.resource("cloud/satellite.xml");
        // The config timestamp 7 and host-file timestamp 3 are the values later read back from
        // config_file_timestamp and config_host_timestamp.
        cloud = new StandInCloud(0).pointApp().config(StandInCloud.resource("cloud/websites.json"), 7)
                .hostFile("# ad hosts\n0.0.0.0 ads.start.example\n", 3).satellites(satellites).version("{\"versionCode\":2}");
        AppStart start = AppHost.launch();
        Context context = BaseApplication.context();
        File satFile = new File(context.getFilesDir(), "ecast_satellite/satellites.xml");
        // The downloads finish on their own threads in no set order, so a single wait covers all
        // four results; isAd on cdn.ads.start.example shows that the host-file entry
        // ads.start.example also matches hosts beneath it.
        AppHost.waitFor(() -> titles().size() == 4 && DoitBlocker.isAd("https://cdn.ads.start.example/a.js")
                && satFile.exists() && new File(context.getFilesDir(), "version.json").exists(), Duration.ZERO);
        assertEquals(Arrays.asList("Video Hub", "News TV", "Box Films", "Partner Music"), titles());
        assertEquals(7, PreferencesUtils.getInt(context, "config_file_timestamp", 0));
        assertEquals(3, PreferencesUtils.getInt(context, "config_host_timestamp", 0));
        assertEquals(satellites, read(satFile));
        assertEquals("{\"versionCode\":2}", read(new File(context.getFilesDir(), "version.json")));
        // After a start in which every download succeeds, no timeout or network dialog has been
        // shown.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        AppHost.followToMain(start);
        // Later satellite-list requests share the pool of three threads that the start used.
        for (int i = 0; i < 4; i++) {
            // Four requests, one more than the pool's three threads, check that a new request
            // reuses the pool rather than adding threads.
            ApiHttp.getInstance().getSatelliteList().subscribe(s -> { }, e -> { });
        }
        assertTrue(Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("mapSchedule")).count() <= 3);
    }

    @Test
    public void equalTimestampReusesTheSavedConfig() throws Exception {
        // The saved timestamp 7 equals the server's 7, so the app should keep the saved file.
        saveConfig(SAVED, 7);
        cloud = new StandInCloud(0).pointApp().config(StandInCloud.resource("cloud/websites.json"), 7);
        AppHost.launch();
        AppHost.waitFor(() -> !titles().isEmpty(), Duration.ZERO);
        // 200 ms more main-looper time would let a late download replace the list; the request log
        // then shows getcf.php was never asked for.
        AppHost.idle(Duration.ofMillis(200));
        assertEquals(Collections.singletonList("Saved Site"), titles());
        assertFalse(cloud.requests.contains("GET /getcf.php"));
    }

    /** The base URLs point at a closed port (pom.xml) when no stand-in runs. */
    @Test
    public void serverDownShowsTimeoutWhoseConfirmLoadsTheSavedConfig() throws Exception {
        saveConfig(SAVED, 7);
        AppStart start = AppHost.launch();
        String timeout = start.getString(R.string.con_server_timeout);
        // All three timeout dialogs must be up at once before any of them is confirmed.
        AppHost.waitFor(() -> dialogs(timeout).size() == 3, Duration.ZERO);
        for (Dialog dialog : dialogs(timeout)) {
            // Each confirm dismisses its dialog, and the idle in click runs the work the confirm
            // posts.
            click(dialog, start.getString(R.string.confirm));
        }
        // Two of the three confirms append the saved config again.
        AppHost.waitFor(() -> titles().size() == 2, Duration.ZERO);
        // The box is started only now, after the failed downloads, so the devices tab's search on
        // the main screen finds it.
        StandInBox.start("Box One", "uid-1", "cus1");
        main = AppHost.followToMain(start);
        AppHost.waitFor(() -> AppHost.deviceRows(main).size() == 1, Duration.ZERO);
        select("Box One");
        // The website tab lists the saved site and then Quick Link, so the saved config is used
        // although no server answered.
        assertEquals(Arrays.asList("Saved Site", "Quick Link"), grid());
    }

    @Test
    public void noNetworkShowsTheNetworkDialogAndAsksNoConfig() throws Exception {
        // The server would serve a config, but with no active network the test expects that
        // getct.php is never requested.
        cloud = new StandInCloud(0).pointApp().config(SAVED, 7);
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        AppStart start = AppHost.launch();
        List<Dialog> shown = dialogs(start.getString(R.string.check_network));
        assertEquals(1, shown.size());
        click(shown.get(0), start.getString(R.string.confirm));
        // Confirming the network dialog starts the system's Wi-Fi settings.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(start).getNextStartedActivity().getAction());
        // Version.json is still fetched; waiting for it, then 300 ms more, leaves time for a
        // getct.php request to show up if one were sent.
        AppHost.waitFor(() -> cloud.requests.contains("GET /version.json"), Duration.ZERO);
        pause(300);
        assertFalse(cloud.requests.contains("GET /getct.php"));
    }

    @Test
    public void websiteTabShowsTheSelectedBoxsSitesThenQuickLink() throws Exception {
        // Both boxes share Video Hub and News TV but each gets a third site of its own, and the
        // grid always ends with Quick Link.
        StandInBox.start("Box One", "uid-1", "cus1");
        StandInBox.start("Box Two", "uid-2", "cus3");
        open(2);
        select("Box One");
        assertEquals(Arrays.asList("Video Hub", "News TV", "Box Films", "Quick Link"), grid());
        select("Box Two");
        assertEquals(Arrays.asList("Video Hub", "News TV", "Partner Music", "Quick Link"), grid());
    }

    @Test
    public void sitePageCatchesMediaBlocksAdsPushesAndBackClears() throws Exception {
        StandInBox box = StandInBox.start("Box One", "uid-1", "cus1");
        open(1);
        select("Box One");
        // The row click starts WebsiteActivity with the site's URL under URL_KEY; Robolectric does
        // not launch it, so the test builds it from that intent.
        site("Video Hub").findViewById(R.id.website_ll).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("https://videohub.example/watch", opened.getStringExtra(WebsiteActivity.URL_KEY));
        WebsiteActivity web = Robolectric.buildActivity(WebsiteActivity.class, opened).setup().get();
        WebView page = AppHost.find(web.getWindow().getDecorView(), WebView.class, null);
        assertEquals("https://videohub.example/watch", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getUserAgentString().contains("iPhone"));
        // With canGoBack true, the back key must step back in the page (one goBack) instead of
        // closing the activity.
        shadowOf(page).setCanGoBack(true);
        WebViewClient client = shadowOf(page).getWebViewClient();
        View push = web.findViewById(R.id.push_fab);
        assertEquals(View.GONE, push.getVisibility());

        // A .mpd request is let through (null response) but taken as the play URL with its query
        // dropped, and the push button appears.
        assertNull(request(client, page, "https://videohub.example/stream/a1/manifest.mpd?token=1"));
        assertEquals("https://videohub.example/stream/a1/manifest.mpd", BaseApplication.getInstance().getVideoPlayUrl());
        assertEquals(View.VISIBLE, push.getVisibility());
        // For the .mp4 the query stays: the play URL keeps ?start=0, unlike the .mpd and .m3u8.
        request(client, page, "https://cdn.videohub.example/clip.mp4?start=0");
        assertEquals("https://cdn.videohub.example/clip.mp4?start=0", BaseApplication.getInstance().getVideoPlayUrl());
        request(client, page, "https://cdn.videohub.example/live/index.m3u8?sig=2");
        // A host beneath ads.tracker.example, listed in open's host file, gets an empty body, so
        // read returns -1 at once; the blocked request leaves the .m3u8 URL as the play URL.
        assertEquals(-1, request(client, page, "https://x.ads.tracker.example/banner.js").getData().read());
        assertEquals("https://cdn.videohub.example/live/index.m3u8", BaseApplication.getInstance().getVideoPlayUrl());

        push.performClick();
        // Push sends the current play URL to the selected box as JSON with idx "101" and cmdval
        // set to that URL.
        AppHost.waitFor(() -> box.received().size() == 1, Duration.ZERO);
        JSONObject sent = box.received().get(0);
        assertEquals("101", sent.getString("idx"));
        assertEquals("https://cdn.videohub.example/live/index.m3u8", sent.getString("cmdval"));

        // Back clears the play URL and hides the push button, and the plain .js request after it
        // is not taken as media.
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertEquals(View.GONE, push.getVisibility());
        assertNull(request(client, page, "https://videohub.example/app.js"));
        assertNull(BaseApplication.getInstance().getVideoPlayUrl());
        assertEquals(View.GONE, push.getVisibility());

        // On youtube.com the address comes from the page: the slower answer for an earlier page
        // does not replace the current one's, and the next site's requests are caught again.
        HttpServer youtube = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A cached pool answers the slow and the fast request side by side, so the later fast
        // reply finishes before the slow one.
        youtube.setExecutor(Executors.newCachedThreadPool());
        youtube.createContext("/", exchange -> {
            String video = exchange.getRequestURI().getQuery();
            try {
                // A query containing slow is held for 800 ms.
                Thread.sleep(video.contains("slow") ? 800 : 0);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] html = ("<script>var ytInitialPlayerResponse = {\"streamingData\":{\"formats\":[{\"itag\":\"18\","
                    + "\"url\":\"https://media.example/" + video + ".mp4\"}]}};</script>").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, html.length);
            exchange.getResponseBody().write(html);
            exchange.close();
        });
        youtube.start();
        String watch = "http://127.0.0.1:" + youtube.getAddress().getPort() + "/youtube.com/watch?v=";
        // The slow page goes first and the fast one 100 ms later; 1500 ms is more than the 800 ms
        // hold, so both replies are in before the check.
        client.doUpdateVisitedHistory(page, watch + "slow", false);
        pause(100);
        client.doUpdateVisitedHistory(page, watch + "fast", false);
        pause(1500);
        youtube.stop(0);
        assertEquals("https://media.example/v=fast.mp4", BaseApplication.getInstance().getVideoPlayUrl());
        // After the app leaves youtube.com, a plain .mp4 request becomes the play URL again.
        client.doUpdateVisitedHistory(page, "https://videohub.example/next", false);
        request(client, page, "https://cdn.videohub.example/next.mp4");
        assertEquals("https://cdn.videohub.example/next.mp4", BaseApplication.getInstance().getVideoPlayUrl());
    }

    @Test
    public void voicePhraseReachesTheBoxAsTheMatchedKeyAndAnUnknownOneSendsNothing() throws Exception {
        StandInBox box = StandInBox.start("Box One", "uid-1", "cus1");
        open(1);
        select("Box One");
        AppHost.tab(main, 2);
        // Registering a service under RecognitionService's interface makes a speech recognizer
        // appear installed before the voice key is tapped.
        ComponentName recognizer = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
        shadowOf(main.getPackageManager()).addServiceIfNotPresent(recognizer);
        shadowOf(main.getPackageManager()).addIntentFilterForService(recognizer, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        say("Volume up");
        AppHost.waitFor(() -> box.received().size() == 1, Duration.ZERO);
        // The test expects Volume up to reach the box as cmdval "037" and idx "237", as they
        // stand.
        assertEquals("037", box.received().get(0).getString("cmdval"));
        assertEquals("237", box.received().get(0).getString("idx"));
        say("open the fridge");
        // Each phrase posts once to the translate path; after the second post and 500 ms more, the
        // box still holds one command, so the unknown phrase sent nothing.
        AppHost.waitFor(() -> Collections.frequency(cloud.requests, "POST /?m=remote&a=translate") == 2, Duration.ZERO);
        pause(500);
        assertEquals(1, box.received().size());
    }

    /** Taps the voice key and returns the phrase as the recogniser's top result. */
    private void say(String phrase) {
        main.findViewById(R.id.btn_voice).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        // The phrase is first in the results list and "other" second, so only the top result
        // should be acted on.
        ArrayList<String> results = new ArrayList<>(Arrays.asList(phrase, "other"));
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, results));
        AppHost.idle(Duration.ZERO);
    }

    /** Starts the app with the cloud stand-in and waits for the config and the boxes found. */
    private void open(int boxes) throws Exception {
        // The host file is the single bare line ads.tracker.example with timestamp 1, which
        // sitePage's ad request later hits.
        cloud = new StandInCloud(0).pointApp().config(StandInCloud.resource("cloud/websites.json"), 7).hostFile("ads.tracker.example\n", 1);
        AppStart start = AppHost.launch();
        AppHost.waitFor(() -> titles().size() == 4 && DoitBlocker.isAd("https://ads.tracker.example/"), Duration.ZERO);
        main = AppHost.followToMain(start);
        // Boxes is the number of rows expected to be laid out in the devices tab.
        AppHost.waitFor(() -> AppHost.deviceRows(main).size() == boxes, Duration.ZERO);
    }

    /** Taps the box's row in the devices tab, then opens the website tab. */
    private void select(String name) {
        AppHost.tab(main, 0);
        // Every laid-out row whose name matches is clicked, then the test checks that the app's
        // selected device is that box.
        for (View row : AppHost.deviceRows(main)) {
            if (AppHost.find(row, TextView.class, name) != null) {
                row.findViewById(R.id.item_stb_cl).performClick();
            }
        }
        assertEquals(name, BaseApplication.getInstance().getSearchDevice().getName());
        AppHost.tab(main, 1);
    }

    private List<String> grid() {
        RecyclerView sites = main.findViewById(R.id.website_rv);
        List<String> titles = new ArrayList<>();
        // Only the children laid out on screen are read, in layout order, so sites scrolled out of
        // view are not listed.
        for (int i = 0; i < sites.getChildCount(); i++) {
            titles.add(((TextView) sites.getChildAt(i).findViewById(R.id.website_title)).getText().toString());
        }
        return titles;
    }

    private View site(String title) {
        RecyclerView sites = main.findViewById(R.id.website_rv);
        for (int i = 0; i < sites.getChildCount(); i++) {
            if (AppHost.find(sites.getChildAt(i), TextView.class, title) != null) {
                return sites.getChildAt(i);
            }
        }
        // A title that is not on screen fails the test with that title.
        throw new AssertionError(title);
    }

    /** A request that the page makes, as the WebView hands it to its client. */
    private static WebResourceResponse request(WebViewClient client, WebView page, String url) {
        // Every request built here is a sub-frame GET with no headers, gesture or redirect; only
        // the URL changes between calls.
        return client.shouldInterceptRequest(page, new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        });
    }

    private static void saveConfig(String json, int timestamp) throws Exception {
        Context context = BaseApplication.context();
        File file = new File(context.getFilesDir(), "ecast_config/ecast.cfg");
        file.getParentFile().mkdirs();
        // The file is written encrypted through StandInCloud.encrypt, as the app reads
        // ecast_config/ecast.cfg, and its timestamp is stored for comparing with the server's.
        Files.write(file.toPath(), StandInCloud.encrypt(json).getBytes(StandardCharsets.UTF_8));
        PreferencesUtils.putInt(context, "config_file_timestamp", timestamp);
    }

    private static List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (WebsiteConfig config : BaseApplication.getInstance().getWebsiteConfigs()) {
            titles.add(config.getTitle());
        }
        return titles;
    }

    /** The dialogs still showing whose window holds the text. */
    private static List<Dialog> dialogs(String text) {
        List<Dialog> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // GetShownDialogs lists every dialog shown so far, so isShowing keeps only those still
            // up.
            if (dialog.isShowing() && AppHost.find(dialog.getWindow().getDecorView(), TextView.class, text) != null) {
                found.add(dialog);
            }
        }
        return found;
    }

    private static void click(Dialog dialog, String text) {
        AppHost.find(dialog.getWindow().getDecorView(), TextView.class, text).performClick();
        AppHost.idle(Duration.ZERO);
    }

    private static void pause(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Waiting through waitFor keeps the main looper idling while the time passes; millis must
        // stay under waitFor's 10 s limit, or the pause fails as timed out.
        AppHost.waitFor(() -> System.currentTimeMillis() > end, Duration.ZERO);
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
