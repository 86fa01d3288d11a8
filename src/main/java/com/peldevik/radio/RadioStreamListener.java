package com.peldevik.radio;

import android.content.Intent;

import com.spoledge.aacdecoder.i;

/**
 * Receives playback, buffer and metadata events from the AAC decoder player.
 */
class RadioStreamListener implements i {
    final RadioService service;

    RadioStreamListener(RadioService s) {
        this.service = s;
    }

    public void a(String t, String s) {
        System.out.println("Metadata--------------");
        System.out.println(new StringBuilder(String.valueOf(t)).append(" ==> ").append(s).toString());
        if ("StreamTitle".equals(t) || "icy-name".equals(t) || "icy-description".equals(t)) {
            String title = this.service.parseTitle(s);
            String author = this.service.parseArtist(s);
            this.service.handler.post(new MetadataUpdateTask(this, title, author));
        }
    }

    public void a() {
        this.service.playSeconds = 0;
    }

    public void a(Throwable t) {
        this.service.handler.post(new PlaybackErrorTask(this));
    }

    public void a(int samplingRateHz) {
        this.service.handler.post(new StopPlaybackTask(this));
    }

    public void a(boolean running, int inFullness, int inUnderrunLimit) {
        float percentFull = (float) ((inFullness * 100) / inUnderrunLimit);
        System.out.println("Buffer = " + percentFull + "% , " + inFullness + " / " + inUnderrunLimit);
        if (running) {
            this.service.streamStarted = true;
            this.service.preparing = false;
            // Below 500 the buffer is still considered to be filling up
            if (inFullness < 500) {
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
        this.service.playing = false;
        this.service.updateStatus(this.service.bufferingStatus);
        this.service.sendBroadcast(new Intent("BUFFERING_START"));
    }
}
