/*
 * Returns the service to its stopped state after the player stops: the play time is cleared, the
 * flags are reset, the status is emptied and STOPPED is broadcast.
 */
package com.peldevik.radio;

import android.content.Intent;

class StopPlaybackTask implements Runnable {
    final RadioStreamListener owner;

    StopPlaybackTask(RadioStreamListener owner) {
        this.owner = owner;
    }

    public void run() {
        // This is the same reset as PlaybackErrorTask, but with an empty status and no
        // onStreamError call.
        owner.service.playSeconds = -1;
        owner.service.playTime = "";
        owner.service.playing = false;
        owner.service.preparing = false;
        System.out.println("RadioService: stop");
        owner.service.updateStatus("");
        owner.service.sendBroadcast(new Intent("STOPPED"));
    }
}
