/*
 * Starts one MetadataFetchTask for the current stream when its format is mp3 and the service is
 * playing or still preparing.
 */
package com.peldevik.radio;

import java.net.URL;

class MetadataPollTask implements Runnable {
    final MetadataPollTimerTask timerTask;

    MetadataPollTask(MetadataPollTimerTask t) {
        this.timerTask = t;
    }

    public void run() {
        // Any exception, such as a malformed stream URL, silently skips this poll.
        try {
            if (this.timerTask.service.getStreamFormat().equals("mp3") && (this.timerTask.service.isPlaying() || this.timerTask.service.preparing)) {
                new MetadataFetchTask(this.timerTask.service).execute(new URL[]{new URL(this.timerTask.service.getStreamUrl())});
            }
        } catch (Exception e) {
        }
    }
}
