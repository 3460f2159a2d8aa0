/*
 * Launches the app through AppHost, follows the start screen to MainActivity and checks that the
 * bottom bar and the pager both have three entries and move together. It then checks that a second
 * AppStart that is not its task's root finishes during create. Each test ends in AppHost.shutdown,
 * so that held activities, services and UDP receive loops do not carry into the next test.
 */
package com.callatro.stb.elinkcast;

import androidx.viewpager.widget.ViewPager;

import com.callatro.stb.elinkcast.ui.MainActivity;
import com.callatro.stb.elinkcast.ui.activity.AppStart;
import com.callatro.stb.elinkcast.widget.BottomNavigationViewEx;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @After
    public void tearDown() {
        AppHost.shutdown();
    }

    @Test
    public void launcherLeadsToMainWithThreeTabs() {
        MainActivity main = AppHost.followToMain(AppHost.launch());
        BottomNavigationViewEx bnve = main.findViewById(R.id.bnve);
        ViewPager pager = main.findViewById(R.id.qmui_vp);
        assertEquals(3, bnve.getMenu().size());
        assertEquals(3, pager.getAdapter().getCount());
        // Tab idles one second of main-looper time, so by the next line the pager has moved to
        // page 2.
        AppHost.tab(main, 2);
        assertEquals(2, pager.getCurrentItem());

        // Launched again while the app runs, the start screen is not its task's root: it closes.
        ActivityController<AppStart> again = Robolectric.buildActivity(AppStart.class);
        shadowOf(again.get()).setIsTaskRoot(false);
        assertTrue(again.create().get().isFinishing());
    }
}
