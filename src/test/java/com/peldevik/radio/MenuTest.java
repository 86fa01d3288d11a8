/*
 * Tests the player's exit menu item and the rate prompt shown at launch. The exit test opens
 * Japan's first station through Host. It checks that the negative button leaves everything
 * running, and that the positive one stops playback, stops RadioService and finishes the player
 * and the station list but not the country list. The rate test drives the prompt through the
 * apprater preferences, moving date_firstlaunch back three days at a time instead of waiting, and
 * checks what each dialog button does to later launches.
 */
package com.peldevik.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.www.peldevik.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The exit dialog and the rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Three days in milliseconds: 3 × 24 × 60 × 60 × 1000 = 259,200,000.
     */
    private static final long DAYS_3 = 3L * 24 * 60 * 60 * 1000;
    private RadioService service;

    @Before
    public void setUp() {
        this.service = Host.startService();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idles the main looper after the click, so the button's handler and anything it posts
        // have run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exitStopsTheRadioAndClosesTheScreens() throws Exception {
        Host.startServer();
        MainActivity player = Host.openPlayer(5, 0);
        Host.waitFor(this.service::isPlaying);
        shadowOf(player).clickMenuItem(R.id.menu_exit);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(this.service.isPlaying());
        assertFalse(player.isFinishing());

        shadowOf(player).clickMenuItem(R.id.menu_exit);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertFalse(this.service.isPlaying());
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(RadioService.class.getName(), stopped.getComponent().getClassName());
        assertTrue(player.isFinishing());
        // A StationList built after exit is expected to finish at once, while a new CountryList
        // stays open.
        assertTrue(Robolectric.buildActivity(StationList.class).setup().get().isFinishing());
        assertFalse(Robolectric.buildActivity(CountryList.class).setup().get().isFinishing());
    }

    /** Launches the app; returns the rate dialog if it shows. */
    private static AlertDialog launch() {
        // Clears the dialog kept from earlier launches, so a null result means this launch showed
        // none.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(CountryList.class).setup();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void daysPass(SharedPreferences prefs) {
        // Moves the stored first-launch time three days earlier. When nothing is stored, it starts
        // from 0 and stores a negative time.
        prefs.edit().putLong("date_firstlaunch", prefs.getLong("date_firstlaunch", 0) - DAYS_3).commit();
    }

    @Test
    public void ratePromptAfterSevenLaunchesAndThreeDays() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Launches 1 to 6 show nothing. The seventh shows the dialog only once three days have
        // passed.
        for (int i = 1; i < 7; i++) {
            assertNull(launch());
        }
        daysPass(prefs);
        // The neutral button is expected to postpone the prompt: the next launch shows nothing,
        // yet three days later the dialog shows again.
        click(launch(), AlertDialog.BUTTON_NEUTRAL);
        assertNull(launch());
        daysPass(prefs);
        // The positive button starts a view of the market details URI for the app's package. After
        // that, the prompt does not return in this test.
        click(launch(), AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.www.peldevik", store.getDataString());
        assertNull(launch());

        // With the preferences cleared and a count of 6, the next launch is the seventh, but it
        // shows nothing until daysPass moves the first-launch time back.
        prefs.edit().clear().putLong("launch_count", 6).commit();
        assertNull(launch());
        daysPass(prefs);
        // After the negative button, even three more days and another launch show nothing.
        click(launch(), AlertDialog.BUTTON_NEGATIVE);
        daysPass(prefs);
        assertNull(launch());

        // A first-launch time of 1 ms after the epoch is long past, so this seventh launch shows
        // the dialog at once.
        prefs.edit().clear().putLong("launch_count", 6).putLong("date_firstlaunch", 1).commit();
        // With checkActivities(true), startActivity throws when no activity resolves the intent,
        // as for the market URI here. The positive button must still turn the prompt off.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(launch(), AlertDialog.BUTTON_POSITIVE);
        assertNull(launch());
    }
}
