/*
 * Drives the player screen. onCreate finds the views, wires the five buttons and the volume bar,
 * watches system settings for volume changes and the phone for call state, registers for the
 * service's broadcast actions and binds the service. The click and update methods read the static
 * radioService with no null check, so they need it set before they run. onDestroy undoes each
 * registration and the timer.
 */
package com.peldevik.radio;

import android.content.IntentFilter;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.www.peldevik.R;

import java.util.Timer;

/**
 * The player: the station, its status, the song and the play time, with play, pause, stop,
 * previous, next and the volume.
 */
public class MainActivity extends RadioActivity implements View.OnClickListener {
    /**
     * The action names listened for; each becomes part of the receiver's filter, so an action left
     * out here never reaches this screen.
     */
    private static final String[] ACTIONS = {"CREATED", "DESTROYED", "STARTED", "CONNECTING",
            "START_PREPARING", "PREPARED", "BUFFERING_START", "BUFFERING_END", "PLAYING", "PAUSED",
            "STOPPED", "COMPLETED", "ERROR", "METADATA_UPDATED"};
    /**
     * Static, so every MainActivity instance sees the same reference; it is separate from
     * RadioActivity's instance field of the same name.
     */
    static RadioService radioService;
    boolean resumeAfterCall;
    Button playButton;
    Button pauseButton;
    Button stopButton;
    Button previousButton;
    Button nextButton;
    TextView timerText;
    SeekBar volumeBar;
    AudioManager audioManager;
    private TextView stationText;
    private TextView statusText;
    private TextView titleText;
    private TextView artistText;
    private final Handler handler = new Handler();
    private final PlaybackServiceConnection connection = new PlaybackServiceConnection(this);
    private final PlaybackReceiver receiver = new PlaybackReceiver(this);
    private VolumeObserver volumeObserver;
    private CallStateListener callStateListener;
    private Timer updateTimer;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.stationText = (TextView) findViewById(R.id.stationName);
        this.statusText = (TextView) findViewById(R.id.status);
        this.titleText = (TextView) findViewById(R.id.songTitle);
        this.artistText = (TextView) findViewById(R.id.songArtist);
        this.timerText = (TextView) findViewById(R.id.timerText);
        this.playButton = (Button) findViewById(R.id.playButton);
        this.pauseButton = (Button) findViewById(R.id.pauseButton);
        this.stopButton = (Button) findViewById(R.id.stopButton);
        this.previousButton = (Button) findViewById(R.id.previousButton);
        this.nextButton = (Button) findViewById(R.id.nextButton);
        for (Button button : new Button[]{this.playButton, this.pauseButton, this.stopButton, this.previousButton, this.nextButton}) {
            button.setOnClickListener(this);
        }
        this.audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        this.volumeBar = (SeekBar) findViewById(R.id.volumeBar);
        // Max and progress both come from STREAM_MUSIC, so one bar step is one volume step of that
        // stream, e.g. a max of 15 gives a 0 to 15 bar.
        this.volumeBar.setMax(this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        this.volumeBar.setProgress(this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        this.volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
        this.volumeObserver = new VolumeObserver(this, this.handler);
        // true also watches every entry beneath the settings URI, so the observer hears of any
        // change there.
        getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this.volumeObserver);
        this.callStateListener = new CallStateListener(this);
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(this.callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        IntentFilter filter = new IntentFilter();
        for (String action : ACTIONS) {
            filter.addAction(action);
        }
        // Not exported: only this app's own broadcasts are delivered.
        registerReceiver(this.receiver, filter, RECEIVER_NOT_EXPORTED);
        // A second binding through this class's own connection, on top of the one
        // RadioActivity.onCreate made; each is undone in its own onDestroy.
        bindService(this.serviceIntent, this.connection, BIND_AUTO_CREATE);
    }

    protected void onResume() {
        super.onResume();
        // isFinishing is true when RadioActivity.onResume has just called finish for an exit, so
        // no refresh is posted then.
        if (!isFinishing()) {
            this.handler.post(new UiRefresher(this));
        }
    }

    protected void onDestroy() {
        // updateTimer stays null until startUpdateTimer runs.
        if (this.updateTimer != null) {
            this.updateTimer.cancel();
        }
        // A null token removes every pending callback and message, so nothing posted earlier runs
        // on the destroyed views.
        this.handler.removeCallbacksAndMessages(null);
        unregisterReceiver(this.receiver);
        getContentResolver().unregisterContentObserver(this.volumeObserver);
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(this.callStateListener, PhoneStateListener.LISTEN_NONE);
        unbindService(this.connection);
        // super runs last, so RadioActivity unbinds its own connection after this one.
        super.onDestroy();
    }

    public void onClick(View v) {
        if (v == this.playButton) {
            radioService.play();
        } else if (v == this.pauseButton) {
            radioService.pause();
        } else if (v == this.stopButton) {
            radioService.stopPlayback();
        } else if (v == this.previousButton) {
            radioService.previousStation();
        } else if (v == this.nextButton) {
            radioService.nextStation();
        }
        // Previous and next change the station at once inside the service, so its name is shown
        // right away rather than waiting for a broadcast.
        updateStationInfo();
    }

    /**
     * Hands the tapped station, with its country's (StationAdapter.categoryIndex) stations, to the
     * service, which plays it; once a tap, so that coming back to the player changes nothing.
     */
    void refreshStations() {
        int position = getIntent().getIntExtra("position", -1);
        if (position >= 0) {
            // After removal getIntExtra yields -1, so a later call, e.g. on coming back to the
            // player, skips this block.
            getIntent().removeExtra("position");
            Resources res = getResources();
            // A throwaway adapter is built only for its arrayId, the names array of the chosen
            // country.
            int namesId = new StationAdapter(this).arrayId;
            // The URL array is found by name: the names array's entry name plus "_urls", e.g. an
            // entry named x gives x_urls; getIdentifier returns 0 when no such array exists.
            int urlsId = res.getIdentifier(res.getResourceEntryName(namesId) + "_urls", "array", getPackageName());
            radioService.setStations(res.getStringArray(urlsId), res.getStringArray(namesId), position);
        }
    }

    void updateStatus() {
        this.statusText.setText(radioService.status);
    }

    void updateStationInfo() {
        this.stationText.setText(radioService.getStationName());
    }

    void updateMetadata() {
        this.titleText.setText(radioService.songTitle);
        this.artistText.setText(radioService.songArtist);
    }

    /** Shows the play time every second. */
    void startUpdateTimer() {
        // The earlier timer is cancelled first so two never tick together.
        if (this.updateTimer != null) {
            this.updateTimer.cancel();
        }
        this.updateTimer = new Timer();
        // The first run is at once, then one every 1000 ms.
        this.updateTimer.schedule(new ProgressTimerTask(this, this.handler), 0, 1000);
    }
}
