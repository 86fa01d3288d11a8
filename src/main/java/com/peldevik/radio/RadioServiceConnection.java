package com.peldevik.radio;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Keeps the activity's radioService reference in step with the binding: it is set when the service
 * connects and cleared to null on disconnect.
 */
class RadioServiceConnection implements ServiceConnection {
    final RadioActivity activity;

    RadioServiceConnection(RadioActivity a) {
        this.activity = a;
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast holds only for a RadioBinder, that is, a binding within this process.
        this.activity.radioService = ((RadioBinder) service).getService();
    }

    public void onServiceDisconnected(ComponentName name) {
        this.activity.radioService = null;
    }
}
