package com.peldevik.radio;

import android.content.DialogInterface;

class StopServiceClickListener implements DialogInterface.OnClickListener {
    final RadioActivity activity;

    StopServiceClickListener(RadioActivity a) {
        this.activity = a;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Without a bound service the click is ignored.
        if (((RadioActivity) this.activity).radioService != null) {
            ((RadioActivity) this.activity).radioService.stopPlayback();
            ((RadioActivity) this.activity).radioService.shutdown();
            ((RadioActivity) this.activity).radioService.stopService(((RadioActivity) this.activity).serviceIntent);
            // Static, so it outlives this activity; it is set before finish().
            RadioActivity.exitRequested = true;
            this.activity.finish();
        }
    }
}
