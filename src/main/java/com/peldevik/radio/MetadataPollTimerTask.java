/*
 * Runs on the Timer's thread and only hands a MetadataPollTask to the handler, which then reads
 * the service state on its own thread.
 */
package com.peldevik.radio;

import android.os.Handler;

import java.util.TimerTask;

class MetadataPollTimerTask extends TimerTask {
    final RadioService service;
    private final Handler handler;

    MetadataPollTimerTask(RadioService s, Handler h) {
        this.service = s;
        this.handler = h;
    }

    public void run() {
        this.handler.post(new MetadataPollTask(this));
    }
}
