/*
 * Holds the playback state for one country's stations, which the screens read directly.
 * setStations installs a country, and selectStation, play, pause and stopPlayback drive it; every
 * state change sets status and sends a named broadcast. play resolves a station's URL, playlists
 * included, on a new thread, then posts back to the main-thread handler, where playRequest shows
 * whether a stop or another play came in between. mp3 URLs go to MediaPlayer, whose callbacks this
 * class receives; .aac URLs go to AACPlayer with RadioStreamListener. From onCreate until
 * shutdown, one timer runs a task every second and a metadata poll every three seconds.
 */
package com.peldevik.radio;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;

import com.spoledge.aacdecoder.AACPlayer;
import com.www.peldevik.R;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;

/**
 * Plays the stations of one country: mp3 streams through MediaPlayer, aac streams through the AAC
 * decoder player. Each change of state is broadcast for PlaybackReceiver.
 */
public class RadioService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /**
     * The metadata poll period in ms; it is also the poll's first delay.
     */
    private static final long METADATA_POLL_MS = 3000;
    /** The country's station URLs, each a stream or a playlist (.pls, .m3u). */
    String[] stations;
    /** Per station, the index in its playlist of the stream URL in use. */
    int[] stationCounts;
    /** Per station, the stream URLs of its playlist, read when it is first played. */
    ArrayList stationLists = new ArrayList();
    /**
     * Made anew for each mp3 stream in startStream.
     */
    StreamMetadata metadata;
    /**
     * Created in onCreate on the main thread, so posts from the loader thread run there, where the
     * players are touched.
     */
    Handler handler;
    boolean playing;
    boolean preparing;
    boolean streamStarted;
    /**
     * -1 until a MediaPlayer stream is prepared; onPrepared sets it to 0.
     */
    int playSeconds = -1;
    String playTime = "";
    String errorStatus;
    String bufferingStatus;
    String playingStatus;
    String status = "";
    String songTitle = "";
    String songArtist = "";
    private String connectingStatus;
    private String preparingStatus;
    private String pausedStatus;
    private String[] stationNames;
    private int current;
    private String streamUrl;
    /** Counts the plays and stops, so that a playlist read that a stop overtook is dropped. */
    private int playRequest;
    private MediaPlayer mediaPlayer;
    private AACPlayer aacPlayer;
    private RadioStreamListener streamListener;
    private Timer timer;

    public void onCreate() {
        super.onCreate();
        this.handler = new Handler();
        this.streamListener = new RadioStreamListener(this);
        this.errorStatus = getString(R.string.status_error);
        this.bufferingStatus = getString(R.string.status_buffering);
        this.playingStatus = getString(R.string.status_playing);
        this.connectingStatus = getString(R.string.status_connecting);
        this.preparingStatus = getString(R.string.status_preparing);
        this.pausedStatus = getString(R.string.status_paused);
        this.timer = new Timer();
        this.timer.schedule(new PlayTimeTask(this), 1000, 1000);
        this.timer.schedule(new MetadataPollTimerTask(this, this.handler), METADATA_POLL_MS, METADATA_POLL_MS);
        sendBroadcast(new Intent("CREATED"));
    }

    public IBinder onBind(Intent intent) {
        return new RadioBinder(this);
    }

    public void onDestroy() {
        shutdown();
        sendBroadcast(new Intent("DESTROYED"));
        super.onDestroy();
    }

    /**
     * Takes a country's station URLs and names from MainActivity.refreshStations and plays the one
     * at position, unless it plays already.
     */
    void setStations(String[] urls, String[] names, int position) {
        // Arrays.equals compares contents, so the same country's URLs keep the playlists, counts
        // and playback; a different list, or the first one while stations is null, resets them.
        if (!Arrays.equals(urls, this.stations)) {
            stopPlayback();
            this.stations = urls;
            this.stationNames = names;
            // One playlist index per station, all 0, so each starts with its playlist's first URL.
            this.stationCounts = new int[urls.length];
            this.stationLists = new ArrayList();
            new InitStationStatsTask(this).run();
        } else if (position == this.current && (this.playing || this.preparing)) {
            return;
        }
        selectStation(position);
    }

    void previousStation() {
        // Adding the length before the modulo keeps it non-negative: with 5 stations and current
        // 0, (0+5-1)%5 = 4, the last one. It needs stations set.
        selectStation((this.current + this.stations.length - 1) % this.stations.length);
    }

    void nextStation() {
        // Wraps from the last to the first: with 5 stations, (4+1)%5 = 0.
        selectStation((this.current + 1) % this.stations.length);
    }

    private void selectStation(int position) {
        // Stopping first raises playRequest, so a playlist read still running for the old station
        // is dropped, and it releases the players.
        stopPlayback();
        this.current = position;
        play();
    }

    boolean isPlaying() {
        return this.playing;
    }

    int getStationCount() {
        return this.stations == null ? 0 : this.stations.length;
    }

    String getStationName() {
        // Empty before any country is set.
        return this.stationNames == null ? "" : this.stationNames[this.current];
    }

    String getStreamUrl() {
        return this.streamUrl;
    }

    /** "aac" for an aac stream, "mp3" for any other. */
    String getStreamFormat() {
        // Decided only by the URL's ending: ...stream.aac gives aac, while null or any other
        // ending gives mp3.
        return this.streamUrl != null && this.streamUrl.endsWith(".aac") ? "aac" : "mp3";
    }

    String getStreamType() {
        return getStreamFormat();
    }

    String getTimerText() {
        return this.playTime;
    }

    void updateStatus(String s) {
        this.status = s;
    }

    void updateMetadata(String title, String artist) {
        this.songTitle = title;
        this.songArtist = artist;
        sendBroadcast(new Intent("METADATA_UPDATED"));
    }

    void onMetadataError() {
        this.songTitle = "";
        this.songArtist = "";
    }

    String parseTitle(String s) {
        return StreamMetadata.split(s)[1];
    }

    String parseArtist(String s) {
        return StreamMetadata.split(s)[0];
    }

    /** Resumes a paused mp3 stream, or connects to the current station. */
    void play() {
        // Ignored before a country is set and while playing or connecting, so repeated taps never
        // start a second connect.
        if (this.stations == null || this.playing || this.preparing) {
            return;
        }
        // A MediaPlayer still held here means a paused mp3 stream, since pause keeps it and stop
        // and completion release it; so it resumes with no reconnect.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.start();
            this.playing = true;
            broadcast(this.playingStatus, "PLAYING");
            return;
        }
        releasePlayers();
        this.preparing = true;
        // The stamp for this request: stopPlayback and each later play raise playRequest, so a
        // result arriving after them no longer matches.
        final int request = ++this.playRequest;
        // Captured now, because current may change before the thread runs.
        final int station = this.current;
        broadcast(this.connectingStatus, "CONNECTING");
        new Thread(() -> {
            // Runs off the main thread because a playlist is fetched over the network.
            String url = readStreamUrl(station);
            // Back on the handler's thread before touching the players or the state.
            this.handler.post(() -> {
                if (request == this.playRequest) {
                    startStream(url);
                }
            });
        }).start();
    }

    /** Off the UI thread: a playlist's URLs are read once, and the one at stationCounts[i] is used. */
    private String readStreamUrl(int i) {
        String url = this.stations[i];
        if (!url.endsWith(".pls") && !url.endsWith(".m3u")) {
            return url;
        }
        // Needs a list at index i, made after setStations; it is filled in place, so the playlist
        // is read only once.
        ArrayList urls = (ArrayList) this.stationLists.get(i);
        // Only an empty list is read; a failed read (null) leaves it empty, so the next play tries
        // again.
        if (urls.isEmpty()) {
            ArrayList read = new PlaylistParser(url).readUrls();
            if (read != null) {
                urls.addAll(read);
            }
        }
        // Null when the playlist has no URL at that index, e.g. an empty list; startStream treats
        // null as an error.
        return this.stationCounts[i] < urls.size() ? (String) urls.get(this.stationCounts[i]) : null;
    }

    private void startStream(String url) {
        this.streamUrl = url;
        // A null URL becomes an error at once, and no player is made.
        if (url == null) {
            new PlaybackErrorTask(this.streamListener).run();
        } else if (getStreamFormat().equals("aac")) {
            this.aacPlayer = new AACPlayer(this.streamListener);
            this.aacPlayer.playAsync(url);
        } else {
            try {
                // Only mp3 streams get metadata, which is read over its own connection to the same
                // URL.
                this.metadata = new StreamMetadata(new URL(url));
                this.mediaPlayer = new MediaPlayer();
                this.mediaPlayer.setOnPreparedListener(this);
                this.mediaPlayer.setOnInfoListener(this);
                this.mediaPlayer.setOnCompletionListener(this);
                this.mediaPlayer.setOnErrorListener(this);
                this.mediaPlayer.setDataSource(url);
                // prepareAsync returns at once; onPrepared or onError follows later through the
                // listeners set above.
                this.mediaPlayer.prepareAsync();
                broadcast(this.preparingStatus, "START_PREPARING");
            } catch (IOException e) {
                // A data source that fails to open goes down the same path as a player error.
                onError(this.mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void onPrepared(MediaPlayer mp) {
        this.preparing = false;
        sendBroadcast(new Intent("PREPARED"));
        mp.start();
        this.playing = true;
        this.streamStarted = true;
        // The play time starts counting from 0 once sound begins.
        this.playSeconds = 0;
        broadcast(this.playingStatus, "PLAYING");
    }

    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            broadcast(this.bufferingStatus, "BUFFERING_START");
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            broadcast(this.playingStatus, "BUFFERING_END");
        }
        return false;
    }

    public void onCompletion(MediaPlayer mp) {
        releasePlayers();
        this.playing = false;
        broadcast("", "COMPLETED");
    }

    public boolean onError(MediaPlayer mp, int what, int extra) {
        new PlaybackErrorTask(this.streamListener).run();
        // true tells MediaPlayer the error is handled, so it does not also call onCompletion.
        return true;
    }

    /** The station's stream failed: the next URL of its playlist is tried, until none is left. */
    void onStreamError() {
        releasePlayers();
        ArrayList urls = (ArrayList) this.stationLists.get(this.current);
        // Moves on only while a URL is left: with 3 URLs at index 1, 1+1<3, so index 2 is tried;
        // at index 2 it stops. A direct stream's list stays empty, so nothing is retried.
        if (this.stationCounts[this.current] + 1 < urls.size()) {
            this.stationCounts[this.current]++;
            play();
        }
    }

    /** mp3 pauses; aac can't, so it stops. */
    void pause() {
        if (this.aacPlayer != null) {
            stopPlayback();
        } else if (this.mediaPlayer != null && this.playing) {
            this.mediaPlayer.pause();
            this.playing = false;
            broadcast(this.pausedStatus, "PAUSED");
        }
    }

    void stopPlayback() {
        this.playRequest++;
        releasePlayers();
        // With streamUrl null, getStreamFormat reports mp3 until the next stream.
        this.streamUrl = null;
        new StopPlaybackTask(this.streamListener).run();
    }

    void shutdown() {
        releasePlayers();
        // A cancelled Timer can't be rescheduled, so both timer tasks end for good.
        this.timer.cancel();
    }

    /**
     * Each player is skipped when already null, so repeated calls do no harm.
     */
    private void releasePlayers() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        if (this.aacPlayer != null) {
            this.aacPlayer.stop();
            this.aacPlayer = null;
        }
    }

    /** Tells a newly bound screen the state that it has missed. */
    void refreshState() {
        // Checked in this order: connecting wins over playing, and a MediaPlayer held while not
        // playing means paused; with no player at all it reports STOPPED.
        sendBroadcast(new Intent(this.preparing ? "CONNECTING" : this.playing ? "PLAYING"
                : this.mediaPlayer != null ? "PAUSED" : "STOPPED"));
    }

    private void broadcast(String status, String action) {
        // Status is set before the broadcast, so a receiver reading it sees the new text.
        updateStatus(status);
        sendBroadcast(new Intent(action));
    }
}
