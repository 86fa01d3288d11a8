/*
 * Supplies what Robolectric lacks: one local HTTP server shared by all tests for the stream URLs,
 * a RadioService that is bound by hand, and helpers. The helpers start the screen from the last
 * started intent, walk from CountryList to the player, read a TextView and run the main looper
 * until a condition holds. Tests call startServer and startService before they open any screen.
 * openPlayer relies on next and waitFor, because a list may have no view or adapter right after
 * setup.
 */
package com.peldevik.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.RadioServer;

/**
 * The part of the app's host (the device) that Robolectric leaves out, for the start and the tests.
 */
final class Host {
    /** The port of the stand-in server that the app's resources name. */
    static final int PORT = 8765;
    /**
     * Shared by every test in the JVM. It is set once under the class lock, so a second
     * startServer reuses the bound port instead of binding it again, which HttpServer.create would
     * refuse.
     */
    private static HttpServer server;

    private Host() {
    }

    /** The stand-in server of stubs/, once for all. */
    static synchronized void startServer() throws IOException {
        if (server == null) {
            // The server stops by itself after 600 s.
            server = RadioServer.start(PORT, 600);
        }
    }

    /**
     * Robolectric creates no service: makes RadioService and answers each bindService with its
     * binder. Its MediaPlayer fetches nothing: every stream URL is taken as playable.
     */
    static RadioService startService() {
        // Every data source gets a duration of 3,600,000 ms (one hour) and a preparation delay of
        // 100 ms, so preparation completes and the service sees any URL as playable.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 100));
        RadioService service = Robolectric.buildService(RadioService.class).create().get();
        Application app = RuntimeEnvironment.getApplication();
        // The service's own binder is handed out, so every activity that calls bindService reaches
        // the same instance that the tests inspect.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RadioService.class), service.onBind(null));
        return service;
    }

    /** Starts the screen that the given one asked for last, as the system does. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the screen gets the
        // intent's extras as it would on a real launch.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** From the launcher, taps the country and then its station: the player. */
    static MainActivity openPlayer(int country, int station) throws InterruptedException {
        CountryList countries = Robolectric.buildActivity(CountryList.class).setup().get();
        waitFor(() -> countries.listView != null && countries.listView.getAdapter() != null);
        // No view is passed, and position and id are the same index, so country 5 is the sixth
        // row.
        countries.listView.performItemClick(null, country, country);
        StationList stations = next(countries, StationList.class);
        waitFor(() -> stations.listView != null && stations.listView.getAdapter() != null);
        stations.listView.performItemClick(null, station, station);
        return next(stations, MainActivity.class);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Runs the main thread's queue until the condition holds, for 10 s at most. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Advances Robolectric's clock by 50 ms and runs whatever falls due. The 20 ms real
            // sleep lets the server and player threads progress, and the 10 s limit is measured in
            // wall time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            // The limit is checked after the condition, so a condition met on the last round still
            // passes.
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }
}
