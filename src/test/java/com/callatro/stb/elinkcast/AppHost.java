package com.callatro.stb.elinkcast;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callatro.stb.elinkcast.api.UdpBroadCastClient;
import com.callatro.stb.elinkcast.base.AppManager;
import com.callatro.stb.elinkcast.ui.MainActivity;
import com.callatro.stb.elinkcast.ui.activity.AppStart;
import com.callatro.stb.elinkcast.widget.BottomNavigationViewEx;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run under Robolectric: it launches the manifest's launcher activity, idles
 * the main looper, and delivers the activities and services that the app starts.
 */
public final class AppHost {
    public static final List<Service> services = new ArrayList<>();

    private AppHost() {
    }

    public static AppStart launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        AppStart start = Robolectric.buildActivity(AppStart.class, intent).setup().visible().get();
        idle(Duration.ZERO);
        return start;
    }

    /** Lets the start screen's countdown run out and opens the activity that it starts. */
    public static MainActivity followToMain(AppStart start) {
        return followToMainController(start).get();
    }

    /** followToMain, keeping the main screen's controller (to pause or destroy it). */
    public static ActivityController<MainActivity> followToMainController(AppStart start) {
        idle(Duration.ofSeconds(6));
        Intent next = shadowOf(start).getNextStartedActivity();
        if (next == null || !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("AppStart did not start MainActivity: " + next);
        }
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next);
        main.setup().visible();
        deliverServices();
        idle(Duration.ZERO);
        return main;
    }

    /** Creates and starts each service that the app has asked for. */
    public static void deliverServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                services.add(Robolectric.buildService(type, intent).create().startCommand(0, 1).get());
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Destroys the services that were delivered, and wakes the app's UDP receive loop (blocked in
     * receive) with an empty datagram so that it ends and closes its sockets. The activities that
     * AppManager still holds are finished too, as the end of the process would: a new MainActivity
     * finishes itself while an older one is held, so a later test's main screen would close at once.
     */
    public static void shutdown() {
        AppManager.getAppManager().finishAllActivity();
        for (Service service : services) {
            service.onDestroy();
        }
        services.clear();
        // Every search adds a receive loop on the one socket, and the loop that ends first closes the
        // sockets only once the others have left receive (else it would close the next run's): wake all.
        try (DatagramSocket socket = new DatagramSocket()) {
            for (int i = 0; i < 10; i++) {
                socket.send(new DatagramPacket(new byte[1], 1, InetAddress.getLoopbackAddress(), UdpBroadCastClient.APP_PORT));
                Thread.sleep(20);
            }
        } catch (IOException | InterruptedException ignored) {
        }
    }

    /** Idles the main looper by step (main-looper time) until done, for 10 s at the most. */
    public static void waitFor(BooleanSupplier done, Duration step) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle(step);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The first view of the type (a TextView with the text, when text is given) in the tree. */
    public static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Selects the main screen's bottom tab at index and lets the pager follow. */
    public static void tab(MainActivity main, int index) {
        BottomNavigationViewEx bnve = main.findViewById(R.id.bnve);
        bnve.setSelectedItemId(bnve.getMenu().getItem(index).getItemId());
        idle(Duration.ofSeconds(1));
    }

    /** The devices tab's box rows that are laid out, by box name. */
    public static List<View> deviceRows(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.deivce_rv);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && row.itemView.findViewById(R.id.stb_name) != null) {
                rows.add(row.itemView);
            }
        }
        rows.sort(Comparator.comparing(row -> ((TextView) row.findViewById(R.id.stb_name)).getText().toString()));
        return rows;
    }

    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the activity's window into a PNG under target/screens. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
