/*
 * Robolectric tests for the satellite library: fetching the satellite list from a local HTTP
 * server with an MD5 check, keeping the current LNB, satellite and TP across restarts, the add and
 * edit dialogs with their input checks, the satellite list dialog and the antenna angle results.
 * freshPresent, addLocal, addTp and await are package-level helpers that RelayTest also uses. Many
 * steps only finish after the main looper runs, so the helpers and the UI steps call AppHost.idle
 * after each action. Tests change the default locale and the "elinkcast.host.5" system property,
 * and tearDown puts both back.
 */
package com.callatro.stb.dvb;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callatro.stb.dvb.beans.GGLNBBean;
import com.callatro.stb.dvb.beans.GGSatelliteBean;
import com.callatro.stb.dvb.beans.GGSatelliteTpBean;
import com.callatro.stb.dvb.dialog.CusSatListDialog;
import com.callatro.stb.dvb.fragments.DVBAddSatelliteDialog;
import com.callatro.stb.dvb.fragments.DVBAddTpDialog;
import com.callatro.stb.dvb.fragments.DVBCustomLNBDialog;
import com.callatro.stb.dvb.fragments.DVBSatFragment;
import com.callatro.stb.dvb.presents.GGDVBInfoPresent;
import com.callatro.stb.dvb.presents.GGSatelliteAnglePresent;
import com.callatro.stb.dvb.untils.Md5CaculateUtil;
import com.callatro.stb.dvb.untils.SatDaoUtils;
import com.callatro.stb.elinkcast.AppHost;
import com.callatro.stb.elinkcast.R;
import com.callatro.stb.elinkcast.base.BaseApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The satellite library: data, dialogs and antenna angles. */
@RunWith(RobolectricTestRunner.class)
public class SatelliteTest {
    /**
     * Two satellites in the form the app downloads: Hotbird with two TPs and Astra with one. The
     * attribute name "degress" is what the parser is given.
     */
    private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<satellites>\n"
            + "<satellite degress=\"13.0°E\" name=\"Hotbird\"><TP frequency=\"11766\" pol=\"H\" SR=\"27500\"/>"
            + "<TP frequency=\"12111\" pol=\"V\" SR=\"27500\"/></satellite>\n"
            + "<satellite degress=\"19.2°E\" name=\"Astra\"><TP frequency=\"11778\" pol=\"V\" SR=\"27500\"/></satellite>\n"
            + "</satellites>\n";

    private final Locale locale = Locale.getDefault();

    @After
    public void tearDown() {
        // The cloud test points the app at its own server with this property; clearing it keeps
        // later tests off that stopped server.
        System.clearProperty("elinkcast.host.5");
        Locale.setDefault(locale);
    }

    // ---- helpers shared with RelayTest ----

    /** Each test is a new start of the app: the shared present is dropped. */
    static GGDVBInfoPresent freshPresent() throws Exception {
        // Clearing the static sPresent field makes getPresent() build a new present, which reloads
        // what was stored, as a fresh app start would. This depends on the field keeping that
        // name.
        Field shared = GGDVBInfoPresent.class.getDeclaredField("sPresent");
        shared.setAccessible(true);
        shared.set(null, null);
        return GGDVBInfoPresent.getPresent();
    }

    static GGSatelliteBean addLocal(String name, String degress) {
        GGSatelliteBean bean = new GGSatelliteBean();
        bean.setName(name);
        bean.setDegress(degress);
        SatDaoUtils.instance().addSatBean(bean);
        // The local list puts the newest satellite first (the dialog test expects "Astra 2" before
        // "Astra"), so index 0 is the bean just added, now with its local id.
        return SatDaoUtils.instance().getLocalSatellites().get(0);
    }

    static void addTp(GGSatelliteBean sat, String fre, String pol, String sr) {
        GGSatelliteTpBean tp = new GGSatelliteTpBean();
        tp.frequency = fre;
        tp.pol = pol;
        tp.SR = sr;
        // The TP is tied to its satellite by both the local id and the name; getLocalTpsWithName
        // looks TPs up by the name.
        tp.localSatId = sat.getLocalSatId();
        tp.name = sat.getName();
        SatDaoUtils.instance().addTpToSatellite(tp);
    }

    /** Runs the main looper until done holds (at most 15 s). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is 15 s. Each round runs main-looper work for 50 ms, then sleeps 20 ms so
        // socket and download threads can move on.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            AppHost.idle(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private static List<String> names(List<GGSatelliteBean> sats) {
        List<String> names = new ArrayList<>();
        for (GGSatelliteBean sat : sats) {
            // Gives "name longitude tpCount". For example, "7.0°W" with no TPs becomes "Local -7.0
            // 0", since west longitudes are negative.
            names.add(sat.getName() + " " + sat.getSatelliteLongitude() + " " + sat.getTheSatAllTps().size());
        }
        return names;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(int id) {
        return BaseApplication.context().getString(id);
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Handlers often post their work, so the looper runs before the test checks toasts,
        // dialogs or stored data.
        AppHost.idle(Duration.ZERO);
    }

    private static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    /** Taps an item of the list dialog opened last. */
    private static void pick(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        AppHost.idle(Duration.ZERO);
    }

    // ---- satellite data ----

    /** Loads the list as a new start does; returns it once the callback is told, on the main thread. */
    private static List<GGSatelliteBean> load() throws Exception {
        // A CopyOnWriteArrayList, since the callback and the test's reads happen on separate
        // threads.
        List<Boolean> onMain = new CopyOnWriteArrayList<>();
        GGDVBInfoPresent present = freshPresent();
        present.registerViewCallback(() -> onMain.add(Looper.getMainLooper().isCurrentThread()));
        present.getSatellites(BaseApplication.context());
        await(() -> !onMain.isEmpty());
        // Exactly one callback is expected, and it must arrive on the main thread.
        assertEquals(Arrays.asList(true), onMain);
        return present.getSatelliteBeans();
    }

    @Test
    public void cloudListIsDownloadedSavedReusedAndLocalOnlyWhenServerDown() throws Exception {
        Map<String, byte[]> files = new ConcurrentHashMap<>();
        AtomicInteger downloads = new AtomicInteger();
        // A loopback server on a free port. It serves whatever the map holds at request time, so
        // the test changes the files between loads.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            byte[] body = files.get(path);
            if (path.equals("satellite.xml")) {
                // Only list downloads are counted, so the counter shows whether an MD5 match
                // skipped the download.
                downloads.incrementAndGet();
            }
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            // A missing file gets 404 with length -1, meaning no body.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        System.setProperty("elinkcast.host.5", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        byte[] xml = XML.getBytes(StandardCharsets.UTF_8);
        files.put("satellite.xml", xml);
        // The MD5 file holds the list's digest as 32 lowercase hex digits. %032x keeps leading
        // zeros, which BigInteger.toString(16) would drop.
        files.put("sat_md5.txt", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(xml)))
                .getBytes(StandardCharsets.US_ASCII));
        // A local satellite is added so each result can show local satellites listed before the
        // cloud ones.
        addLocal("Local", "7.0°W");
        List<String> all = Arrays.asList("Local -7.0 0", "Hotbird 13.0 2", "Astra 19.2 1");
        File saved = new File(BaseApplication.context().getFilesDir(), "ecast_satellite/satellites.xml");
        try {
            // no saved file: downloaded, saved and parsed, local satellites first
            assertEquals(all, names(load()));
            // The file can still be being written when the callback fires, so the test waits until
            // it has the full length.
            await(() -> saved.length() == xml.length);
            assertEquals(XML, new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
            // same MD5: the saved file is parsed, nothing downloaded
            assertEquals(all, names(load()));
            assertEquals(1, downloads.get());
            // another MD5: downloaded again
            files.put("sat_md5.txt", "5d41402abc4b2a76b9719d911017c592".getBytes(StandardCharsets.US_ASCII));
            assertEquals(all, names(load()));
            assertEquals(2, downloads.get());
            // a body without the list: local satellites only
            files.put("satellite.xml", "busy".getBytes(StandardCharsets.US_ASCII));
            assertEquals(Arrays.asList("Local -7.0 0"), names(load()));
            // a list cut off just after a '<': the satellites before the cut
            files.put("satellite.xml", XML.substring(0, XML.indexOf("satellite degress=\"19.2")).getBytes(StandardCharsets.UTF_8));
            assertEquals(Arrays.asList("Local -7.0 0", "Hotbird 13.0 2"), names(load()));
        } finally {
            // Stopped before the next load, so that load meets a refused connection.
            server.stop(0);
        }
        // server down: local satellites only
        assertEquals(Arrays.asList("Local -7.0 0"), names(load()));
        // an MD5 that starts with a zero keeps it
        Files.write(saved.toPath(), "sat22".getBytes(StandardCharsets.US_ASCII));
        assertEquals("037fe9b5b66d3bab293a6b17cecbaacd", Md5CaculateUtil.getFileMD5(saved.getPath()));
    }

    @Test
    public void currentChoicesAreKeptAndRemovalMovesThem() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GGDVBInfoPresent present = freshPresent();
        GGSatelliteBean astra = addLocal("Astra", "19.2°E");
        addTp(astra, "11778", "V", "27500");
        addTp(astra, "12188", "H", "27500");
        addLocal("Hotbird", "13.0°E");
        present.setCurSatellite(astra);
        // Index 1 of a satellite's TPs is the one added first, since newest come first. Removing
        // it later leaves 12188 as the expected current TP.
        GGSatelliteTpBean second = astra.getTheSatAllTps().get(1);
        present.setCurSatTpBean(second);

        // LNB dialog: the defaults (9750/10600, 22K Auto) with DiSEqC Port 2 ...
        DVBCustomLNBDialog lnb = new DVBCustomLNBDialog(activity);
        lnb.show();
        // The third row picks DiSEqC. Item 2 gives port 2 while the LNB and 22K stay at their
        // defaults.
        click(lnb, R.id.custom_dialog_item_3);
        pick(2);
        click(lnb, R.id.custom_dialog_confirm);
        // A new present, not the shared one, so the values must come back from storage and not
        // from memory.
        GGLNBBean kept = new GGDVBInfoPresent().getLNBBean();
        assertEquals("9750/10600 2 2", kept.getLnb() + " " + kept.getTtk() + " " + kept.getDiSEqC());
        // ... then 5150/5750, 22K On, DiSEqC Port 4
        lnb = new DVBCustomLNBDialog(activity);
        lnb.show();
        // Rows 1, 2 and 3 choose the LNB, the 22K mode and the DiSEqC port. Items 3, 1 and 4 give
        // 5150/5750, mode 1 and port 4.
        click(lnb, R.id.custom_dialog_item_1);
        pick(3);
        click(lnb, R.id.custom_dialog_item_2);
        pick(1);
        click(lnb, R.id.custom_dialog_item_3);
        pick(4);
        click(lnb, R.id.custom_dialog_confirm);

        GGDVBInfoPresent next = new GGDVBInfoPresent();
        kept = next.getLNBBean();
        assertEquals("5150/5750 1 4", kept.getLnb() + " " + kept.getTtk() + " " + kept.getDiSEqC());
        assertEquals("Astra", next.getCurSatellite().getName());
        assertEquals(second.getTpInfoString(), next.getCurTpInfoStr());

        // removing the current TP, then the current satellite, moves the choice on
        SatDaoUtils.instance().removeTheTpBean(second);
        present.deleteSatOfTp(second);
        assertEquals("12188 / H / 27500", present.getCurTpInfoStr());
        SatDaoUtils.instance().removeTheSatBean(astra);
        present.deleteSat(astra);
        assertEquals("Hotbird", present.getCurSatellite().getName());
        // Removing a satellite also removes the TPs stored under its name.
        assertEquals(0, SatDaoUtils.instance().getLocalTpsWithName("Astra").size());
    }

    // ---- dialogs ----

    @Test
    public void dialogsAddAndEditWithTheirChecks() throws Exception {
        // With a comma as the default decimal separator, "19.2" must still be accepted and shown
        // with a point.
        Locale.setDefault(Locale.GERMANY); // a comma as decimal separator
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GGDVBInfoPresent present = freshPresent();
        List<String> told = new ArrayList<>();
        DVBAddSatelliteDialog.AddSatelliteDialogViewCallback satCallback = new DVBAddSatelliteDialog.AddSatelliteDialogViewCallback() {
            public void onScrollToPosition(int position) { told.add("scroll " + position); }
            public void AddSatelliteAndViewCallback() { told.add("sat"); }
        };
        DVBAddSatelliteDialog add = new DVBAddSatelliteDialog(activity, null, satCallback);
        add.show();
        type(add, R.id.input_sat_name_et, "Astra");
        // Each bad longitude ("19.2.1" has two points, "181" is not accepted) keeps the dialog
        // open and shows the format error toast.
        for (String bad : new String[]{"19.2.1", "181"}) {
            type(add, R.id.input_longitude_et, bad);
            click(add, R.id.sat_confirm_btn);
            assertEquals(text(R.string.dvb_data_format_error), toast());
        }
        type(add, R.id.input_longitude_et, "19.2");
        click(add, R.id.sat_confirm_btn);
        assertFalse(add.isShowing());

        add = new DVBAddSatelliteDialog(activity, null, satCallback);
        add.show();
        type(add, R.id.input_sat_name_et, "Astra");
        type(add, R.id.input_longitude_et, "19.2");
        click(add, R.id.sat_confirm_btn);
        // A name already in use is refused outright with a toast. The same longitude under a new
        // name only asks, in an alert.
        assertEquals(text(R.string.dvb_sat_name_same), toast());
        type(add, R.id.input_sat_name_et, "Astra 2");
        click(add, R.id.sat_confirm_btn);
        AlertDialog exists = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.dvb_sat_degress_exists), shadowOf(exists).getTitle().toString());
        // After the negative button the satellite is still added: "Astra 2" appears in the list
        // below.
        exists.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppHost.idle(Duration.ZERO);
        // In order: the first add, then the scroll to position 0 and the callback of the second
        // add.
        assertEquals(Arrays.asList("sat", "scroll 0", "sat"), told);
        assertEquals(Arrays.asList("Astra 2 19.2", "Astra 19.2"), degrees(SatDaoUtils.instance().getLocalSatellites()));

        // edit: renamed, moved to the west
        GGSatelliteBean astra2 = SatDaoUtils.instance().getLocalSatellites().get(0);
        DVBAddSatelliteDialog edit = new DVBAddSatelliteDialog(activity, astra2, satCallback);
        edit.show();
        type(edit, R.id.input_sat_name_et, "Intelsat");
        click(edit, R.id.switch_long);
        // In the hemisphere picker, item 1 makes the longitude west, so 19.2 becomes -19.2 and the
        // name changes too.
        pick(1);
        click(edit, R.id.sat_confirm_btn);
        assertEquals(Arrays.asList("Intelsat -19.2", "Astra 19.2"), degrees(SatDaoUtils.instance().getLocalSatellites()));

        // TPs of the selected satellite
        present.setSelSatelliteBean(SatDaoUtils.instance().getLocalSatellites().get(1));
        List<String> tpTold = new ArrayList<>();
        DVBAddTpDialog.AddTpDialogViewCallback tpCallback = new DVBAddTpDialog.AddTpDialogViewCallback() {
            public void onTpExistingViewCallback(String tp) { tpTold.add("exists " + tp); }
            public void AddTpAndViewCallback(GGSatelliteTpBean bean) { tpTold.add("tp " + bean.getTpInfoString()); }
        };
        DVBAddTpDialog tp = new DVBAddTpDialog(activity, null, tpCallback);
        tp.show();
        type(tp, R.id.input_fre_et, "11778.5");
        type(tp, R.id.input_sr_et, "27500");
        click(tp, R.id.tp_confirm_btn);
        // A frequency with a fraction is refused, so nothing is saved and the callback does not
        // fire.
        assertEquals(text(R.string.dvb_data_format_error), toast());
        type(tp, R.id.input_fre_et, "11778");
        click(tp, R.id.switch_pol);
        // In the polarisation picker, item 1 is H, as the "11778 / H / 27500" result shows.
        pick(1);
        click(tp, R.id.tp_confirm_btn);
        tp = new DVBAddTpDialog(activity, null, tpCallback);
        tp.show();
        type(tp, R.id.input_fre_et, "11778");
        type(tp, R.id.input_sr_et, "27500");
        click(tp, R.id.switch_pol);
        pick(1);
        click(tp, R.id.tp_confirm_btn);
        // The same frequency, polarisation and rate counts as a duplicate. The toast shows, and
        // the callback gets the key "11778H27500".
        assertEquals(text(R.string.dvb_data_exists), toast());
        GGSatelliteTpBean saved = SatDaoUtils.instance().getLocalTpsWithName("Astra").get(0);
        // Editing passes the saved bean. Changing only the rate updates that TP in place, so Astra
        // still has one TP, at index 0.
        tp = new DVBAddTpDialog(activity, saved, tpCallback);
        tp.show();
        type(tp, R.id.input_sr_et, "22000");
        click(tp, R.id.tp_confirm_btn);
        assertEquals(Arrays.asList("tp 11778 / H / 27500", "exists 11778H27500", "tp 11778 / H / 22000"), tpTold);
        assertEquals("11778 / H / 22000", SatDaoUtils.instance().getLocalTpsWithName("Astra").get(0).getTpInfoString());
    }

    /**
     * "name longitude" for each satellite, in list order.
     */
    private static List<String> degrees(List<GGSatelliteBean> sats) {
        List<String> list = new ArrayList<>();
        for (GGSatelliteBean sat : sats) {
            list.add(sat.getName() + " " + sat.getSatelliteLongitude());
        }
        return list;
    }

    @Test
    public void satListReportsTheTappedSatelliteAndFragmentShowsItsLayout() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        freshPresent();
        addLocal("Astra", "19.2°E");
        addLocal("Hotbird", "13.0°E");
        List<GGSatelliteBean> tapped = new ArrayList<>();
        CusSatListDialog list = new CusSatListDialog(activity);
        list.registerClickViewCallback(sat -> tapped.add((GGSatelliteBean) sat));
        list.show();
        // The RecyclerView lays out its rows only after the looper runs.
        AppHost.idle(Duration.ofMillis(100));
        RecyclerView rv = list.findViewById(R.id.sat_list_rv);
        assertEquals(2, rv.getChildCount());
        // The title row shows the degrees, a newline and the name, newest satellite first.
        assertEquals("13.0°E\nHotbird", ((TextView) rv.getChildAt(0).findViewById(R.id.item_tv_title)).getText().toString());
        rv.getChildAt(1).performClick();
        assertEquals("Astra", tapped.get(0).getName());

        // scrolled through a long list, only the current satellite's row is highlighted
        for (int i = 0; i < 30; i++) {
            addLocal("Sat " + i, i + ".0°W");
        }
        // Index 0 is the last one added, "Sat 29", which becomes the current satellite.
        GGDVBInfoPresent.getPresent().setCurSatellite(SatDaoUtils.instance().getLocalSatellites().get(0));
        CusSatListDialog longList = new CusSatListDialog(activity);
        longList.show();
        AppHost.idle(Duration.ofMillis(100));
        RecyclerView rows = longList.findViewById(R.id.sat_list_rv);
        // Scrolling 40 px at a time reuses row views. Every visible row is checked at every step,
        // so a reused row that kept the highlight grey, or lost it, fails with its own text as the
        // message.
        for (int step = 0; step < 40; step++) {
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView row = rows.getChildAt(i).findViewById(R.id.item_tv_title);
                boolean lit = row.getBackground() instanceof ColorDrawable && ((ColorDrawable) row.getBackground()).getColor() == Color.rgb(224, 224, 224);
                assertEquals(row.getText().toString(), row.getText().toString().endsWith("Sat 29"), lit);
            }
            rows.scrollBy(0, 40);
            AppHost.idle(Duration.ZERO);
        }

        DVBSatFragment fragment = new DVBSatFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The fragment's first child is a TextView with the title "Satellite".
        assertEquals("Satellite", ((TextView) ((ViewGroup) fragment.getView()).getChildAt(0)).getText().toString());
    }

    // ---- antenna angles ----

    /**
     * Berlin (13.4°E, 52.5°N) and Astra 19.2°E. Expected values from the geometry: the look vector
     * from the place (Earth radius 0.1513 of the geostationary radius) to the satellite, in the
     * place's east/north/up frame; the polarisation skew for a distant satellite is the angle
     * between the place's vertical and the Earth's axis seen along that direction.
     */
    @Test
    public void antennaAnglesForBerlinAndAstra() {
        GGSatelliteBean astra = new GGSatelliteBean();
        astra.setDegress("19.2°E");
        // The results land in static fields, so the getters below are only valid after this call.
        GGSatelliteAnglePresent.antennaAngleHandle(13.4, astra.getSatelliteLongitude(), 52.5);

        double lon = Math.toRadians(13.4), lat = Math.toRadians(52.5), sat = Math.toRadians(19.2);
        // Unit vectors with the Earth's centre as origin: up is the place's radial direction, east
        // is horizontal, and north is up × east.
        double[] up = {Math.cos(lat) * Math.cos(lon), Math.cos(lat) * Math.sin(lon), Math.sin(lat)};
        double[] east = {-Math.sin(lon), Math.cos(lon), 0};
        double[] north = cross(up, east);
        double[] toSat = {Math.cos(sat), Math.sin(sat), 0};
        // The satellite sits at radius 1 in the equator plane. Subtracting the place's position,
        // 0.1513 along up, gives the look vector from the place.
        double[] look = {toSat[0] - 0.1513 * up[0], toSat[1] - 0.1513 * up[1], -0.1513 * up[2]};
        double elevation = Math.toDegrees(Math.asin(dot(look, up) / Math.sqrt(dot(look, look))));
        // atan2 of the east and north parts is the bearing from north. Subtracting 180 turns it
        // into an angle from south, which is what getAzimuth is compared with.
        double azimuthFromSouth = Math.toDegrees(Math.atan2(dot(look, east), dot(look, north))) - 180;
        double[] axis = {0, 0, 1};
        // Both the place's vertical and the Earth's axis are projected onto the plane normal to
        // the line of sight. Their signed angle, with the sign taken from cross·toSat, is the
        // skew.
        double[] upSeen = minus(up, dot(up, toSat), toSat);
        double[] axisSeen = minus(axis, dot(axis, toSat), toSat);
        double skew = Math.toDegrees(Math.atan2(dot(cross(upSeen, axisSeen), toSat), dot(upSeen, axisSeen)));

        assertEquals(skew, GGSatelliteAnglePresent.getPolarizationAngle(), 1e-9);
        assertEquals(azimuthFromSouth, GGSatelliteAnglePresent.getAzimuth(), 1e-9);
        // Elevation is checked only as the two-decimal string the app shows, with its degree sign.
        assertEquals(String.format("%.02f°", elevation), GGSatelliteAnglePresent.getElevationString());
        // The expected values written out, so a mistake in the reference maths here cannot pass
        // unnoticed.
        assertEquals("-4.43 -7.30 29.73", String.format("%.2f %.2f %.2f", skew, azimuthFromSouth, elevation));
    }

    private static double dot(double[] a, double[] b) {
        return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
    }

    private static double[] cross(double[] a, double[] b) {
        return new double[]{a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0]};
    }

    /**
     * Returns a − k·b. With b a unit vector and k = a·b, this removes a's part along b.
     */
    private static double[] minus(double[] a, double k, double[] b) {
        return new double[]{a[0] - k * b[0], a[1] - k * b[1], a[2] - k * b[2]};
    }
}
