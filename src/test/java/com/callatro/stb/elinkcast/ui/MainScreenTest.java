package com.callatro.stb.elinkcast.ui;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.callatro.stb.elinkcast.AppHost;
import com.callatro.stb.elinkcast.R;
import com.callatro.stb.elinkcast.service.ECastService;
import com.callatro.stb.elinkcast.utils.PreferencesUtils;
import com.callatro.stb.elinkcast.widget.BottomNavigationViewEx;
import com.example.nirjon.bledemo4_advertising.util.BluetoothUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothLeAdvertiser;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @After
    public void tearDown() {
        AppHost.shutdown();
    }

    @Test
    public void tabsBluetoothBackAndService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The remote tab shows the BLE panel; Bluetooth is off when the app starts.
        PreferencesUtils.putInt(app, "remote_type", 1);
        // The panel checks the current adapter and advertises through the one that the BLE helper
        // keeps (a process-wide instance, which under Robolectric may be an earlier test's).
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothAdapter kept = BluetoothUtil.getInstance(app).mBluetoothAdapter;
        shadowOf(adapter).setEnabled(false);
        shadowOf(kept).setEnabled(false);
        ActivityController<MainActivity> controller = AppHost.followToMainController(AppHost.launch());
        MainActivity main = controller.get();
        assertTrue(AppHost.services.get(0) instanceof ECastService);
        // The store has no update for the app (no store here): no update flow is started.
        assertNull(shadowOf(main).getNextStartedActivity());

        BottomNavigationViewEx bnve = main.findViewById(R.id.bnve);
        ViewPager pager = main.findViewById(R.id.qmui_vp);
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(bnve.getMenu().getItem(1).getItemId(), bnve.getSelectedItemId());
        AppHost.tab(main, 2);
        assertEquals(2, pager.getCurrentItem());

        // Bluetooth turns on: the BLE panel sets up advertising again, so bind is advertised.
        shadowOf(adapter).setEnabled(true);
        shadowOf(kept).setEnabled(true);
        main.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        AppHost.idle(Duration.ZERO);
        main.findViewById(R.id.btn_bind).performClick();
        ShadowBluetoothLeAdvertiser advertiser = shadowOf(kept.getBluetoothLeAdvertiser());
        for (int i = 0; i < 50 && advertiser.getAdvertisementRequestCount() == 0; i++) {
            Thread.sleep(50);
        }
        assertTrue(advertiser.getAdvertisementRequestCount() > 0);

        // A main screen opened again while this one runs closes itself, leaving the service running.
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).create();
        assertTrue(second.get().isFinishing());
        second.destroy();
        assertNull(shadowOf(app).getNextStoppedService());

        main.onBackPressed();
        assertEquals(main.getString(R.string.press_back_twice_to_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(ECastService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /** Drags the pager from the right edge to the left, as a finger does. */
    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        float x = view.getWidth() * 0.9f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x - i * view.getWidth() * 0.08f, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, view.getWidth() * 0.1f, y, 0));
        AppHost.idle(Duration.ofSeconds(1));
    }
}
