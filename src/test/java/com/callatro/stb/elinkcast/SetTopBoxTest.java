package com.callatro.stb.elinkcast;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.callatro.stb.elinkcast.api.UdpBroadCastClient;
import com.callatro.stb.elinkcast.base.BaseApplication;
import com.callatro.stb.elinkcast.base.baserx.RxBus;
import com.callatro.stb.elinkcast.bean.SearchDevice;
import com.callatro.stb.elinkcast.ui.MainActivity;
import com.callatro.stb.elinkcast.utils.PreferencesUtils;
import com.callatro.stb.elinkcast.utils.crypt.AESCrypt;
import com.callatro.stb.hosts.StandInBox;
import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Logger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Device search, the Wi-Fi remote and the quick link against stand-in set-top boxes on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class SetTopBoxTest {
    /**
     * Set by open() and cleared by close(). close() checks main rather than controller, so calling
     * it again after the activity has ended does nothing.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Kept only so tearDown can unregister it from RxBus; it stays null in tests that never
     * subscribe.
     */
    private Observable<Object> answers;
    /**
     * Filled by the Logger adapter that remoteKeysReachTheSelectedBox adds; each test instance
     * gets a new list.
     */
    private final List<String> log = new ArrayList<>();

    @After
    public void tearDown() {
        // RxBus is a shared instance, so without this the subscriber would stay registered after
        // the test ends.
        if (answers != null) {
            RxBus.getInstance().unregister("event_search_device", answers);
        }
        // The activity ends before AppHost.shutdown and before the boxes stop, the same order the
        // restart in the first test uses.
        close();
        AppHost.shutdown();
        StandInBox.stopAll();
        // Removes the capturing adapter so later logging does not collect into a finished test's
        // list.
        Logger.clearLogAdapters();
    }

    @Test
    public void searchListsEachBoxOnceAndRemembersTheChoice() throws Exception {
        AtomicInteger count = new AtomicInteger();
        // Registered before open() so that answers to the very first search are counted too.
        answers = RxBus.getInstance().register("event_search_device");
        answers.subscribe(o -> count.incrementAndGet());
        open();
        View scan = main.findViewById(R.id.empty_view_button);
        assertEquals(View.VISIBLE, scan.getVisibility());
        StandInBox.start("Box One", "uid-1", "c1");
        StandInBox.start("Box Two", "uid-2", "c2");
        scan.performClick();
        // There are two boxes, but the wait needs at least four events. More answers arrive than
        // rows exist, so a row count of two shows that repeated answers from one box add no rows.
        AppHost.waitFor(() -> count.get() >= 4 && rows().size() == 2, Duration.ofMillis(20));
        assertEquals(Arrays.asList("Box One", "Box Two"), rows());

        // Settling before reading the count keeps late answers from the first search from
        // satisfying the refresh wait.
        settle();
        int before = count.get();
        main.findViewById(R.id.topbar_right_refresh_button).performClick();
        // The refresh must bring four new events while the list still shows the same two rows in
        // the same order.
        AppHost.waitFor(() -> count.get() >= before + 4 && rows().size() == 2, Duration.ofMillis(20));
        assertEquals(Arrays.asList("Box One", "Box Two"), rows());

        tap("Box Two");
        // Icons follow row order (Box One, then Box Two), so only the chosen box shows the
        // connected icon.
        assertEquals(Arrays.asList(R.mipmap.ic_disconnect, R.mipmap.ic_connect), icons());
        // The choice is stored under the box's uid, not its name.
        assertEquals("uid-2", PreferencesUtils.getString(BaseApplication.context(), "sp_last_used_device"));

        // Restart: the activity ends and the host shuts down, and settle lets the search loops
        // finish before a fresh open(). The app must then reselect Box Two from the stored uid
        // once the search lists it.
        close();
        AppHost.shutdown();
        settle();
        open();
        AppHost.waitFor(() -> BaseApplication.getInstance().getSearchDevice() != null && rows().size() == 2, Duration.ofMillis(20));
        assertEquals("Box Two", BaseApplication.getInstance().getSearchDevice().getName());
        assertEquals(Arrays.asList(R.mipmap.ic_disconnect, R.mipmap.ic_connect), icons());
    }

    @Test
    public void remoteKeysReachTheSelectedBox() throws Exception {
        StandInBox other = StandInBox.start("Box One", "uid-1", "c1");
        StandInBox box = StandInBox.start("Box Two", "uid-2", "c2");
        open();
        // Tab index 2 is the remote. Pressing power with no box chosen only shows the select_stb
        // toast; the final count check shows that nothing was sent.
        AppHost.tab(main, 2);
        main.findViewById(R.id.btn_power).performClick();
        AppHost.idle(Duration.ofMillis(50));
        assertEquals(main.getString(R.string.select_stb), ShadowToast.getTextOfLatestToast());

        AppHost.tab(main, 0);
        AppHost.waitFor(() -> rows().size() == 2, Duration.ofMillis(20));
        tap("Box Two");
        AppHost.tab(main, 2);
        int[] keys = {R.id.btn_power, R.id.btn_mute, R.id.btn_menu, R.id.btn_exit, R.id.btn_dpad_left,
                R.id.btn_dpad_right, R.id.btn_dpad_up, R.id.btn_dpad_down, R.id.btn_ok, R.id.btn_channel_up,
                R.id.btn_channel_down, R.id.btn_volume_up, R.id.btn_volume_down};
        // codes[i] pairs with keys[i], and expect checks each press; for example, btn_ok must
        // arrive as "041" with idx "241".
        String[] codes = {"011", "012", "028", "029", "033", "034", "035", "036", "041", "048", "049", "037", "038"};
        for (int i = 0; i < keys.length; i++) {
            main.findViewById(keys[i]).performClick();
            expect(box, codes[i]);
        }

        main.findViewById(R.id.btn_num).performClick();
        AppHost.idle(Duration.ofMillis(50));
        Dialog pad = ShadowDialog.getLatestDialog();
        int[] digits = {R.id.btn_ir_num_0, R.id.btn_ir_num_1, R.id.btn_ir_num_2, R.id.btn_ir_num_3, R.id.btn_ir_num_4,
                R.id.btn_ir_num_5, R.id.btn_ir_num_6, R.id.btn_ir_num_7, R.id.btn_ir_num_8, R.id.btn_ir_num_9};
        for (int d = 0; d < digits.length; d++) {
            pad.findViewById(digits[d]).performClick();
            // Digit d is sent as d + 1, padded to three digits: digit 0 gives "001" and digit 9
            // gives "010".
            expect(box, String.format("%03d", d + 1));
        }
        pad.dismiss();

        main.findViewById(R.id.btn_extra_keys).performClick();
        AppHost.idle(Duration.ofMillis(50));
        RecyclerView extra = ShadowDialog.getLatestDialog().findViewById(R.id.extra_key_rv);
        String[] extraCodes = ("013 014 015 016 043 032 024 025 026 045 044 046 047 027 021 030 017 018 019 020"
                + " 022 031 023 039 040 042 050 051 052 053").split(" ");
        assertEquals(extraCodes.length, extra.getAdapter().getItemCount());
        for (int p = 0; p < extraCodes.length; p++) {
            // Scrolling first makes the RecyclerView lay out a holder for position p, because
            // findViewHolderForAdapterPosition returns null for rows that are not laid out.
            extra.scrollToPosition(p);
            AppHost.idle(Duration.ofMillis(50));
            extra.findViewHolderForAdapterPosition(p).itemView.performClick();
            expect(box, extraCodes[p]);
        }
        ShadowDialog.getLatestDialog().dismiss();

        // Added only now, so log holds nothing but messages from the long presses below.
        Logger.addLogAdapter(new LogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return true;
            }

            @Override
            public void log(int priority, String tag, String message) {
                log.add(message);
            }
        });
        int[] held = {R.id.btn_dpad_up, R.id.btn_dpad_down, R.id.btn_dpad_left, R.id.btn_dpad_right,
                R.id.btn_volume_up, R.id.btn_volume_down, R.id.btn_channel_up, R.id.btn_channel_down};
        String[] names = {"DPadUp", "DPadDown", "DPadLeft", "DPadRight", "VOLUp", "VOLDown", "CHLUp", "CHLDown"};
        for (int i = 0; i < held.length; i++) {
            View key = main.findViewById(held[i]);
            touch(key, MotionEvent.ACTION_DOWN);
            // Holding for a second between down and up, with the looper idled, lets the long press
            // fire. The check then looks for the exact line "RemoteFragment--on<name>LongClicked:
            // ".
            AppHost.idle(Duration.ofSeconds(1));
            touch(key, MotionEvent.ACTION_UP);
            AppHost.idle(Duration.ofMillis(50));
            assertTrue(names[i], log.contains("RemoteFragment--on" + names[i] + "LongClicked: "));
        }
        settle();
        // Only the clicked keys, digits and extra keys count, so the long presses add nothing
        // here, and Box One, never selected, received nothing.
        assertEquals(keys.length + digits.length + extraCodes.length, box.received().size());
        assertEquals(0, other.received().size());
    }

    @Test
    public void quickLinkSendsTypedLinksAndRefusesBadOnes() throws Exception {
        StandInBox box = StandInBox.start("Box One", "uid-1", "c1");
        open();
        AppHost.waitFor(() -> rows().size() == 1, Duration.ofMillis(20));
        tap("Box One");
        // Replies whose body is not JSON are dropped, and the box's acks are still heard.
        byte[] unreadable = AESCrypt.eCastEncrypt("{\"name\":".getBytes(StandardCharsets.UTF_8), false);
        try (DatagramSocket socket = new DatagramSocket()) {
            for (int i = 0; i < 10; i++) {
                // Ten copies go directly to the app's port on loopback before any link is typed.
                socket.send(new DatagramPacket(unreadable, unreadable.length, InetAddress.getLoopbackAddress(), UdpBroadCastClient.APP_PORT));
            }
        }
        AppHost.tab(main, 1);
        String refused = "Please enter a supported link";
        // A link of 2049 characters is refused just like an empty one.
        char[] tooLong = new char[2049];
        Arrays.fill(tooLong, 'a');
        String[] links = {"http://127.0.0.1/movie.mp4", "", new String(tooLong), "   "};
        // toasts[i] is the expected toast for links[i], and null means the link should go through.
        // The all-spaces link shows "video url error" yet still reaches the box, as the final
        // checks show.
        String[] toasts = {null, refused, refused, "video url error"};
        for (int i = 0; i < links.length; i++) {
            // Reset each round so that a toast left by the previous link cannot satisfy this
            // round's wait.
            ShadowToast.reset();
            RecyclerView sites = main.findViewById(R.id.website_rv);
            // The quick link is the last child of the website list; the title check makes sure a
            // website row was not picked instead.
            View quick = sites.getChildAt(sites.getChildCount() - 1);
            assertEquals("Quick Link", ((TextView) quick.findViewById(R.id.website_title)).getText().toString());
            quick.findViewById(R.id.website_ll).performClick();
            AppHost.idle(Duration.ofMillis(50));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The first EditText in the dialog takes the link, and the confirm button is found by
            // its text.
            AppHost.find(dialog.getWindow().getDecorView(), EditText.class, null).setText(links[i]);
            AppHost.find(dialog.getWindow().getDecorView(), TextView.class, main.getString(R.string.confirm)).performClick();
            if (toasts[i] == null) {
                // Only the first link takes this branch, so a single received command means it
                // arrived.
                AppHost.waitFor(() -> box.received().size() == 1, Duration.ofMillis(20));
            } else {
                String toast = toasts[i];
                AppHost.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()), Duration.ofMillis(20));
                dialog.dismiss();
            }
        }
        // Two commands arrive: the typed link and the all-spaces one. The empty and too-long links
        // never leave the app.
        assertEquals(2, box.received().size());
        JSONObject link = box.received().get(0);
        // A link command carries idx "101" and the link itself as cmdval, unlike key commands,
        // whose idx is 200 plus the code.
        assertEquals("101", link.getString("idx"));
        assertEquals("http://127.0.0.1/movie.mp4", link.getString("cmdval"));
        assertEquals("   ", box.received().get(1).getString("cmdval"));
    }

    private void open() {
        // launch starts at the app's start activity, and followToMainController follows it to
        // MainActivity and returns the controller that close() uses to drive the lifecycle.
        controller = AppHost.followToMainController(AppHost.launch());
        main = controller.get();
    }

    /** Ends MainActivity as the system would, so its fragments and the app state go with it. */
    private void close() {
        if (main != null) {
            controller.pause().stop().destroy();
            AppHost.idle(Duration.ZERO);
            main = null;
        }
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.stb_name)).getText().toString();
    }

    private List<String> rows() {
        List<String> names = new ArrayList<>();
        // Names come in the order AppHost.deviceRows gives them, and the tests compare them
        // against ordered lists.
        for (View row : AppHost.deviceRows(main)) {
            names.add(name(row));
        }
        return names;
    }

    private List<Integer> icons() {
        // Idles first so that icon changes posted after a tap or a search are applied before they
        // are read.
        AppHost.idle(Duration.ofMillis(50));
        List<Integer> icons = new ArrayList<>();
        for (View row : AppHost.deviceRows(main)) {
            ImageView icon = row.findViewById(R.id.stb_connect_status);
            // getCreatedFromResId maps the shown drawable back to its resource id, such as
            // R.mipmap.ic_connect.
            icons.add(shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        return icons;
    }

    private void tap(String name) {
        for (View row : AppHost.deviceRows(main)) {
            if (name.equals(name(row))) {
                // Clicks every row with that name; the tests give each box a distinct name.
                row.findViewById(R.id.item_stb_cl).performClick();
            }
        }
        AppHost.idle(Duration.ofMillis(50));
        SearchDevice selected = BaseApplication.getInstance().getSearchDevice();
        // Fails when the click selected nothing (selected is null) or selected a different box.
        assertEquals(name, selected == null ? null : selected.getName());
    }

    /** Waits for the key just pressed to reach the box as the next command, with its code pair. */
    private static void expect(StandInBox box, String code) {
        // n is the count before the press, so the new command sits at index n. For example, "033"
        // must arrive with idx "233" and cmdtype "0003".
        int n = box.received().size();
        AppHost.waitFor(() -> box.received().size() > n, Duration.ofMillis(20));
        JSONObject cmd = box.received().get(n);
        assertEquals(code, cmd.getString("cmdval"));
        assertEquals(String.valueOf(200 + Integer.parseInt(code)), cmd.getString("idx"));
        assertEquals("0003", cmd.getString("cmdtype"));
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are the same instant, the point is (1, 1) and the meta
        // state is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    /** Lets the app's search loops (one send a second) end and their late answers arrive. */
    private static void settle() {
        // Uses wall-clock time rather than looper time, so the app's own threads get a real 1.5
        // seconds.
        long end = System.currentTimeMillis() + 1500;
        AppHost.waitFor(() -> System.currentTimeMillis() > end, Duration.ofMillis(20));
    }
}
