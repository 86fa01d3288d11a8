/*
 * Puts the service into its stopped state after a player exception, shows the error status,
 * broadcasts ERROR and lets the service react through onStreamError.
 */
package com.peldevik.radio;

import android.content.Intent;

class PlaybackErrorTask implements Runnable {
    final RadioStreamListener owner;

    PlaybackErrorTask(RadioStreamListener owner) {
        this.owner = owner;
    }

    public void run() {
        owner.service.playing = false;
        owner.service.preparing = false;
        owner.service.playTime = "";
        // playerStarted later resets this to 0 when a new run begins.
        owner.service.playSeconds = -1;
        System.out.println("RadioService: Error Playing Stream");
        owner.service.updateStatus(owner.service.errorStatus);
        owner.service.sendBroadcast(new Intent("ERROR"));
        owner.service.onStreamError();
    }
}
