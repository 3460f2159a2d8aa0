package com.callatro.stb.elinkcast;

import com.callatro.stb.elinkcast.ui.MainActivity;
import com.callatro.stb.elinkcast.ui.activity.AppStart;
import com.callatro.stb.elinkcast.widget.BottomNavigationViewEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The README's start command (not one of the tests): starts the app as a user would, under
 * Robolectric as its host, and writes a screenshot of the start screen and of each main tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppStart start = AppHost.launch();
        AppHost.idle(Duration.ofSeconds(2));
        System.out.println("start screen: " + AppHost.screenshot(start, "0-start"));
        MainActivity main = AppHost.followToMain(start);
        BottomNavigationViewEx bnve = main.findViewById(R.id.bnve);
        String[] names = {"1-devices", "2-website", "3-remote"};
        for (int i = 0; i < names.length; i++) {
            bnve.setSelectedItemId(bnve.getMenu().getItem(i).getItemId());
            AppHost.idle(Duration.ofSeconds(1));
            System.out.println("tab " + (i + 1) + ": " + AppHost.screenshot(main, names[i]));
        }
    }
}
