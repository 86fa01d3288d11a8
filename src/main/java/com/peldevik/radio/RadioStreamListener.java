/*
 * Turns the decoder player's callbacks into service state, status text and broadcasts. Metadata,
 * error and stop events are posted to the service's handler as MetadataUpdateTask,
 * PlaybackErrorTask and StopPlaybackTask. playerStarted and the buffer reports write service
 * fields directly on the thread that calls them.
 */
package com.peldevik.radio;

import android.content.Intent;

import com.spoledge.aacdecoder.PlayerCallback;

/**
 * Receives playback, buffer and metadata events from the AAC decoder player.
 */
class RadioStreamListener implements PlayerCallback {
    final RadioService service;

    RadioStreamListener(RadioService s) {
        this.service = s;
    }

    public void playerMetadata(String key, String value) {
        System.out.println("Metadata--------------");
        System.out.println(key + " ==> " + value);
        // Only these three keys are parsed into title and artist; any other key is just printed.
        if ("StreamTitle".equals(key) || "icy-name".equals(key) || "icy-description".equals(key)) {
            String title = this.service.parseTitle(value);
            String author = this.service.parseArtist(value);
            this.service.handler.post(new MetadataUpdateTask(this, title, author));
        }
    }

    public void playerStarted() {
        this.service.playSeconds = 0;
    }

    public void playerException(Throwable t) {
        this.service.handler.post(new PlaybackErrorTask(this));
    }

    public void playerStopped(int perf) {
        this.service.handler.post(new StopPlaybackTask(this));
    }

    public void playerPCMFeedBuffer(boolean isPlaying, int audioBufferSizeMs, int audioBufferCapacityMs) {
        // The division is done on ints before widening: 750 ms of a 1500 ms buffer gives 50.0.
        float percentFull = audioBufferSizeMs * 100 / audioBufferCapacityMs;
        System.out.println("Buffer = " + percentFull + "% , " + audioBufferSizeMs + " / " + audioBufferCapacityMs);
        // Any isPlaying report ends preparing; then 400 ms buffered means buffering and
        // BUFFERING_START, while 500 ms or more means playing and PLAYING.
        if (isPlaying) {
            this.service.streamStarted = true;
            this.service.preparing = false;
            // Below 500 the buffer is still considered to be filling up
            if (audioBufferSizeMs < 500) {
                this.service.playing = false;
                this.service.updateStatus(this.service.bufferingStatus);
                this.service.sendBroadcast(new Intent("BUFFERING_START"));
                return;
            }
            this.service.playing = true;
            this.service.updateStatus(this.service.playingStatus);
            this.service.sendBroadcast(new Intent("PLAYING"));
            return;
        }
        // When the decoder reports not playing, the service shows buffering as well.
        this.service.playing = false;
        this.service.updateStatus(this.service.bufferingStatus);
        this.service.sendBroadcast(new Intent("BUFFERING_START"));
    }
}
