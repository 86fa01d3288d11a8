package com.peldevik.radio;

import static com.peldevik.radio.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.util.DataSource.toDataSource;

import android.media.AudioManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import com.www.peldevik.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.IOException;

/** The player with the stand-in server's streams: stations, song, play time, volume and calls. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Japan's station 0 is Japan FM (jpn1.mp3) and station 1 is Japan AAC.
     */
    private static final int JAPAN = 5;
    private RadioService service;

    @Before
    public void setUp() throws IOException {
        Host.startServer();
        this.service = Host.startService();
    }

    @After
    public void tearDown() {
        this.service.shutdown();
    }

    @Test
    public void mp3PlaysPausesAndStops() throws Exception {
        MainActivity player = Host.openPlayer(JAPAN, 0);
        Host.waitFor(() -> text(player, R.id.status).equals("Playing"));
        assertEquals("Japan FM", text(player, R.id.stationName));
        assertEquals("http://localhost:8765/jpn1.mp3", this.service.getStreamUrl());
        // An MP3 through MediaPlayer can pause, so pause replaces play, and both pause and stop
        // are enabled.
        assertEquals(View.VISIBLE, player.pauseButton.getVisibility());
        assertTrue(player.pauseButton.isEnabled() && player.stopButton.isEnabled());

        player.pauseButton.performClick();
        Host.waitFor(() -> text(player, R.id.status).equals("Paused"));
        assertEquals(View.VISIBLE, player.playButton.getVisibility());
        assertTrue(player.playButton.isEnabled() && player.stopButton.isEnabled());
        player.playButton.performClick();
        // After resuming, pause is shown again in place of play.
        Host.waitFor(() -> player.pauseButton.getVisibility() == View.VISIBLE);
        assertTrue(this.service.isPlaying());

        player.stopButton.performClick();
        // Stop leaves only play enabled. Waiting on the stop button covers the posted UI update.
        Host.waitFor(() -> !player.stopButton.isEnabled());
        assertTrue(player.playButton.isEnabled());
        assertFalse(this.service.isPlaying());
    }

    @Test
    public void aacPlaysThroughTheDecoderWithoutPause() throws Exception {
        MainActivity player = Host.openPlayer(JAPAN, 1);
        Host.waitFor(() -> text(player, R.id.status).equals("Playing"));
        // Station 1 streams .aac, which goes to the AACPlayer stub instead of MediaPlayer. That
        // player has only start and stop, so the pause button is hidden and play stays disabled
        // while it runs.
        assertEquals("aac", this.service.getStreamType());
        assertEquals(View.INVISIBLE, player.pauseButton.getVisibility());
        assertFalse(player.playButton.isEnabled());
        assertTrue(player.stopButton.isEnabled());
    }

    @Test
    public void deadPlaylistUrlsAreSkippedUntilNoneIsLeft() throws Exception {
        // The shadow throws this 404 IOException for that URL, so the service is expected to move
        // on to the next entry, lva1-dead-2.mp3. The server streams that one because its name does
        // not end in -dead.
        ShadowMediaPlayer.addException(toDataSource("http://localhost:8765/lva1-dead.mp3"), new IOException("404"));
        MainActivity player = Host.openPlayer(6, 0);
        Host.waitFor(this.service::isPlaying);
        assertEquals("http://localhost:8765/lva1-dead-2.mp3", this.service.getStreamUrl());

        // Now both entries fail. Stop and then play must try them again and, with none left, show
        // the error and leave play enabled.
        ShadowMediaPlayer.addException(toDataSource("http://localhost:8765/lva1-dead-2.mp3"), new IOException("404"));
        player.stopButton.performClick();
        player.playButton.performClick();
        Host.waitFor(() -> text(player, R.id.status).equals("Error playing the stream"));
        // preparing is read directly: no prepare may still be pending after the last URL has
        // failed.
        assertFalse(this.service.isPlaying() || this.service.preparing);
        assertTrue(player.playButton.isEnabled());
    }

    @Test
    public void previousAndNextChangeTheStationUnlessThereIsOne() throws Exception {
        MainActivity player = Host.openPlayer(JAPAN, 0);
        // Next from station 0 goes to station 1. The name changes at once, while the new stream's
        // type has to be waited for.
        player.nextButton.performClick();
        assertEquals("Japan AAC", text(player, R.id.stationName));
        Host.waitFor(() -> this.service.isPlaying() && this.service.getStreamType().equals("aac"));
        player.previousButton.performClick();
        assertEquals("Japan FM", text(player, R.id.stationName));
        Host.waitFor(() -> this.service.isPlaying() && this.service.getStreamType().equals("mp3"));

        // A second player opens on the same service. Malaysia's single station leaves nothing to
        // step to, so both arrows are hidden.
        MainActivity malaysia = Host.openPlayer(8, 0);
        assertEquals("Malaysia FM", text(malaysia, R.id.stationName));
        assertEquals(View.INVISIBLE, malaysia.previousButton.getVisibility());
        assertEquals(View.INVISIBLE, malaysia.nextButton.getVisibility());
    }

    @Test
    public void nowPlayingShowsTheStreamsSong() throws Exception {
        MainActivity player = Host.openPlayer(JAPAN, 0);
        // Titles come from the ICY metadata that the server sends after every 8000 bytes, 'Artist
        // jpn1 - Song N', which is split into artist and title.
        Host.waitFor(() -> text(player, R.id.songTitle).startsWith("Song "));
        assertEquals("Artist jpn1", text(player, R.id.songArtist));
        String first = text(player, R.id.songTitle);
        // N counts every block the server has sent. At 8000 bytes followed by a 500 ms pause, the
        // title changes about twice a second.
        Host.waitFor(() -> !text(player, R.id.songTitle).equals(first));

        player.nextButton.performClick();
        // The AAC station's artist is jpn2, so here the song arrives through the AACPlayer stub's
        // playerMetadata.
        Host.waitFor(() -> text(player, R.id.songArtist).equals("Artist jpn2"));
        assertTrue(text(player, R.id.songTitle).startsWith("Song "));
    }

    @Test
    public void streamWithoutMetadataShowsNoSong() throws Exception {
        Host.openPlayer(JAPAN, 0);
        // A song from Japan is waited for first, so the later empty title shows that it was
        // cleared on the station change, not merely never set.
        Host.waitFor(() -> !this.service.songTitle.isEmpty());
        MainActivity france = Host.openPlayer(3, 0);
        Host.waitFor(() -> this.service.songTitle.isEmpty() && this.service.isPlaying());
        assertEquals("", text(france, R.id.songTitle));
        assertEquals("Playing", text(france, R.id.status));
        // Text without an artist part is kept whole as the title, with an empty artist.
        assertEquals("News", this.service.parseTitle("News"));
        assertEquals("", this.service.parseArtist("News"));
    }

    @Test
    public void playTimeCountsOnlyWhilePlaying() throws Exception {
        MainActivity player = Host.openPlayer(JAPAN, 0);
        // The timer reads minutes:seconds, so 00:02 means two seconds of play.
        Host.waitFor(() -> player.timerText.getText().toString().equals("00:02"));
        player.pauseButton.performClick();
        Thread.sleep(200);
        // The service's text is read 200 ms after pause. Another 1.5 s of real time and a looper
        // run must then leave the screen on the same value.
        String paused = this.service.getTimerText();
        Thread.sleep(1500);
        Host.waitFor(() -> true);
        assertEquals(paused, player.timerText.getText().toString());
    }

    @Test
    public void volumeBarAndMusicVolumeFollowEachOther() throws Exception {
        MainActivity player = Host.openPlayer(JAPAN, 0);
        player.volumeBar.setProgress(3);
        // Robolectric's AudioManager keeps the volume set through it, so reading it back checks
        // the bar's listener.
        assertEquals(3, player.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        player.volumeBar.setProgress(9);
        assertEquals(9, player.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        player.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // The screen is expected to watch Settings.System for volume changes, so the notice is
        // sent by hand after the volume is set directly.
        player.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        Host.waitFor(() -> player.volumeBar.getProgress() == 5);
    }

    @Test
    public void callPausesAndResumesOnlyWhatPlayed() throws Exception {
        MainActivity player = Host.openPlayer(JAPAN, 0);
        Host.waitFor(this.service::isPlaying);
        ShadowTelephonyManager phone = shadowOf(player.getSystemService(TelephonyManager.class));
        // The assert follows at once, so the service has to pause within the listener call itself.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(this.service.isPlaying());
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        // Going off-hook and then idle resumes what the ring paused.
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(this.service.isPlaying());

        player.stopButton.performClick();
        // After an explicit stop, the end of a call must not start the stream.
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        Host.waitFor(() -> true);
        assertFalse(this.service.isPlaying() || this.service.preparing);
    }
}
