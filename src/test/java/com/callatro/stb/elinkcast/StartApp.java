package com.callatro.stb.elinkcast;

import android.view.View;

import com.callatro.stb.elinkcast.ui.MainActivity;
import com.callatro.stb.elinkcast.ui.activity.AppStart;
import com.callatro.stb.hosts.StandInBox;
import com.callatro.stb.hosts.StandInCloud;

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
        StandInBox.start("Box One", "box-one", "cus1");
        // The cloud server, serving the shipped website config (all-support sites, one for cus1).
        new StandInCloud(0).pointApp().config(StandInCloud.resource("cloud/websites.json"), 1)
                .hostFile("ads.example\n", 1).satellites(StandInCloud.resource("cloud/satellite.xml"))
                .version("{\"versionCode\":1}");
        AppStart start = AppHost.launch();
        AppHost.idle(Duration.ofSeconds(2));
        System.out.println("start screen: " + AppHost.screenshot(start, "0-start"));
        MainActivity main = AppHost.followToMain(start);
        // The devices tab searches a second after it opens; give the stand-in box time to answer.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            AppHost.idle(Duration.ofMillis(100));
        }
        // Choose the box found, as a user would, so that the website tab shows its sites.
        View row = main.findViewById(R.id.item_stb_cl);
        if (row != null) {
            row.performClick();
        }
        String[] names = {"1-devices", "2-website", "3-remote"};
        for (int i = 0; i < names.length; i++) {
            AppHost.tab(main, i);
            System.out.println("tab " + (i + 1) + ": " + AppHost.screenshot(main, names[i]));
        }
    }
}
