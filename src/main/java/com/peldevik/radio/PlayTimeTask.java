/*
 * On each timer tick it adds one second of play time while the service is playing, then rebuilds
 * the elapsed time text.
 */
package com.peldevik.radio;

import java.util.TimerTask;

class PlayTimeTask extends TimerTask {
    final RadioService service;

    PlayTimeTask(RadioService s) {
        this.service = s;
    }

    public void run() {
        if (this.service.playing) {
            this.service.playSeconds++;
            int t = this.service.playSeconds;
            int hours = (t / 60) / 60;
            int mins = (t / 60) % 60;
            t %= 60;
            // Hours appear only when nonzero: 3725 s gives 1 h, 2 min, 5 s, so 01:02:05, while 125
            // s gives 02:05.
            if (hours > 0) {
                this.service.playTime = String.format("%02d:%02d:%02d", hours, mins, t);
            } else {
                this.service.playTime = String.format("%02d:%02d", mins, t);
            }
        }
    }
}
