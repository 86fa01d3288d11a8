/*
 * Handles an exit dialog button: with the service bound it stops playback, shuts the service down,
 * stops it, flags the exit and finishes the activity.
 */
package com.peldevik.radio;

import android.content.DialogInterface;

class StopServiceClickListener implements DialogInterface.OnClickListener {
    final RadioActivity activity;

    StopServiceClickListener(RadioActivity a) {
        this.activity = a;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Without a bound service, the click does nothing here.
        if (this.activity.radioService != null) {
            this.activity.radioService.stopPlayback();
            this.activity.radioService.shutdown();
            this.activity.radioService.stopService(this.activity.serviceIntent);
            RadioActivity.exitRequested = true;
            this.activity.finish();
        }
    }
}
